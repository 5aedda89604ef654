// Stand-in for the BaseRecyclerViewAdapterHelper 3.x library (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base.entity.node;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A node of the tree that BaseNodeAdapter shows as a flat list. A null child list marks a leaf.
 */
public abstract class BaseNode {

    @Nullable
    public abstract List<BaseNode> getChildNode();
}
