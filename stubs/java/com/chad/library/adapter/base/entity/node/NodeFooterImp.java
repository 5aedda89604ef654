// Stand-in for the BaseRecyclerViewAdapterHelper 3.x library (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base.entity.node;

import androidx.annotation.Nullable;

/**
 * A node with a footer row. When getFooterNode() is not null, BaseNodeAdapter puts that node right
 * after the node's children (after the node itself while it is collapsed).
 */
public interface NodeFooterImp {

    @Nullable
    BaseNode getFooterNode();
}
