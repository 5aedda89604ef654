/*
 * Runs the login screen: the user picks a PDA device type, types account and password, and
 * LoginPresenter does the login and answers through loginSuccess or loginFail. On start the last
 * saved login is loaded to refill the fields. When that record is both remembered and marked
 * logged in, the screen logs in again with its saved token. One loading dialog is shown after the
 * device check of each login and closed on success, on failure or when a field is empty.
 * Cancelling the dialog tells the presenter to stop.
 */
package com.alleza.aiupda.modules.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import blq.ssnb.baseconfigure.BaseActivity;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import com.google.android.material.textfield.TextInputEditText;
import com.alleza.aiupda.R;
import com.alleza.aiupda.globale.PDAManager;
import com.alleza.aiupda.globale.UserManager;
import com.alleza.aiupda.modules.MainActivityV2;
import com.alleza.aiupda.modules.login.bean.UserBean;
import com.alleza.aiupda.modules.login.bean.UserLoginBean;
import com.alleza.aiupda.modules.login.mvp.LoginPresenter;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.view.PDASelectBSDialog;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.BasePdaDevice;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class LoginActivity extends BaseActivity implements LoginPresenter.ILoginView {


    /**
     * Created, attached and added as a lifecycle observer in operation; the click handlers and the
     * dialog's cancel listener call it, so they rely on operation having run first.
     */
    private LoginPresenter mLoginPresenter;

    private TextView pdaSelBtn;
    private TextInputEditText accountEdit;
    private TextInputEditText passwordEdit;
    private CheckBox mCheckBox;
    private TextView loginBtn;
    private PDASelectBSDialog mPDASelectBSDialog;
    private TextView tokenBtn;
    /**
     * Holds the token from the saved login record, set only when that record is remembered;
     * otherwise it stays empty, and the token button's handler skips empty tokens.
     */
    private String token="";

    /**
     * Built lazily by getProgressDialog, so every login attempt reuses one instance with one
     * cancel listener.
     */
    private QMUITipDialog progressDialog;

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void initView() {

        this.pdaSelBtn = findViewById(R.id.tv_pda_type_btn);
        this.accountEdit = findViewById(R.id.edit_account);
        this.passwordEdit = findViewById(R.id.edit_password);
        this.mCheckBox = findViewById(R.id.cb_remember_password);
        this.loginBtn = findViewById(R.id.tv_login_btn);
        this.tokenBtn = findViewById(R.id.tv_login_token);
        // The token button starts hidden, so its click path runs only if something makes it
        // visible.
        this.tokenBtn.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // Must exist before bindEvent runs, because bindEvent attaches the item listener to this
        // dialog.
        this.mPDASelectBSDialog = new PDASelectBSDialog();

    }

    @Override
    protected void bindData() {
        // Reads back the device type stored by PDAManager so the button shows the saved choice.
        BasePdaDevice nowSelectPDABean = PDAManager.getInstance().getSelectBean(getContext());
        this.pdaSelBtn.setText(nowSelectPDABean.getName());
    }

    @Override
    protected void bindEvent() {
        this.loginBtn.setOnClickListener(view -> checkAndLogin(1));
        this.pdaSelBtn.setOnClickListener(view -> mPDASelectBSDialog.show(getSupportFragmentManager(), "pda_select"));
        // The index i is used both to read PDAManager's device list and to store the selection, so
        // the name shown and the stored choice come from the same list entry.
        this.mPDASelectBSDialog.setOnItemClickListener(i -> {
            BasePdaDevice pdaDevice = PDAManager.getInstance().getPdaList().get(i);
            pdaSelBtn.setText(pdaDevice.getName());
            PDAManager.getInstance().setSelectBean(getContext(), i);
        });
        this.tokenBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                if(!StringUtil.isEmpty(token)){
                    mLoginPresenter.tokenLogin(token);
                }
            }
        });
    }

    @Override
    protected void operation() {
        super.operation();
        this.mLoginPresenter = new LoginPresenter();
        this.mLoginPresenter.attach(this);
        this.getLifecycle().addObserver(mLoginPresenter);
        UserManager.getInstance().getLastLoginInfo(new MvpCallBack<UserLoginBean>() {
            @Override
            public void onSuccess(UserLoginBean userLoginBean) {
                if(userLoginBean != null){
                    LoginActivity.this.accountEdit.setText(userLoginBean.getAccount());
                    if(userLoginBean.isRemember()){
                        LoginActivity.this.passwordEdit.setText(userLoginBean.getPassword());
                        LoginActivity.this.mCheckBox.setChecked(true);
                        token = userLoginBean.getToken();
                        // Automatic login happens only when the record is remembered and flagged
                        // as logged in; type 2 sends the saved token instead of the typed fields.
                        if(userLoginBean.isLogin()){
                            checkAndLogin(2);
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }

    /**
     * A loginType of 1 validates and sends the typed account and password; any other value sends
     * the stored token. With no device type selected it returns before the dialog is shown.
     */
    private void checkAndLogin(int loginType) {
        if (PDAManager.getInstance().getSelectBean(getContext()) == null) {
            SnbToast.showSmart("请选择pda类型");
            return;
        }
        getProgressDialog().show();
        if(loginType == 1){
            accountLogin();
        }else{
            this.mLoginPresenter.tokenLogin(token);
        }

    }



    private void accountLogin() {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        boolean remember = this.mCheckBox.isChecked();
        boolean isOk = true;

        // Both fields are checked without returning early, so each empty field gets its own error
        // mark; because of trim, input of only spaces counts as empty.
        if ("".equals(account)) {
            isOk = false;
            accountEdit.setError("请输入账号");
        }
        if ("".equals(password)) {
            isOk = false;
            passwordEdit.setError("请输入密码");
        }
        if (isOk) {
            this.mLoginPresenter.accountLogin(account, password, remember);
        } else {
            // checkAndLogin already showed the dialog, so it must be closed here or it would stay
            // up with no request running.
            getProgressDialog().dismiss();
            SnbToast.showLong("请输入账号密码");
        }
    }



    private QMUITipDialog getProgressDialog() {
        if (this.progressDialog == null) {
            progressDialog = new QMUITipDialog.Builder(getContext())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在登录...")
                    .create();
            // Cancelling the loading dialog cancels the presenter's login and shows a failure tip,
            // so a later callback is not the only way out of the spinner.
            this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mLoginPresenter.cancelLogin();
                    QMTipExt.getFail(getContext(), "取消登录").show();
                }
            });
        }
        return this.progressDialog;
    }


    @Override
    public void loginSuccess(UserBean data) {
        getProgressDialog().dismiss();
        // Opens the main screen, and finish removes this one so Back does not return to the login
        // form.
        simpleToActivity(MainActivityV2.class);
        finish();
    }

    @Override
    public void loginFail(String errMsg) {
        getProgressDialog().dismiss();
        QMTipExt.getFail(getContext(), errMsg).show();
    }

    @Override
    protected int contentView() {
        return R.layout.activity_login;
    }


}
