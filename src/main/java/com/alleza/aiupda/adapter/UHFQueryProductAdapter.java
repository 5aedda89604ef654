/*
 * Shows the results of a UHF tag query, one row per small code with its bar code, small code, bind
 * time, bind factory and sku name, with no click targets registered.
 */
package com.alleza.aiupda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.SmallCodeBean;

public class UHFQueryProductAdapter extends BaseQuickAdapter<SmallCodeBean, BaseViewHolder> {


    public UHFQueryProductAdapter() {
        super(R.layout.item_uhf_query_product);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SmallCodeBean productBean) {
        // Each field is set straight from the bean with no formatting.
        baseViewHolder.setText(R.id.tv_bar_code, productBean.getBarCode());
        baseViewHolder.setText(R.id.tv_small_code, productBean.getSmallCode());
        baseViewHolder.setText(R.id.tv_bind_time, productBean.getBindTime());
        baseViewHolder.setText(R.id.tv_bind_factory, productBean.getBindFactory());
        baseViewHolder.setText(R.id.tv_sku_name, productBean.getSkuName());

    }
}
