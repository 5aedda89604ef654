/*
 * Lets the logged-in user change their password. Three text fields are checked locally, then the
 * old and new values are sent through HttpPdaModel2, and on success the session is ended and the
 * login screen opened. The views found in initView are used by bindData and bindEvent, so those
 * must run after it.
 */
package com.alleza.aiupda.modules.other;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import blq.ssnb.baseconfigure.BaseActivity;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import com.google.android.material.textfield.TextInputEditText;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.globale.UserManager;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.modules.login.LoginActivity;
import com.alleza.aiupda.view.NavViewHolder;
import com.alleza.aiupda.view.QMTipExt;

public class ModifyPasswordActivity extends BaseActivity {

    private NavViewHolder mNavViewHolder;
    private TextInputEditText oldPasswordTf;
    private TextInputEditText newPasswordTf;
    private TextInputEditText confirmPasswordTf;
    private Button submitBtn;

    @Override
    protected int contentView() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initView() {
        mNavViewHolder = new NavViewHolder(findViewById(R.id.toolbar_navigation_bar));
        oldPasswordTf = findViewById(R.id.input_old_password);
        newPasswordTf = findViewById(R.id.input_new_password);
        confirmPasswordTf = findViewById(R.id.input_confirm_password);
        submitBtn = findViewById(R.id.btn_submit);
    }

    @Override
    protected void bindData() {
        NavBean navBean = new NavBean();
        navBean.setBackClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                onBackPressed();
            }
        });
        navBean.setNavTitle("修改密码");
        mNavViewHolder.bindData(navBean);
    }

    @Override
    protected void bindEvent() {
        submitBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                // Values are trimmed, so input made only of spaces counts as empty, and the
                // trimmed values are what get sent.
                String oldPassword = oldPasswordTf.getText().toString().trim();
                String newPassword = newPasswordTf.getText().toString().trim();
                String confirmPassword = confirmPasswordTf.getText().toString().trim();
                // All checks run before returning, so every faulty field shows its error at once
                // rather than only the first.
                boolean canSubmit = true;
                if ("".equals(oldPassword)){
                    oldPasswordTf.setError("请输入旧密码");
                    canSubmit = false;
                }
                if ("".equals(newPassword)){
                    newPasswordTf.setError("请输入新密码");
                    canSubmit = false;
                }
                if ("".equals(confirmPassword)){
                    confirmPasswordTf.setError("请再次输入新密码");
                    canSubmit = false;
                }
                // This check also runs when a field is empty. With new password "abc" and an empty
                // confirmation, the confirmation's error is first set to the empty message and
                // then overwritten by the mismatch message.
                if (!confirmPassword.equals(newPassword)){
                    confirmPasswordTf.setError("两次密码输入不一致");
                    canSubmit = false;
                }
                if (!canSubmit) {
                    return;
                }
                HttpPdaModel2.submitModifyPassword(oldPassword, newPassword, new MvpCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        QMTipExt.getSuccess(getContext(), "修改密码成功，请重新登录").show();
                        // The session is cleared and the login screen opened 2100 ms later, after
                        // the success tip has been shown.
                        new Handler().postDelayed(() -> {
                            UserManager.getInstance().exit();
                            Intent intent = LoginActivity.newIntent(getContext());
                            // Result code 1001 is set before finishing, so the caller receives it
                            // when this activity closes.
                            setResult(1001);
                            startActivity(intent);
                            getActivity().finish();
                        }, 2100);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the fields keep their values and the user stays on this
                        // screen, seeing the server's message.
                        QMTipExt.getFail(getContext(), msg).show();
                    }
                });
            }
        });
    }
}
