/*
 * Plain data for an outbound order: express number, receiver, optional remark and its
 * OutboundProductBean lines, with getters and setters and no checks.
 */
package com.alleza.aiupda.bean2;

import com.alleza.aiupda.base.SnbBean;

import java.util.List;

/**
 * An outbound (delivery) order and its products. remark may be null.
 */
public class OutboundOrderBean implements SnbBean {
    private String expressNo;
    private String receiverName;
    private String remark;
    /**
     * The list is stored and returned as the same object, so edits made through getItems change
     * this order's lines; it is null until set.
     */
    private List<OutboundProductBean> items;

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<OutboundProductBean> getItems() {
        return items;
    }

    public void setItems(List<OutboundProductBean> items) {
        this.items = items;
    }
}
