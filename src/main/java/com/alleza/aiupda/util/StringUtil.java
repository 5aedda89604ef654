package com.alleza.aiupda.util;

/**
 * Small string helpers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * The message to show for a failed request: the server's message followed by its code, for
     * example "账号不存在(1001)". An empty message is replaced by "未知错误".
     */
    public static String formatError(int code, String msg) {
        return (isEmpty(msg) ? "未知错误" : msg) + "(" + code + ")";
    }
}
