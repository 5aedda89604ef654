/*
 * Shows the selectable PDA devices, one row per device with its icon and name, using the item_pad
 * layout.
 */
package com.alleza.aiupda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.basesdk.BasePdaDevice;

public class PDAAdapter extends BaseQuickAdapter<BasePdaDevice, BaseViewHolder> {
    public PDAAdapter() {
        super(R.layout.item_pad);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasePdaDevice item) {
        helper.setImageResource(R.id.img_pad_icon, item.getIcon());
        helper.setText(R.id.tv_pda_name, item.getName());
    }
}
