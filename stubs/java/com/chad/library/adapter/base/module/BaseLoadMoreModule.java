// Stand-in for the BaseRecyclerViewAdapterHelper 3.x library (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base.module;

/**
 * Load-more state of a BaseQuickAdapter. No caller registers a load-more listener, so this
 * stand-in adds no footer row and never starts a load by itself; it keeps the enable flag and the
 * status that the app's load-more helper sets and reads.
 */
public class BaseLoadMoreModule {

    private enum Status {
        COMPLETE, LOADING, FAIL, END
    }

    private Status status = Status.COMPLETE;
    private boolean enableLoadMore = false;

    public void loadMoreComplete() {
        status = Status.COMPLETE;
    }

    public void loadMoreEnd() {
        status = Status.END;
    }

    public void loadMoreFail() {
        status = Status.FAIL;
    }

    public boolean isLoading() {
        return status == Status.LOADING;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }
}
