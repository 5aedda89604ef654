/*
 * Lists the small codes gathered for a return to storage, each row showing the code and a remove
 * button whose clicks reach the adapter's item-child click listener.
 */
package com.alleza.aiupda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.SmallCodeBean;

public class ReturnStorageAdapter extends BaseQuickAdapter<SmallCodeBean, BaseViewHolder> {


    public ReturnStorageAdapter() {
        super(R.layout.item_code);
        addChildClickViewIds(R.id.img_remove_btn);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SmallCodeBean productBean) {
        baseViewHolder.setText(R.id.tv_code_title, productBean.getSmallCode());
    }

    /**
     * Duplicates are found by comparing small-code strings, not by SmallCodeBean equality, in a
     * linear scan that stops at the first match.
     */
    public boolean isSmallCodeContains(SmallCodeBean bean) {
        for (SmallCodeBean listedBean : getData()) {
            if (listedBean.getSmallCode().equals(bean.getSmallCode())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addData(SmallCodeBean smallCodeBean) {
        super.addData(smallCodeBean);
    }
}
