/*
 * Public string constants for user-facing error messages, so other code can refer to the same text
 * by name.
 */
package com.alleza.aiupda.base;

public class ErrorMsg {

    public static final String INCLUDE_QR_CODE= "已包含部分二维码";
    public static final String ccc= "";

    public static final String GET_SMALL_CODE_FAILED="获取小码失败";
    public static final String PRODUCT_OVER_DELIVERY_NUM="存在产品超出发货数量,请确认";
    public static final String GET_OUTBOUND_ORDER_ERROR ="获取出库单错误";
}
