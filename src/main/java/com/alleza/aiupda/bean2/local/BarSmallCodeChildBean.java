/*
 * Wraps one SmallCodeBean as a leaf row of an expandable node list. Every getter and setter reads
 * or writes that inner bean, which getSmallCodeBean creates on first use, so no accessor ever
 * finds it missing. setChildBean copies six fields from a given bean into the inner one instead of
 * keeping the caller's reference. Equality and hashing use only the small code, and the fixed item
 * type 11 keeps these rows apart from parent rows typed 10.
 */
package com.alleza.aiupda.bean2.local;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.alleza.aiupda.base.SnbBean;
import com.alleza.aiupda.bean2.SmallCodeBean;

import java.util.List;

public class BarSmallCodeChildBean extends BaseNode implements SnbBean, MultiItemEntity {
    public static final int BAR_SMALL_CODE_CHILD = 11;
    private SmallCodeBean mSmallCodeBean;

    public void setEffectDay(int mEffectDay) {
        getSmallCodeBean().setEffectDay(mEffectDay);
    }

    public int getEffectDay() {
        return getSmallCodeBean().getEffectDay();
    }

    public int getState() {
        return getSmallCodeBean().getState();
    }

    public void setState(int mState) {
        getSmallCodeBean().setState(mState);
    }

    public String getSmallCode() {
        return getSmallCodeBean().getSmallCode();
    }

    public void setSmallCode(String mSmallCode) {
        getSmallCodeBean().setSmallCode(mSmallCode);
    }

    public String getSkuName() {
        return getSmallCodeBean().getSkuName();
    }

    public void setSkuName(String mSkuName) {
        getSmallCodeBean().setSkuName(mSkuName);
    }

    public String getBarCode() {
        return getSmallCodeBean().getBarCode();
    }

    public void setBarCode(String barCode) {
        getSmallCodeBean().setBarCode(barCode);
    }

    public boolean isHasSmallCode() {
        return getSmallCodeBean().isHasSmallCode();
    }

    public void setHasSmallCode(boolean hasSmallCode) {
        getSmallCodeBean().setHasSmallCode(hasSmallCode);
    }

    /**
     * Copies field by field, so later changes to the argument do not reach this row, and the row
     * keeps its own inner bean.
     */
    public void setChildBean(SmallCodeBean mSmallCodeBean) {
        setSmallCode(mSmallCodeBean.getSmallCode());
        setSkuName(mSmallCodeBean.getSkuName());
        setBarCode(mSmallCodeBean.getBarCode());
        setState(mSmallCodeBean.getState());
        setEffectDay(mSmallCodeBean.getEffectDay());
        setHasSmallCode(mSmallCodeBean.isHasSmallCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        BarSmallCodeChildBean that = (BarSmallCodeChildBean) obj;
        // Two rows with the same small code are equal even if their SKU name, bar code, state or
        // effect day differ.
        return this.getSmallCode().equals(that.getSmallCode());
    }

    @Override
    public int hashCode() {
        String smallCode = this.getSmallCode();
        // A null small code hashes to 0, the same result Objects.hashCode gives.
        return smallCode == null ? 0 : smallCode.hashCode();
    }

    private SmallCodeBean getSmallCodeBean() {
        if (mSmallCodeBean == null) {
            mSmallCodeBean = new SmallCodeBean();
        }
        return mSmallCodeBean;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // There is no child list: these rows are leaves under a parent node.
        return null;
    }

    @Override
    public int getItemType() {
        return BAR_SMALL_CODE_CHILD;
    }
}
