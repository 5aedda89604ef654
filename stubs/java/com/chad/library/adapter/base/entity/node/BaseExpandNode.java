// Stand-in for the BaseRecyclerViewAdapterHelper 3.x library (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base.entity.node;

/**
 * A node whose children are in the adapter's flat list only while it is expanded. New nodes start
 * expanded.
 */
public abstract class BaseExpandNode extends BaseNode {

    private boolean isExpanded = true;

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
