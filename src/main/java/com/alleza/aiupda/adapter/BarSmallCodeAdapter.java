/*
 * Shows a two-level tree built on the library's node adapter, which keeps the visible tree as one
 * flat list. Parents are products keyed by bar code, and their children are scanned small codes.
 * Parent rows show their code count, and child rows show their code with an expiry note coloured
 * by state. The lookup methods walk that flat list to find parents and to detect codes already
 * present. removeAt is overridden so that removing a row also drops its flattened descendants and
 * a trailing footer, then reports the exact range removed.
 */
package com.alleza.aiupda.adapter;

import android.graphics.Color;

import blq.ssnb.snbutil.SnbLog;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeChildBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeParentBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BarSmallCodeAdapter extends BaseNodeAdapter {

    /**
     * When true, codes in neither state 2 nor state 3 also show their days until expiry; the flag
     * is read at bind time, so a change appears only after rows are rebound.
     */
    public boolean showExpired=false;
    public BarSmallCodeAdapter() {
        super(new ArrayList<>());
        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return BarSmallCodeParentBean.BAR_SMALL_CODE_PARENT;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_product_info;
            }

            @Override
            public void convert(BaseViewHolder helper, BaseNode item) {
                BarSmallCodeParentBean entity = (BarSmallCodeParentBean) item;
                helper.setGone(R.id.tv_qr_icon, !entity.isHasSmallCode());
                helper.setText(R.id.tv_product_name, entity.getSkuName());
                helper.setText(R.id.tv_bar_code, "条形码:" + entity.getBarCode());
                // The count is the size of the parent's own child list, so it includes codes
                // hidden while the parent is collapsed.
                helper.setText(R.id.tv_product_size, "数量:" + String.valueOf(entity.getChildNode().size()));
                SnbLog.e(">>>>>>>："+entity.getSkuName());
            }
        });

        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return BarSmallCodeChildBean.BAR_SMALL_CODE_CHILD;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_code_info;
            }

            @Override
            public void convert(BaseViewHolder helper, BaseNode item) {
                BarSmallCodeChildBean entity = (BarSmallCodeChildBean) item;
                // State 2 shows the days left in red; state 3 shows the days overdue in grey by
                // negating effectDay, e.g. effectDay -4 renders as expired 4 days.
                if (entity.getState() == 2) {
                    helper.setText(R.id.tv_code_title, entity.getSmallCode() + " (" + entity.getEffectDay() + "天后过期)");
                    helper.setTextColor(R.id.tv_code_title, Color.parseColor("#ff0000"));
                } else if (entity.getState() == 3) {
                    helper.setText(R.id.tv_code_title, entity.getSmallCode() + " (已过期" + (-entity.getEffectDay()) + "天)");
                    helper.setTextColor(R.id.tv_code_title, Color.parseColor("#858C96"));
                } else {
                    if (showExpired) {
                        helper.setText(R.id.tv_code_title, entity.getSmallCode() + " (" + entity.getEffectDay() + "天后过期)");
                    } else {
                        helper.setText(R.id.tv_code_title, entity.getSmallCode());
                    }
                    helper.setTextColor(R.id.tv_code_title, Color.parseColor("#000000"));
                }

            }
        });

        // View type 0 for footers matches the fallback in getItemType, so any node that is neither
        // a parent nor a child is bound with the empty layout.
        addFooterNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 0;
            }

            @Override
            public int getLayoutId() {
                return R.layout.view_empty;
            }

            @Override
            public void convert(BaseViewHolder helper, BaseNode data) {

            }
        });
        // Clicks on a row's remove button go to the host's child-click listener.
        addChildClickViewIds(R.id.img_remove_btn);
    }

    /**
     * Collects the parent nodes from the flat list in display order and skips the children.
     */
    public List<BarSmallCodeParentBean> getParentList() {
        List<BarSmallCodeParentBean> parent = new ArrayList<>();
        for (BaseNode node : getData()) {
            if (node instanceof BarSmallCodeParentBean) {
                parent.add((BarSmallCodeParentBean) node);
            }
        }

        return parent;
    }


    /**
     * Returns the first parent whose bar code equals the argument, or null; barCode must not be
     * null because equals is called on it.
     */
    public BarSmallCodeParentBean getParent(String barCode) {
        for (BaseNode node : getData()) {
            if (node instanceof BarSmallCodeParentBean) {
                BarSmallCodeParentBean parent = (BarSmallCodeParentBean) node;
                if (barCode.equals(parent.getBarCode())) {
                    return parent;
                }
            }
        }

        return null;
    }

    /**
     * Compares small code strings against the children of every parent, reading each parent's own
     * child list, so codes under collapsed parents are found too.
     */
    public boolean isSmallCodeContains(BarSmallCodeChildBean childBean) {
        for (BaseNode node : getData()) {
            if (node instanceof BarSmallCodeParentBean) {
                for (BaseNode baseNode : node.getChildNode()) {
                    if (baseNode instanceof BarSmallCodeChildBean) {
                        if (((BarSmallCodeChildBean) baseNode).getSmallCode().equals(childBean.getSmallCode())) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public boolean isSmallCodeContains(String smallCode){
        for (BaseNode node : getData()) {
            if (node instanceof BarSmallCodeParentBean) {
                for (BaseNode baseNode : node.getChildNode()) {
                    if (baseNode instanceof BarSmallCodeChildBean) {
                        if (((BarSmallCodeChildBean) baseNode).getSmallCode().equals(smallCode)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * True once any code in the list is already in the tree; an empty list gives false.
     */
    public boolean isSmallCodeContains(List<SmallCodeBean> codeList){
        boolean hasContains = false;
        for (SmallCodeBean curCode : codeList) {
            if (isSmallCodeContains(curCode.getSmallCode())) {
                hasContains = true;
                break;
            }
        }

        return hasContains;
    }

    @Override
    protected int getItemType(List<? extends BaseNode> list, int i) {
        BaseNode entity = list.get(i);
        if (entity instanceof BarSmallCodeParentBean) {
            return BarSmallCodeParentBean.BAR_SMALL_CODE_PARENT;
        } else if (entity instanceof BarSmallCodeChildBean) {
            return BarSmallCodeChildBean.BAR_SMALL_CODE_CHILD;
        }

        return 0;
    }

    /**
     * Total number of child nodes over all parents, whether or not each parent is expanded.
     */
    public int getCodeSize() {
        int size = 0;
        for (BarSmallCodeParentBean parent : getParentList()) {
            size += parent.getChildNode().size();
        }

        return size;
    }

    @Override
    public void removeAt(int position) {
        int removeCount = removeNodesAt(position);
        notifyItemRangeRemoved(position + getHeaderLayoutCount(), removeCount);
        compatibilityDataSizeChanged(0);
    }

    private int removeNodesAt(int position) {
        int removeCount = 0;
        // An out-of-range position removes nothing and returns 0.
        if (position >= getData().size()) {
            return removeCount;
        }

        /**
         * remove children firstly
         * 先移除子节点
         */
        ++removeCount;
        // The pre-increment counts the node itself. Its children are removed first, while the node
        // is still at position; because they follow it in the flat list, removing them leaves
        // position pointing at the node.
        removeCount += removeChildAt(position);
        /**
         * remove self
         * 再移除自身
         */
        getData().remove(position);
        /**
         * remove footer
         * 如果有脚布局节点也移除
         */
        if (getData().size() > position) {
            // After the node is removed, the entry that slid into position is checked; if it is a
            // footer-capable node with a footer, it is removed and counted too.
            BaseNode baseNode = getData().get(position);
            if (baseNode instanceof NodeFooterImp) {
                BaseNode footerNode = ((NodeFooterImp) baseNode).getFooterNode();
                if (footerNode != null) {
                    getData().remove(position);
                    removeCount += 1;
                }
            }
        }
        // Example: an expanded parent with 3 code children and no footer returns 1 + 3 = 4.
        return removeCount;
    }

    private int removeChildAt(int position) {
        int childCount = 0;
        if (position >= getData().size()) {
            return childCount;
        }
        BaseNode baseNode = getData().get(position);
        if (baseNode.getChildNode() == null) {
            return childCount;
        }
        /**
         * 可展开节点仅在展开时移除其子节点
         */
        if (baseNode instanceof BaseExpandNode) {
            // A collapsed expandable node has no children in the flat list, so nothing is removed
            // and 0 is returned.
            if (((BaseExpandNode) baseNode).isExpanded()) {
                List<BaseNode> childNodeList = flatData(baseNode.getChildNode());
                getData().removeAll(childNodeList);
                childCount = childNodeList.size();
            }
        } else {
            // Nodes that cannot collapse always have their whole subtree in the flat list.
            List<BaseNode> childNodeList = flatData(baseNode.getChildNode());
            getData().removeAll(childNodeList);
            childCount = childNodeList.size();
        }
        return childCount;
    }

    /**
     * Builds the depth-first, pre-order list of a subtree as it appears in the flat data,
     * descending into expandable nodes only while they are expanded.
     */
    private List<BaseNode> flatData(Collection<BaseNode> child) {
        List<BaseNode> childList = new ArrayList<>();
        for (BaseNode baseNode : child) {
            childList.add(baseNode);
            /**
             * if child is BaseExpandNode , when the expanded is false, child nodes of the BaseExpandNode shouldn't be initialized.
             */
            if (baseNode instanceof BaseExpandNode) {
                if (((BaseExpandNode) baseNode).isExpanded()) {
                    List<BaseNode> currentChild = baseNode.getChildNode();
                    if (null != currentChild && currentChild.size() > 0) {
                        childList.addAll(flatData(currentChild));
                    }
                }
            } else {
                List<BaseNode> children = baseNode.getChildNode();
                if (null != children && children.size() > 0) {
                    childList.addAll(flatData(children));
                }
            }
            if (baseNode instanceof NodeFooterImp) {
                BaseNode footerChild = ((NodeFooterImp) baseNode).getFooterNode();
                if (footerChild != null) {
                    childList.add(baseNode);
                }
            }
        }
        return childList;
    }
}
