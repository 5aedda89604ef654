/*
 * Lists scanned big codes as plain black text rows, each with a remove button whose clicks reach
 * the host's child-click listener.
 */
package com.alleza.aiupda.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.BigCodeBean;

public class BigCodeAdapter extends BaseQuickAdapter<BigCodeBean, BaseViewHolder> {
    public BigCodeAdapter() {
        super(R.layout.item_code);
        addChildClickViewIds(R.id.img_remove_btn);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BigCodeBean bigCodeBean) {
        baseViewHolder.setText(R.id.tv_code_title, bigCodeBean.getCode());
        // The colour is set on every bind because recycled rows would otherwise keep an earlier
        // colour.
        baseViewHolder.setTextColor(R.id.tv_code_title, Color.parseColor("#000000"));
    }
}
