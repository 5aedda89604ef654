/*
 * Lists small codes with a remove button per row, and codes in state 2 are drawn in red with the
 * number of days until they expire added after them.
 */
package com.alleza.aiupda.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.SmallCodeBean;

public class SmallCodeAdapter extends BaseQuickAdapter<SmallCodeBean, BaseViewHolder> {
    public SmallCodeAdapter() {
        super(R.layout.item_code);
        addChildClickViewIds(R.id.img_remove_btn);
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
    }
}
