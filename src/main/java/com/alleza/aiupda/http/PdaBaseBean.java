package com.alleza.aiupda.http;

import com.alleza.aiupda.base.SnbBean;

/**
 * The envelope of every server response: {"code":..,"msg":..,"data":..}. Only code SUCCESS means
 * the request worked; data then holds the payload the callback's type describes.
 */
public class PdaBaseBean implements SnbBean {
    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
