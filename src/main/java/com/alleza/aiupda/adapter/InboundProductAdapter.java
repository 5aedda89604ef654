/*
 * Specialises the bar/small-code tree for inbound receipts, where parent rows are
 * InOutboundProductBean items showing remaining and scanned quantities. It keeps a reference to
 * the parent list it was initialised with. It counts scanned items from each product's waiting
 * number instead of its child codes.
 */
package com.alleza.aiupda.adapter;

import blq.ssnb.snbutil.SnbLog;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.InOutboundProductBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeParentBean;

import java.util.ArrayList;
import java.util.List;

public class InboundProductAdapter extends BarSmallCodeAdapter {
    private List<InOutboundProductBean> parent;
    public InboundProductAdapter() {
        super();

        // This provider is registered under the same parent view type as the base class's parent
        // provider. Its convert casts every item it binds to InOutboundProductBean.
        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return BarSmallCodeParentBean.BAR_SMALL_CODE_PARENT;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_inbound_product;
            }

            @Override
            public void convert(BaseViewHolder helper, BaseNode item) {
                InOutboundProductBean entity = (InOutboundProductBean) item;
                helper.setText(R.id.tv_product_name, entity.getSkuName());
                helper.setText(R.id.tv_bar_code, "条形码:" + entity.getBarCode());
                // Remaining is num minus currentNum, e.g. 10 ordered with 4 received shows 6.
                helper.setText(R.id.tv_inbound_number, "剩余入库数量:" + (entity.getNum() - entity.getCurrentNum()));
                helper.setText(R.id.tv_product_size, "扫描数量:" + String.valueOf(entity.getWaitingNum()));
                SnbLog.e(">>>>>>>："+entity.getSkuName());
            }
        });

    }

    /**
     * Keeps the caller's list for getInboundProductListCache and passes it to setList for display.
     */
    public void initParent(List<InOutboundProductBean> parentList) {
        this.parent=parentList;
        setList(parentList);
    }

    /**
     * Returns the list given to initParent; if initParent was never called, it creates an empty
     * list and keeps it for later calls.
     */
    public List<InOutboundProductBean> getInboundProductListCache() {
        if (parent == null) {
            parent = new ArrayList<>();
        }
        return parent;
    }

    public List<InOutboundProductBean> getParentLists() {
        List<InOutboundProductBean> parent = new ArrayList<>();
        for (BaseNode node : getData()) {
            if (node instanceof InOutboundProductBean) {
                parent.add((InOutboundProductBean) node);
            }
        }

        return parent;
    }

    @Override
    public int getCodeSize() {
        int size = 0;
        for (BarSmallCodeParentBean parent : getParentList()) {
            if(parent instanceof InOutboundProductBean){
             size+= ((InOutboundProductBean) parent).getWaitingNum();
            }else {
                size += parent.getChildNode().size();
            }
        }

        return size;
    }
}
