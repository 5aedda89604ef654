/*
 * Binds each SettingBean to one item_setting row through BaseQuickAdapter, writing only the bean's
 * title into tv_title.
 */
package com.alleza.aiupda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.local.SettingBean;

/**
 * The settings list; each row shows only the bean's title.
 */
public class SettingAdapter extends BaseQuickAdapter<SettingBean, BaseViewHolder> {

    public SettingAdapter() {
        super(R.layout.item_setting);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingBean item) {
        // convert reads only the title; this method does not attach the bean's OnClickListener to
        // the row.
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
