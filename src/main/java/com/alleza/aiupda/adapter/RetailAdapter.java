/*
 * Shows scanned retail products, one row each with product name, bar code, scanned quantity, sku
 * code, and retail and sale prices.
 */
package com.alleza.aiupda.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.RetailBarCodeBean;

public class RetailAdapter extends BaseQuickAdapter<RetailBarCodeBean, BaseViewHolder> {
    public RetailAdapter() {
        super(R.layout.item_retail_product);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, RetailBarCodeBean item) {
        // The QR icon is always hidden in this list.
        helper.setGone(R.id.tv_qr_icon, true);
        helper.setText(R.id.tv_product_name, item.getProductName());
        helper.setText(R.id.tv_bar_code, item.getBarCode());

        // Fixed label text is joined to each value, which is why the SetTextI18n lint warning is
        // suppressed, and the prices appear after the currency sign just as the getters return
        // them.
        helper.setText(R.id.tv_scan_num, "已扫入数量:" + item.getNum());
        helper.setText(R.id.tv_sku_code, "skuCode:" + item.getSkuCode());
        helper.setText(R.id.tv_retail_price, "零售价:￥" + item.getRetailPrice());
        helper.setText(R.id.tv_sale_price, "销售价:￥" + item.getSalePrice());
    }
}
