/*
 * Outbound-order product line with SKU name, barcode, required count and scan count, plus the
 * small codes scanned for it. When hasSmallCode is set, the scan count comes from the code list;
 * otherwise it is the stored number.
 */
package com.alleza.aiupda.bean2;

import java.util.ArrayList;
import java.util.List;

/**
 * 出库单的产品
{
    "skuName": "产品1",
    "barCode": "11111111111111",
    "num": 20,
    "hasSmallCode": true,
    "scanNum":12
}
 */
public class OutboundProductBean {

    private String skuName;
    private String barCode;
    private boolean hasSmallCode;
    //需求数量
    private int num;
    //已经扫码的数量
    private int scanNum;
    private  boolean hasNearExpired;
    private  List<SmallCodeBean> mCodeBeans;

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

    public boolean getHasSmallCode() {
        return hasSmallCode;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setHasSmallCode(Boolean hasSmallCode) {
        this.hasSmallCode = hasSmallCode;
    }

    /**
     * The int field is boxed on return, and setNum unboxes its argument, so setNum(null) throws
     * NullPointerException.
     */
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public int getScanNum() {
        // With hasSmallCode true, the size of the code list replaces the stored scanNum; for
        // example, 12 scanned codes give 12 whatever was set before.
        if(hasSmallCode){
            scanNum=getCodeBeans().size();
        }
        return scanNum;
    }

    public void setScanNum(int scanNum) {
        this.scanNum = scanNum;
    }

    public List<SmallCodeBean> getCodeBeans() {
        // Lazily creates the list so callers can add to it without a null check; later calls
        // return the same list.
        if(mCodeBeans == null){
            mCodeBeans=new ArrayList<>();
        }
        return mCodeBeans;
    }

    public void setCodeBeans(List<SmallCodeBean> codeBeans) {
        mCodeBeans = codeBeans;
    }

    @Override
    public String toString() {
        // Prints the stored scanNum and mCodeBeans fields directly, so scanNum may be out of date
        // and mCodeBeans prints null until getCodeBeans has been called.
        return "OutboundProductBean{" +
                "skuName='" + skuName + '\'' +
                ", barCode='" + barCode + '\'' +
                ", hasSmallCode=" + hasSmallCode +
                ", num=" + num +
                ", scanNum=" + scanNum +
                ", mCodeBeans=" + mCodeBeans +
                '}';
    }

    public boolean isHasNearExpired() {
        // Resets the flag and scans the codes for state 2 on every call, so setHasNearExpired only
        // lasts until the next read.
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
