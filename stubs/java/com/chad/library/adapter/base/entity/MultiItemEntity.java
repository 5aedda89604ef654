// Stand-in for the BaseRecyclerViewAdapterHelper 3.x library (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item that names its own view type; BaseMultiItemQuickAdapter picks the layout by it.
 */
public interface MultiItemEntity {

    int getItemType();
}
