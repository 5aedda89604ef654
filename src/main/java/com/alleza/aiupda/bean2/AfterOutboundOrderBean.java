/*
 * Holds an after-sale outbound order as plain data: its number, total quantity, receiver, optional
 * remark and product lines. Each field has a getter and setter with no logic between them.
 */
package com.alleza.aiupda.bean2;

import com.alleza.aiupda.base.SnbBean;

import java.util.List;

/**
 * An after-sale outbound order (gdnNum) and its products. remark may be null.
 */
public class AfterOutboundOrderBean implements SnbBean {
    private String gdnNum;
    /**
     * totalNum is stored as given; nothing here keeps it equal to the size of items or to the sum
     * of their quantities.
     */
    private int totalNum;
    private String remark;
    private String receiverName;
    /**
     * The setter stores the caller's list itself and the getter returns that same list, so changes
     * to it show through; it is null until set.
     */
    private List<InOutboundProductBean2> items;

    public String getGdnNum() {
        return gdnNum;
    }

    public void setGdnNum(String gdnNum) {
        this.gdnNum = gdnNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public List<InOutboundProductBean2> getItems() {
        return items;
    }

    public void setItems(List<InOutboundProductBean2> items) {
        this.items = items;
    }
}
