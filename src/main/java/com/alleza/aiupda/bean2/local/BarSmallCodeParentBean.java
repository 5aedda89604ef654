/*
 * Groups child rows under one header in an expandable node list. The header holds a SKU name, a
 * bar code and a has-small-code flag. Each setParentBean call overwrites those three fields and
 * appends one BarSmallCodeChildBean built from the same SmallCodeBean. The child list is created
 * lazily, and each parent also reports a footer node.
 */
package com.alleza.aiupda.bean2.local;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;
import com.alleza.aiupda.base.SnbBean;
import com.alleza.aiupda.bean2.SmallCodeBean;

import java.util.ArrayList;
import java.util.List;

public class BarSmallCodeParentBean extends BaseExpandNode implements SnbBean, MultiItemEntity, NodeFooterImp {
    public static final int BAR_SMALL_CODE_PARENT = 10;

    private String skuName;
    private boolean hasSmallCode;
    private String barCode;
    private List<BaseNode> smallCodeList;

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String mSkuName) {
        this.skuName = mSkuName;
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

    /**
     * Header fields come from the latest bean. Calling this for beans of different SKUs therefore
     * leaves the header showing the last one, while every child is kept.
     */
    public void setParentBean(SmallCodeBean bean) {
        this.skuName = bean.getSkuName();
        this.barCode = bean.getBarCode();
        this.hasSmallCode = bean.isHasSmallCode();
        BarSmallCodeChildBean childBean = new BarSmallCodeChildBean();
        childBean.setChildBean(bean);
        getChildNode().add(childBean);
    }

    /**
     * For a list [a, b], the header ends with b's fields and two children are appended; an empty
     * list changes nothing.
     */
    public void setParentBean(List<SmallCodeBean> pdaProductPackageList) {
        for (SmallCodeBean temp : pdaProductPackageList) {
            setParentBean(temp);
        }
    }

    @Override
    public List<BaseNode> getChildNode() {
        if (smallCodeList == null) {
            smallCodeList = new ArrayList<>();
        }
        return smallCodeList;
    }

    @Override
    public BaseNode getFooterNode() {
        // A fresh FootNode is built on each call.
        return new FootNode();
    }

    @Override
    public int getItemType() {
        return BAR_SMALL_CODE_PARENT;
    }

    public static class FootNode extends BaseNode implements NodeFooterImp {

        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }

        @Override
        public BaseNode getFooterNode() {
            return null;
        }
    }

}
