/*
 * Base for helpers that bind data to a plain View. The constructor rejects a null view and calls
 * initView right away, so subclasses look up their child views there. bindData stores the data,
 * then shows the root and calls onBindData only when isShowView accepts the data. Otherwise it
 * hides the root with GONE.
 */
package com.alleza.aiupda.view;

import android.content.Context;
import android.view.View;

public abstract class TemplateViewHolder<T> {
    private View itemView;
    private T bindData;

    public TemplateViewHolder(View itemView) {
        if (itemView == null) throw new NullPointerException();

        this.itemView = itemView;
        // initView runs inside the super constructor, before subclass field initializers. A
        // subclass field that has an initializer will overwrite whatever initView assigned to it.
        initView(itemView);
    }

    abstract protected void initView(View itemView);

    protected Context getContext(){
        return itemView.getContext();
    }

    public View getRootView(){
        return itemView;
    }

    public void bindData(T data) {
        // The data is stored even when the view is hidden, so getBindData always returns the
        // latest value.
        bindData = data;
        if (isShowView(data)){
            getRootView().setVisibility(View.VISIBLE);
            onBindData(data);
        } else {
            getRootView().setVisibility(View.GONE);
        }
    }

    protected boolean isShowView(T data){
        return true;
    }

    protected abstract void onBindData(T data);

    protected T getBindData() {
        return bindData;
    }

    public void setVisibility(int visibility) {
        getRootView().setVisibility(visibility);
    }
}
