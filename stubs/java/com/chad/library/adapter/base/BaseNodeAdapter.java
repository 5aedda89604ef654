// Stand-in for the BaseRecyclerViewAdapterHelper 3.x library (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Shows trees of BaseNode as a flat list. getData() holds the visible rows in depth-first order:
 * each node, then its children (for a BaseExpandNode only while expanded), then its footer node
 * when it is a NodeFooterImp with a non-null getFooterNode(). Node positions are indexes in
 * getData(); nodes are matched by identity.
 */
public abstract class BaseNodeAdapter extends BaseProviderMultiAdapter<BaseNode> {

    public BaseNodeAdapter() {
        this(null);
    }

    /**
     * The given top-level nodes are flattened into the adapter's own list.
     */
    public BaseNodeAdapter(@Nullable List<BaseNode> nodeList) {
        super(null);
        if (nodeList != null) {
            getData().addAll(flatData(nodeList));
        }
    }

    public void addNodeProvider(@NonNull BaseNodeProvider provider) {
        addItemProvider(provider);
    }

    /**
     * Provider for the view type of footer nodes.
     */
    public void addFooterNodeProvider(@NonNull BaseNodeProvider provider) {
        addItemProvider(provider);
    }

    // ---------------------------------------------------------------- top-level data

    /**
     * Replaces the list with the given top-level nodes, flattened.
     */
    @Override
    public void setList(@Nullable Collection<? extends BaseNode> list) {
        super.setList(list == null ? null : flatData(list));
    }

    @Override
    public void addData(@NonNull BaseNode node) {
        addData(Collections.singletonList(node));
    }

    @Override
    public void addData(int position, @NonNull BaseNode node) {
        addData(position, Collections.singletonList(node));
    }

    @Override
    public void addData(@NonNull Collection<? extends BaseNode> newData) {
        super.addData(flatData(newData));
    }

    /**
     * Inserts the nodes, flattened, at this index of getData().
     */
    @Override
    public void addData(int position, @NonNull Collection<? extends BaseNode> newData) {
        super.addData(position, flatData(newData));
    }

    /**
     * Removes the node at this index together with its visible descendants and its footer.
     */
    @Override
    public void removeAt(int position) {
        if (position < 0 || position >= getData().size()) {
            return;
        }
        int count = flatData(Collections.singletonList(getData().get(position))).size();
        count = Math.min(count, getData().size() - position);
        getData().subList(position, position + count).clear();
        notifyItemRangeRemoved(position + getHeaderLayoutCount(), count);
        compatibilityDataSizeChanged(0);
    }

    // ---------------------------------------------------------------- child nodes

    /**
     * Inserts data into parentNode's child list at childIndex and, when the parent's children are
     * on screen, its rows at the matching place in getData().
     */
    public void nodeAddData(@NonNull BaseNode parentNode, int childIndex, @NonNull BaseNode data) {
        List<BaseNode> children = parentNode.getChildNode();
        if (children == null) {
            return;
        }
        children.add(childIndex, data);
        int parentIndex = indexOfNode(parentNode, 0);
        if (parentIndex < 0 || !isExpandedOrPlain(parentNode)) {
            return;
        }
        int position = parentIndex + 1;
        for (int i = 0; i < childIndex; i++) {
            position += flatData(Collections.singletonList(children.get(i))).size();
        }
        List<BaseNode> rows = flatData(Collections.singletonList(data));
        getData().addAll(position, rows);
        notifyItemRangeInserted(position + getHeaderLayoutCount(), rows.size());
        compatibilityDataSizeChanged(rows.size());
    }

    /**
     * Removes childNode from parentNode's child list and, when it is on screen, its rows (itself,
     * its visible descendants and its footer) from getData().
     */
    public void nodeRemoveData(@NonNull BaseNode parentNode, @NonNull BaseNode childNode) {
        List<BaseNode> children = parentNode.getChildNode();
        if (children == null) {
            return;
        }
        int childIndex = indexOfNode(children, childNode);
        if (childIndex < 0) {
            return;
        }
        int parentIndex = indexOfNode(parentNode, 0);
        int position = -1;
        if (parentIndex >= 0 && isExpandedOrPlain(parentNode)) {
            position = indexOfNode(childNode, parentIndex + 1);
        }
        int count = flatData(Collections.singletonList(childNode)).size();
        children.remove(childIndex);
        if (position < 0) {
            return;
        }
        count = Math.min(count, getData().size() - position);
        getData().subList(position, position + count).clear();
        notifyItemRangeRemoved(position + getHeaderLayoutCount(), count);
        compatibilityDataSizeChanged(0);
    }

    /**
     * Index in getData() of the parent of the node at position, or -1 when it has none on screen.
     */
    public int findParentNode(int position) {
        if (position < 0 || position >= getData().size()) {
            return -1;
        }
        BaseNode node = getData().get(position);
        for (int i = position - 1; i >= 0; i--) {
            List<BaseNode> children = getData().get(i).getChildNode();
            if (children != null && indexOfNode(children, node) >= 0) {
                return i;
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- expand / collapse

    /**
     * Expands the BaseExpandNode at this index and shows its children below it.
     */
    public void expand(int position) {
        if (position < 0 || position >= getData().size()) {
            return;
        }
        BaseNode node = getData().get(position);
        if (!(node instanceof BaseExpandNode) || ((BaseExpandNode) node).isExpanded()) {
            return;
        }
        ((BaseExpandNode) node).setExpanded(true);
        notifyItemChanged(position + getHeaderLayoutCount());
        List<BaseNode> children = node.getChildNode();
        if (children == null || children.isEmpty()) {
            return;
        }
        List<BaseNode> rows = flatData(children);
        getData().addAll(position + 1, rows);
        notifyItemRangeInserted(position + 1 + getHeaderLayoutCount(), rows.size());
    }

    /**
     * Collapses the BaseExpandNode at this index and removes its descendants' rows; its footer
     * stays.
     */
    public void collapse(int position) {
        if (position < 0 || position >= getData().size()) {
            return;
        }
        BaseNode node = getData().get(position);
        if (!(node instanceof BaseExpandNode) || !((BaseExpandNode) node).isExpanded()) {
            return;
        }
        List<BaseNode> children = node.getChildNode();
        int count = children == null ? 0 : flatData(children).size();
        ((BaseExpandNode) node).setExpanded(false);
        notifyItemChanged(position + getHeaderLayoutCount());
        count = Math.min(count, getData().size() - position - 1);
        if (count <= 0) {
            return;
        }
        getData().subList(position + 1, position + 1 + count).clear();
        notifyItemRangeRemoved(position + 1 + getHeaderLayoutCount(), count);
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Depth-first rows of the given nodes: each node, its children when shown, then its footer.
     */
    private List<BaseNode> flatData(Collection<? extends BaseNode> nodes) {
        List<BaseNode> rows = new ArrayList<>();
        for (BaseNode node : nodes) {
            rows.add(node);
            List<BaseNode> children = node.getChildNode();
            if (children != null && !children.isEmpty() && isExpandedOrPlain(node)) {
                rows.addAll(flatData(children));
            }
            if (node instanceof NodeFooterImp) {
                BaseNode footer = ((NodeFooterImp) node).getFooterNode();
                if (footer != null) {
                    rows.add(footer);
                }
            }
        }
        return rows;
    }

    private static boolean isExpandedOrPlain(BaseNode node) {
        return !(node instanceof BaseExpandNode) || ((BaseExpandNode) node).isExpanded();
    }

    private int indexOfNode(BaseNode node, int from) {
        List<BaseNode> data = getData();
        for (int i = Math.max(from, 0); i < data.size(); i++) {
            if (data.get(i) == node) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOfNode(List<BaseNode> list, BaseNode node) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == node) {
                return i;
            }
        }
        return -1;
    }
}
