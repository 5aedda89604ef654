// Stand-in for the maker's unpublished network library com.blq.networksdk: only the members this app calls.
package com.blq.networksdk;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of a NetProxy request whose body is a JSON envelope {"code": int, "msg": string,
 * "data": ...}.
 *
 * The body goes through decrypt(), then the envelope is read. When "code" equals the static int
 * field SUCCESS of getBaseClass() (200 when there is none), "data" is parsed with Gson (field names
 * as the beans declare them) into T, taken from the subclass's generic superclass, e.g.
 * {@code new BaseJsonCallBack<List<BarCodeBean>>(){...}}; for T = String the data is given as text
 * (the value of a JSON string, otherwise the JSON text, or null). Any other code goes to
 * onError(code, msg). HTTP errors give onError(HTTP status, ...), network errors
 * onError(ERROR_NETWORK, ...) and unreadable bodies onError(ERROR_PARSE, ...).
 * Both methods run on the main thread; a cancelled request calls neither.
 */
public abstract class AbsJsonCallBack<T> {

    /** Network failure or an invalid request URL. */
    public static final int ERROR_NETWORK = -1;
    /** The body is not a readable envelope, or its data does not fit T. */
    public static final int ERROR_PARSE = -2;

    private static final int DEFAULT_SUCCESS_CODE = 200;
    private static final Gson GSON = new Gson();

    /** Envelope class; its static int field SUCCESS is the success code. */
    protected abstract Class getBaseClass();

    protected abstract String decrypt(String encryptData);

    protected abstract void onSuccess(T data);

    protected abstract void onError(int statusCode, String message);

    /**
     * Reads a response body (called off the main thread) and returns what to deliver.
     */
    final Result parse(String body) {
        JsonObject envelope;
        try {
            JsonElement root = JsonParser.parseString(decrypt(body));
            if (!root.isJsonObject()) {
                return Result.error(ERROR_PARSE, "数据解析失败: 返回内容不是JSON对象");
            }
            envelope = root.getAsJsonObject();
        } catch (RuntimeException e) {
            return Result.error(ERROR_PARSE, "数据解析失败: " + e.getMessage());
        }

        int code;
        String msg;
        try {
            JsonElement codeElement = envelope.get("code");
            if (codeElement == null || codeElement.isJsonNull()) {
                return Result.error(ERROR_PARSE, "数据解析失败: 缺少code");
            }
            code = codeElement.getAsInt();
            JsonElement msgElement = envelope.get("msg");
            msg = msgElement == null || msgElement.isJsonNull() ? null : msgElement.getAsString();
        } catch (RuntimeException e) {
            return Result.error(ERROR_PARSE, "数据解析失败: " + e.getMessage());
        }
        if (code != successCode()) {
            return Result.error(code, msg);
        }

        try {
            return Result.success(parseData(envelope.get("data")));
        } catch (RuntimeException e) {
            return Result.error(ERROR_PARSE, "数据解析失败: " + e.getMessage());
        }
    }

    /** Hands a result to onSuccess or onError (called on the main thread). */
    @SuppressWarnings("unchecked")
    final void deliver(Result result) {
        if (result.success) {
            onSuccess((T) result.data);
        } else {
            onError(result.code, result.message);
        }
    }

    private int successCode() {
        Class<?> base = getBaseClass();
        if (base == null) {
            return DEFAULT_SUCCESS_CODE;
        }
        try {
            Field field = base.getField("SUCCESS");
            if (Modifier.isStatic(field.getModifiers())
                    && (field.getType() == int.class || field.getType() == Integer.class)) {
                return ((Number) field.get(null)).intValue();
            }
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // no usable SUCCESS field: use the default
        }
        return DEFAULT_SUCCESS_CODE;
    }

    private Object parseData(JsonElement data) {
        Type type = dataType();
        if (type == String.class) {
            if (data == null || data.isJsonNull()) {
                return null;
            }
            if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
                return data.getAsString();
            }
            return data.toString();
        }
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(data, type);
    }

    /**
     * T of the nearest generic superclass that is an AbsJsonCallBack (Object when T is not
     * given as a concrete type).
     */
    private Type dataType() {
        Class<?> cls = getClass();
        while (cls != null && cls != AbsJsonCallBack.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superType;
                Type raw = parameterized.getRawType();
                if (raw instanceof Class && AbsJsonCallBack.class.isAssignableFrom((Class<?>) raw)) {
                    Type arg = parameterized.getActualTypeArguments()[0];
                    return arg instanceof Class || arg instanceof ParameterizedType
                            || arg instanceof java.lang.reflect.GenericArrayType ? arg : Object.class;
                }
            }
            cls = cls.getSuperclass();
        }
        return Object.class;
    }

    /** Outcome of one request, made off the main thread and delivered on it. */
    static final class Result {
        final boolean success;
        final Object data;
        final int code;
        final String message;

        private Result(boolean success, Object data, int code, String message) {
            this.success = success;
            this.data = data;
            this.code = code;
            this.message = message;
        }

        static Result success(Object data) {
            return new Result(true, data, 0, null);
        }

        static Result error(int code, String message) {
            return new Result(false, null, code, message);
        }
    }
}
