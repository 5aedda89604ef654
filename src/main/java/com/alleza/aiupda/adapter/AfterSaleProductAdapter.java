/*
 * Shows after-sale products as rows with name, bar code and quantity, using the shared
 * product-info layout.
 */
package com.alleza.aiupda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.OutboundProductBean;

public class AfterSaleProductAdapter extends BaseQuickAdapter<OutboundProductBean, BaseViewHolder> {


    public AfterSaleProductAdapter() {
        super(R.layout.item_product_info);
    }

    @Override
    protected void convert(BaseViewHolder holder, OutboundProductBean outboundProductBean) {
        // The QR icon is hidden for every row here, whatever the product.
        holder.setGone(R.id.tv_qr_icon, true);
        holder.setText(R.id.tv_product_name, outboundProductBean.getSkuName());
        holder.setText(R.id.tv_bar_code, outboundProductBean.getBarCode());
        holder.setText(R.id.tv_product_size, "数量:" + String.valueOf(outboundProductBean.getNum()));
    }

}
