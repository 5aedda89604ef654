/*
 * Holds the lists of regex pattern strings for each scanned code kind: QR small codes, barcodes,
 * orders, serial codes, small serial codes and EPC codes. Each getter returns the stored list
 * unchanged, so it stays null until the matching setter is called, and changes a caller makes to a
 * returned list are seen by everyone holding this bean.
 */
package com.alleza.aiupda.bean2;

import com.alleza.aiupda.base.SnbBean;

import java.util.List;

public class AllRegexBean implements SnbBean{

    private List<String> qrCodeRegexList; //二维码小码
    private List<String> barCodeRegexList;//一维码
    private List<String> orderCodeRegexList;//订单
    private List<String> snCodeRegexList;//序列化
    private List<String> smallSnCodeRegexList;//序列化
    /**
     * Has no inline note like the others; its accessors keep the uppercase EPC prefix.
     */
    private List<String> EPCCodeRegexList;

    public List<String> getQrCodeRegexList() {
        return qrCodeRegexList;
    }

    public void setQrCodeRegexList(List<String> qrCodeRegexList) {
        this.qrCodeRegexList = qrCodeRegexList;
    }

    public List<String> getBarCodeRegexList() {
        return barCodeRegexList;
    }

    public void setBarCodeRegexList(List<String> barCodeRegexList) {
        this.barCodeRegexList = barCodeRegexList;
    }

    public List<String> getOrderCodeRegexList() {
        return orderCodeRegexList;
    }

    public void setOrderCodeRegexList(List<String> orderCodeRegexList) {
        this.orderCodeRegexList = orderCodeRegexList;
    }

    public List<String> getSnCodeRegexList() {
        return snCodeRegexList;
    }

    public void setSnCodeRegexList(List<String> snCodeRegexList) {
        this.snCodeRegexList = snCodeRegexList;
    }

    public List<String> getSmallSnCodeRegexList() {
        return smallSnCodeRegexList;
    }

    public void setSmallSnCodeRegexList(List<String> smallSnCodeRegexList) {
        this.smallSnCodeRegexList = smallSnCodeRegexList;
    }

    public List<String> getEPCCodeRegexList() {
        return EPCCodeRegexList;
    }

    public void setEPCCodeRegexList(List<String> EPCCodeRegexList) {
        this.EPCCodeRegexList = EPCCodeRegexList;
    }
}
