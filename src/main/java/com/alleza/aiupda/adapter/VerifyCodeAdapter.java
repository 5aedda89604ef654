/*
 * Shows the result of verifying codes, one row per code with its sku name and code, and rows
 * flagged as different have both texts in red.
 */
package com.alleza.aiupda.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.SmallCodeBean;

public class VerifyCodeAdapter extends BaseQuickAdapter<SmallCodeBean, BaseViewHolder> {
    public VerifyCodeAdapter() {
        super(R.layout.item_verify_code);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallCodeBean item) {
        helper.setText(R.id.tv_sku_name, item.getSkuName());
        helper.setText(R.id.tv_code, item.getCode());
        if (item.isDifferent()) {
            helper.setTextColor(R.id.tv_sku_name, Color.parseColor("#ff0000"));
            helper.setTextColor(R.id.tv_code, Color.parseColor("#ff0000"));
        } else {
            helper.setTextColor(R.id.tv_sku_name, Color.parseColor("#000000"));
            helper.setTextColor(R.id.tv_code, Color.parseColor("#000000"));
        }

    }
}
