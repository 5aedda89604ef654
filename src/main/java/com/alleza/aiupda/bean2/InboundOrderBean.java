package com.alleza.aiupda.bean2;

import com.alleza.aiupda.base.SnbBean;

import java.util.List;

/**
 * 获取入库单
 */

public class InboundOrderBean implements SnbBean {
    private String grnNum;
    /**
     * The items are InOutboundProductBean, not InOutboundProductBean2. getItems returns null when
     * nothing was set.
     */
    private List<InOutboundProductBean> items;

    public String getGrnNum() {
        return grnNum;
    }

    public void setGrnNum(String grnNum) {
        this.grnNum = grnNum;
    }

    public List<InOutboundProductBean> getItems() {
        return items;
    }

    public void setItems(List<InOutboundProductBean> items) {
        this.items = items;
    }

}
