// Stand-in for the BaseRecyclerViewAdapterHelper 3.x library (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base.provider;

import com.chad.library.adapter.base.entity.node.BaseNode;

/**
 * Provider of one node view type for BaseNodeAdapter.
 */
public abstract class BaseNodeProvider extends BaseItemProvider<BaseNode> {
}
