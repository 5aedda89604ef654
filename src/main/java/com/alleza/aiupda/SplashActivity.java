/*
 * Splash screen that shows its layout and then, from bindEvent, opens the login screen and
 * finishes itself, so pressing Back does not return to it.
 */
package com.alleza.aiupda;

import blq.ssnb.baseconfigure.BaseActivity;

import com.alleza.aiupda.modules.login.LoginActivity;

public class SplashActivity extends BaseActivity {

    @Override
    protected int contentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindEvent() {
        simpleToActivity(LoginActivity.class);
        finish();
    }
}
