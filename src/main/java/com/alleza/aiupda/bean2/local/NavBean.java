/*
 * Carries the content of a navigation bar: a back-button listener, a title, optional right-side
 * text and the listener for that text. Every field starts null and changes only through its
 * setter; nothing here checks or combines them.
 */
package com.alleza.aiupda.bean2.local;

import android.view.View;

import com.alleza.aiupda.base.SnbBean;

public class NavBean implements SnbBean {
    private View.OnClickListener backClickListener;
    private String navTitle;
    private String navRightText;
    private View.OnClickListener rightTextClickListener;

    public View.OnClickListener getBackClickListener() {
        return backClickListener;
    }

    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public String getNavTitle() {
        return navTitle;
    }

    public void setNavTitle(String navTitle) {
        this.navTitle = navTitle;
    }

    public String getNavRightText() {
        return navRightText;
    }

    public void setNavRightText(String navRightText) {
        this.navRightText = navRightText;
    }

    /**
     * The getter and setter names add the Nav prefix, while the field itself is
     * rightTextClickListener.
     */
    public View.OnClickListener getNavRightTextClickListener() {
        return rightTextClickListener;
    }

    public void setNavRightTextClickListener(View.OnClickListener rightTextClickListener) {
        this.rightTextClickListener = rightTextClickListener;
    }
}
