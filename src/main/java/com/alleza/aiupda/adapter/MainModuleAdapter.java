/*
 * Shows each main-menu module as a tile with its name, English name and icon.
 */
package com.alleza.aiupda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.local.Module;

public class MainModuleAdapter extends BaseQuickAdapter<Module, BaseViewHolder> {


    public MainModuleAdapter() {
        super(R.layout.item_main_module);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Module module) {
        baseViewHolder.setText(R.id.tv_module_name,module.getName());
        baseViewHolder.setText(R.id.tv_module_name_en,module.getNameEn());
        // getIcon must return a drawable resource id, since setImageResource takes one.
        baseViewHolder.setImageResource(R.id.img_bg,module.getIcon());
    }
}
