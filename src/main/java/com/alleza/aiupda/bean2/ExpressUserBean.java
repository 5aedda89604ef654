/*
 * Carries a single receiver name with a getter and setter; the field is null until set.
 */
package com.alleza.aiupda.bean2;

import com.alleza.aiupda.base.SnbBean;

/**
 * The receiver of a delivery order.
 */
public class ExpressUserBean implements SnbBean {
    private String receiverName;

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }
}
