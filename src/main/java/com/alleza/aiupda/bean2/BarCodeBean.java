package com.alleza.aiupda.bean2;

import com.alleza.aiupda.base.SnbBean;
import com.alleza.aiupda.bean2.local.IItemBean;

/**
 * A product found by its bar code. One bar code can match several products; the menu then lists
 * them by name.
 */
public class BarCodeBean implements IItemBean, SnbBean {
    private String barCode;
    private String skuName;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    @Override
    public String getItemTitle() {
        return skuName;
    }
}
