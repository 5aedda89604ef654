package com.alleza.aiupda.bean2;

import com.alleza.aiupda.base.SnbBean;
import com.alleza.aiupda.bean2.local.IItemBean;

/**
 * A product found by its bar code for retail sale, with its prices. num is the quantity being
 * sold; it is not sent by the server and starts at 1.
 */
public class RetailBarCodeBean implements IItemBean, SnbBean {
    private String barCode;
    private String productName;
    private String skuCode;
    private float retailPrice;
    private float salePrice;
    private int num = 1;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public float getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(float retailPrice) {
        this.retailPrice = retailPrice;
    }

    public float getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public String getItemTitle() {
        return productName;
    }
}
