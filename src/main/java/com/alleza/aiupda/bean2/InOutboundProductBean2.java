/*
 * A product line from an inbound or outbound response that tracks required, done and scanned
 * counts, plus the small codes scanned for it.
 */
package com.alleza.aiupda.bean2;

import com.alleza.aiupda.base.SnbBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口响应的单个产品
 * {
 * "skuName": "产品1",
 * "num": 20,
 * "scanNum": 12
 * }
 */
public class InOutboundProductBean2 extends ProductBean implements SnbBean {

    //需求数量
    private int num;
    //已经出库或者入库的数量
    private int currentNum;
    //已经完成的码数量
    private int scanNum;

    private  boolean hasNearExpired;
    private  List<SmallCodeBean> mCodeBeans;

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
     * Remaining quantity, num minus currentNum: with num 20 and currentNum 12 it returns 8, and it
     * goes negative if currentNum exceeds num.
     */
    public int getLastNum() {
        return num-currentNum;
    }

    /**
     * When isHasSmallCode() is true, the count is recomputed from the code list size and
     * overwrites the stored scanNum; otherwise the value from setScanNum or the response is
     * returned.
     */
    public int getScanNum() {
        if(isHasSmallCode()){
            scanNum=getCodeBeans().size();
        }
        return scanNum;
    }

    public void setScanNum(int scanNum) {
        this.scanNum = scanNum;
    }

    public List<SmallCodeBean> getCodeBeans() {
        // Created lazily, so this never returns null and later calls share one list.
        if(mCodeBeans == null){
            mCodeBeans=new ArrayList<>();
        }
        return mCodeBeans;
    }

    public void setCodeBeans(List<SmallCodeBean> codeBeans) {
        mCodeBeans = codeBeans;
    }

    public boolean isHasNearExpired() {
        // Recomputed on every call and true when any code has state 2, so a value from
        // setHasNearExpired is overwritten here.
        hasNearExpired=false;
        for(int i=0;i<getCodeBeans().size();i++){
            if(getCodeBeans().get(i).getState()==2){
                hasNearExpired=true;break;
            }
        }
        return hasNearExpired;
    }

    public void setHasNearExpired(boolean hasNearExpired) {
        this.hasNearExpired = hasNearExpired;
    }
}
