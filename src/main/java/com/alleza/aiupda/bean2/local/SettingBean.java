package com.alleza.aiupda.bean2.local;

import android.view.View;

/**
 * One row of the settings list: its title and what a tap on it does.
 */
public class SettingBean {
    private String title;
    private View.OnClickListener onClickListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
