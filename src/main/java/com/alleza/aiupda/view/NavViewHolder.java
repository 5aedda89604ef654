/*
 * Binds a navigation bar from a NavBean: the back and right buttons take the bean's click
 * listeners, and the title and right-button text come from the bean.
 */
package com.alleza.aiupda.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.local.NavBean;

public class NavViewHolder extends TemplateViewHolder<NavBean> {

    View backBtn;
    TextView titleView;
    TextView rightBtn;

    public NavViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View view) {
        backBtn = view.findViewById(R.id.img_back_btn);
        titleView = view.findViewById(R.id.tv_navigation_title);
        rightBtn = view.findViewById(R.id.tv_navigation_right_btn);
    }

    @Override
    protected void onBindData(NavBean data) {
        // Each bind replaces the earlier listeners, so a bean with a null listener leaves that
        // button without a handler.
        backBtn.setOnClickListener(data.getBackClickListener());
        titleView.setText(data.getNavTitle());
        rightBtn.setText(data.getNavRightText());
        rightBtn.setOnClickListener(data.getNavRightTextClickListener());
    }
}
