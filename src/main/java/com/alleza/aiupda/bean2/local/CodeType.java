package com.alleza.aiupda.bean2.local;

/**
 * Constants keep their declared order in values().
 */
public enum  CodeType {
    UN_KNOW,
    BIG_CODE, // 大码
    SMALL_CODE, // 小码
    BAR_CODE, // 条形码
    ORDER_CODE, // 订单号码
    SN_BIG_CODE, // SN的大码
    SN_SMALL_CODE, // SN的小码
    INBOUND_ORDER, // 入库单
    EPC_CODE; // 电子标签
}
