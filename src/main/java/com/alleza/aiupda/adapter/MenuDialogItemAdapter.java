/*
 * Lists menu entries in a dialog, showing only each item's title as given by the IItemBean
 * interface.
 */
package com.alleza.aiupda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.local.IItemBean;

public class MenuDialogItemAdapter extends BaseQuickAdapter<IItemBean, BaseViewHolder> {

    public MenuDialogItemAdapter() {
        super(R.layout.item_dialog_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, IItemBean item) {
        helper.setText(R.id.tv_title, item.getItemTitle());
    }
}
