package com.alleza.aiupda.bean2;

import com.alleza.aiupda.base.SnbBean;

/**
 * A product of an order: name, bar code and whether its units carry QR (small) codes.
 */
public class ProductBean implements SnbBean {
    private String skuName;
    private String barCode;
    private boolean hasSmallCode;

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public boolean isHasSmallCode() {
        return hasSmallCode;
    }

    public void setHasSmallCode(boolean hasSmallCode) {
        this.hasSmallCode = hasSmallCode;
    }
}
