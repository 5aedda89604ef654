/*
 * Lists scanned codes as plain rows showing each code, with a remove button registered so its
 * clicks reach the adapter's item-child click listener.
 */
package com.alleza.aiupda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;

public class ScanCodeAdapter extends BaseQuickAdapter<ScanCodeInfoBean, BaseViewHolder> {
    public ScanCodeAdapter() {
        super(R.layout.item_code);
        addChildClickViewIds(R.id.img_remove_btn);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanCodeInfoBean item) {
        helper.setText(R.id.tv_code_title, item.getCode());
    }
}
