/*
 * One scanned small code with its product details, shelf-life days, state, production date,
 * binding data and a flag for differences within its own batch. getSmallCode and getCode read the
 * same field.
 */
package com.alleza.aiupda.bean2;

import com.alleza.aiupda.base.SnbBean;
import com.alleza.aiupda.bean2.local.CodeBean;

public class SmallCodeBean extends CodeBean implements SnbBean {
    private String smallCode;
    private String skuName;
    private String barCode;
    private boolean hasSmallCode;
    private int lifeDay;
    private int remindDay;
    private int state;
    private String productionDate;
    private int effectDay;
    //表示这批码本身的差异（不包含其他批次）
    private boolean different;
    //自定义属性
    private String uhfCode;

    /**
     * Snake-case field exposed through camel-case accessors getBindFactory and setBindFactory.
     */
    private String bind_factory;

    public String getBindFactory() {
        return bind_factory;
    }

    public void setBindFactory(String bindFactory) {
        this.bind_factory = bindFactory;
    }

    /**
     * Explicit no-argument constructor; fields start at null, false or 0.
     */
    public SmallCodeBean(){
    }
    public String getSmallCode() {
        // Replaces null with an empty string and stores it, so this getter never returns null.
        if(smallCode == null){
            smallCode="";
        }
        return smallCode;
    }

    public void setSmallCode(String smallCode) {
        this.smallCode = smallCode;
    }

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

    public boolean isHasSmallCode() {
        return hasSmallCode;
    }

    public void setHasSmallCode(boolean hasSmallCode) {
        this.hasSmallCode = hasSmallCode;
    }

    @Override
    public String getCode() {

        return smallCode;
    }

    @Override
    public void setCode(String code) {
        this.smallCode=code;
    }

    public int getLifeDay() {
        return lifeDay;
    }

    public void setLifeDay(int lifeDay) {
        this.lifeDay = lifeDay;
    }

    public int getRemindDay() {
        return remindDay;
    }

    public void setRemindDay(int remindDay) {
        this.remindDay = remindDay;
    }

    /**
     * The product beans' isHasNearExpired counts a code as near expiry when this returns 2.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getEffectDay() {
        return effectDay;
    }

    public void setEffectDay(int effectDay) {
        this.effectDay = effectDay;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public boolean isDifferent() {
        return different;
    }

    public void setDifferent(boolean different) {
        this.different = different;
    }

    public String getUhfCode() {
        return uhfCode;
    }

    public void setUhfCode(String uhfCode) {
        this.uhfCode = uhfCode;
    }

    /**
     * Declared apart from the other fields, but it is an ordinary field read and written only
     * through getBindTime and setBindTime.
     */
    private String bind_time;
    public String getBindTime() {
        return bind_time;
    }

    public void setBindTime(String bindTime) {
        this.bind_time = bindTime;
    }
}
