/*
 * Lists small codes read through UHF tags, showing each code with its UHF code and a remove
 * button, and lets callers check whether a tag's EPC is already listed before adding it.
 */
package com.alleza.aiupda.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.SmallCodeBean;

import java.util.List;

public class UHFSmallCodeAdapter extends BaseQuickAdapter<SmallCodeBean, BaseViewHolder> {
    public UHFSmallCodeAdapter() {
        super(R.layout.item_code_uhf);
        addChildClickViewIds(R.id.img_remove_btn);
    }

    /**
     * Compares the given EPC with each row's UHF code in order and stops at the first match,
     * returning a boxed Boolean that is false for an empty list.
     */
    public Boolean isContainEpc(String epc) {
        List<SmallCodeBean> list = this.getData();

        for (int i = 0; i < list.size(); i++) {
            if (epc.equals(list.get(i).getUhfCode())) {
                return true;

            }
        }
        return false;
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallCodeBean item) {
        if (item.getState() == 2) {
            helper.setText(R.id.tv_code_title, item.getCode() + " (" + item.getEffectDay() + "天后过期)");
            helper.setTextColor(R.id.tv_code_title, Color.parseColor("#ff0000"));
        } else {
            helper.setText(R.id.tv_code_title, item.getCode());
            helper.setTextColor(R.id.tv_code_title, Color.parseColor("#000000"));
        }

        helper.setText(R.id.tv_uhf_code, item.getUhfCode());
    }
}
