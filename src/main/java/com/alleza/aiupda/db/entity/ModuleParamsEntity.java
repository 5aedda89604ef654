/*
 * Holds one stored module setting: a row keyed by user, module and parameter name, with its value
 * kept as a single string. setKeyValue writes an enum key's name and the value together. The typed
 * getters and setters all read or write that same value string, so which of them is meaningful
 * depends on the key stored in params.
 */
package com.alleza.aiupda.db.entity;

import com.alleza.aiupda.base.SnbBean;

/**
 * 记录模块设置
 * {@link ModuleParamsKey  该枚举用于设置键值对}
 */

public class ModuleParamsEntity implements SnbBean {
    private int paramsID;//参数ID
    private String userID;//用户ID
    private String module;//模块名
    private String params;//参数
    private String value;//参数值
    @Deprecated
    private boolean isLockBarCode;
    @Deprecated
    private int packageTopLimit;

    public int getParamsID() {
        return paramsID;
    }

    public void setParamsID(int paramsID) {
        this.paramsID = paramsID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Stores key.name() as the parameter name, so TOP_LIMIT is saved as the text TOP_LIMIT; a null
     * key throws before either field changes.
     */
    public void setKeyValue(ModuleParamsKey key, String value) {
        setParams(key.name());
        setValue(value);
    }


    //可上传的最大箱数
    public int getPackageTopLimit() {
        // Falls back to 20 when value is null or not an integer, since parseInt throws for both:
        // "abc" gives 20 and "35" gives 35.
        int value = 20;
        try {
            value = Integer.parseInt(this.value);
        } catch (Exception ignored) {
        }
        return value;
    }

    public void setPackageTopLimit(int packageTopLimit) {
        this.value = String.valueOf(packageTopLimit);
    }

    //是否管控条码
    public boolean isLockBarCode() {
        // Only the exact lowercase text true counts; "TRUE", null or any other value reads as
        // false.
        return "true".equals(value);
    }

    //设置是否管控条码
    public void setLockBarCode(boolean lockBarCode) {
        this.value = String.valueOf(lockBarCode);
    }


    public boolean isLockAuthorization() {
        return "true".equals(value);
    }

    /**
     * 扫码时是否提示装箱数量一致
     */
    public boolean isTopLimitStrict() {
        return "true".equals(value);
    }

    public void setTopLimitStrict(boolean topLimitStrict) {
        this.value = String.valueOf(topLimitStrict);
    }


    public enum ModuleParamsKey {
        /**
         * 每箱最大产品数量
         */
        TOP_LIMIT,
        /**
         * 是否管控授权
         */
        LOCK_AUTHORIZATION,
        /**
         * 是否管控条码
         */
        LOCK_BAR_CODE,
        /**
         * 是否扫描时严格限制箱数量
         */
        TOP_LIMIT_STRICT,
    }
}
