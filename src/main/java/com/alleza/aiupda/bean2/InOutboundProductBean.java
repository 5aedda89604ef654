package com.alleza.aiupda.bean2;

import com.alleza.aiupda.bean2.local.BarSmallCodeParentBean;

/**
 * A product of an inbound order, shown as a group row whose children are its scanned QR codes.
 * {
 * "skuName": "产品1",
 * "barCode": "11111111111111",
 * "hasSmallCode": true,
 * "num": 20,
 * "currentNum": 12
 * }
 */
public class InOutboundProductBean extends BarSmallCodeParentBean {
    //需求数量
    private int num;
    //已经入库的数量
    private int currentNum;
    //本次待入库的数量
    private int waitingNum;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    /**
     * For a product with QR codes this is the number of scanned codes (its children), so a value
     * set by hand does not last. Otherwise it is the quantity typed in by the user.
     */
    public int getWaitingNum() {
        if (isHasSmallCode()) {
            waitingNum = getChildNode().size();
        }
        return waitingNum;
    }

    public void setWaitingNum(int waitingNum) {
        this.waitingNum = waitingNum;
    }
}
