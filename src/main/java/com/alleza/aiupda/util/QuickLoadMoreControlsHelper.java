/*
 * Adapts a BaseQuickAdapter's load-more module to LoadMoreControlsHelper by forwarding each
 * control call to getLoadMoreModule(). openLoading does nothing, and closeLoading and loadComplete
 * make the same call.
 */
package com.alleza.aiupda.util;

import blq.ssnb.baseconfigure.refresh.LoadMoreControlsHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class QuickLoadMoreControlsHelper extends LoadMoreControlsHelper<BaseQuickAdapter> {
    public QuickLoadMoreControlsHelper(BaseQuickAdapter baseQuickAdapter) {
        super(baseQuickAdapter);
    }

    @Override
    public void loadComplete() {
        getControl().getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void loadEnd() {
        getControl().getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void loadFail() {
        getControl().getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void openLoading() {

    }

    @Override
    public boolean isLoading() {
        return getControl().getLoadMoreModule().isLoading();
    }

    @Override
    public void closeLoading() {
        getControl().getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void setControlsEnable(boolean enable) {
        // Disabling first ends any load in progress, so the adapter is not left in the loading
        // state when load-more is switched off.
        if (!enable) {
            if (isLoading()) {
                //关闭正在加载中
                closeLoading();
            }
        }
        getControl().getLoadMoreModule().setEnableLoadMore(enable);
    }

    @Override
    public boolean getControlsEnable() {
        // Reads the state back from the module rather than keeping a copy.
        return getControl().getLoadMoreModule().isEnableLoadMore();
    }
}
