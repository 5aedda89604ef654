/*
 * Shows a settings list in which each row carries its own click action, and shows a toast with the
 * text of an NDEF tag that reaches the activity as a new intent. initData builds the rows into a
 * SettingAdapter, bindData sets up the navigation bar and attaches the adapter to the
 * RecyclerView, and bindEvent routes each row click to that row's own listener. The rows open the
 * UHF settings and password screens, open a web page, run an update check after a read/write
 * permission request, or ask to confirm logout. A successful password change comes back through
 * onHandledActivityResult and closes this screen.
 */
package com.alleza.aiupda.modules.other;

import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.BaseActivity;
import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import com.blq.networksdk.NetSdkUtil;
import com.blq.networksdk.NetworkManager;
import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.SettingAdapter;
import com.alleza.aiupda.bean2.AppUpdateBean;
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.bean2.local.SettingBean;
import com.alleza.aiupda.globale.UserManager;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.modules.login.LoginActivity;
import com.alleza.aiupda.util.DialogFactory;
import com.alleza.aiupda.view.NavViewHolder;
import com.alleza.basesdk.PermissionUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.nio.charset.StandardCharsets;

public class SettingActivity extends BaseActivity {

    private NavViewHolder mNavViewHolder;
    private RecyclerView mRecyclerView;

    private SettingAdapter mSettingAdapter;
    /**
     * Created lazily by getProgressTipDialog and then reused, so the update request's success and
     * failure paths dismiss the same dialog that was shown.
     */
    private QMUITipDialog progressTipDialog;

    /**
     * Only NDEF-discovered intents are handled. The parcelable extras are cast one by one into
     * NdefMessage so their records can be read, and an intent without the extra is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMsgs != null) {
                NdefMessage[] msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }

                // Only the first record of the first message is shown. The status byte and the
                // language code it announces (low 6 bits) are skipped; the rest is UTF-8 text.
                byte[] payload = msgs[0].getRecords()[0].getPayload();
                // For example, a status byte of 0x02 announces a two-letter language code, so
                // start is 1 + 2 = 3 and the text begins at index 3. An empty payload starts at 0
                // and gives an empty string.
                int start = payload.length == 0 ? 0 : 1 + (payload[0] & 0x3F);
                Toast.makeText(this, "RFID标签内容：" + new String(payload, start, payload.length - start, StandardCharsets.UTF_8), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void initView() {
        View navView = findViewById(R.id.toolbar_navigation_bar);
        mNavViewHolder = new NavViewHolder(navView);

        mRecyclerView = findViewById(R.id.rv_content_list);

    }

    @Override
    protected int contentView() {
        return R.layout.activity_setting;
    }

    /**
     * Rows appear in the order they are added here. bindData and bindEvent both read the adapter
     * created here, so initData must run before them.
     */
    @Override
    protected void initData() {
        super.initData();
        mSettingAdapter = new SettingAdapter();
        mSettingAdapter.addData(uhfSetting());
        mSettingAdapter.addData(module());
        mSettingAdapter.addData(modifyPassword());
        mSettingAdapter.addData(check());
        mSettingAdapter.addData(exit());
    }


    /**
     * Request code 1000 is the one onHandledActivityResult checks. The password screen can close
     * this one by returning result code 1001.
     */
    private SettingBean modifyPassword() {
        SettingBean bean = new SettingBean();
        bean.setTitle("修改密码");
        bean.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                startActivityForResult(new Intent(getContext(), ModifyPasswordActivity.class), 1000);
            }
        });
        return bean;
    }

    private SettingBean beta() {
        SettingBean bean = new SettingBean();
        bean.setTitle("测试版本下载");
        bean.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {

                Uri uri = Uri.parse("http://crm.vendor.example:8009/att/");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
        return bean;
    }

    /**
     * Opens UHFSettingActivity through its newIntent factory, which builds a plain explicit
     * intent.
     */
    private SettingBean uhfSetting() {
        SettingBean bean = new SettingBean();
        bean.setTitle("UHF设置");
        bean.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                startActivity(UHFSettingActivity.newIntent(SettingActivity.this.getContext()));
            }
        });
        return bean;
    }

    private QMUITipDialog getProgressTipDialog() {
        if (progressTipDialog == null) {
            progressTipDialog = new QMUITipDialog.Builder(getContext())
                    .setTipWord("正在请求...")
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
            progressTipDialog.setCanceledOnTouchOutside(false);
        }
        return progressTipDialog;
    }


    /**
     * The permission request comes first. Only when it succeeds is the loading dialog shown and
     * the update check sent; a refusal shows a dialog about the disabled permission instead.
     */
    private SettingBean check() {
        SettingBean bean = new SettingBean();
        bean.setTitle("检查更新");
        bean.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                PermissionUtils.Companion.requestReadWritePermission(SettingActivity.this, new MvpCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        getProgressTipDialog().show();
                        // On success the loading dialog closes, and getNeedUpdate decides between
                        // a toast saying the app is current and an update dialog.
                        HttpPdaModel2.checkUpdate("1", new MvpCallBack<AppUpdateBean>() {
                            @Override
                            public void onSuccess(AppUpdateBean appUpdateBean) {
                                getProgressTipDialog().dismiss();
                                if (!appUpdateBean.getNeedUpdate()) {
                                    SnbToast.showSmart("当前已是最新版本");
                                } else {
                                    // The dialog cannot be cancelled by back or by outside taps,
                                    // so only its actions close it. The update action opens the
                                    // returned update URL with an ACTION_VIEW intent.
                                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext())
                                            .setTitle("新版本发布")
                                            .setMessage("版本更新内容: \n" + appUpdateBean.getContent())
                                            .setCancelable(false)
                                            .setCanceledOnTouchOutside(false)
                                            .addAction("去更新", (dialog, index) -> {
                                                dialog.dismiss();
                                                Uri uri = Uri.parse(appUpdateBean.getUpdateUrl());
                                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(it);
                                            });
                                    // A forced update gets no dismiss action, which leaves the
                                    // update action as the only way out of the dialog.
                                    if (!appUpdateBean.getNeedForceUpdate()) {
                                        builder.addAction("暂不更新", (dialog, index) -> dialog.dismiss());
                                    }
                                    builder.create().show();

                                }
                            }

                            @Override
                            public void onFail(int errCode, String msg) {
                                // The loading dialog is dismissed before the error message is
                                // shown, so it does not stay on screen after a failed request.
                                getProgressTipDialog().dismiss();
                                SnbToast.showSmart(msg);
                            }
                        });
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        PermissionUtils.Companion.permissionDialog(getContext(), "禁用相关权限将无法获取到自动更新的提示", true);
                    }
                });

            }
        });
        return bean;
    }

    /**
     * Opens a fixed module description page with an ACTION_VIEW intent, leaving this screen in
     * place underneath.
     */
    private SettingBean module() {
        SettingBean bean = new SettingBean();
        bean.setTitle("模块说明");
        bean.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {

                Uri uri = Uri.parse("http://docs.vendor.example:8071/phone/version.html");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
        return bean;
    }

    /**
     * Nothing changes until the user confirms in the dialog; the cancel action only closes it.
     */
    private SettingBean exit() {
        SettingBean bean = new SettingBean();
        bean.setTitle("退出");
        bean.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {

                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle("退出登录")
                        .setMessage("是否退出登录")
                        .addAction("退出", (dialog, index) -> {
                            dialog.dismiss();
                            // The user state is cleared through UserManager first, then the login
                            // screen is started, and finally this activity finishes so that it is
                            // not left behind the login screen.
                            UserManager.getInstance().exit();
                            startActivity(LoginActivity.newIntent(getContext()));
                            SettingActivity.this.getActivity().finish();
                        })
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .show();
            }
        });
        return bean;
    }

    @Override
    protected void bindData() {
        NavBean title = new NavBean();
        title.setBackClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                onBackPressed();
            }
        });
        title.setNavTitle("设置");
        // More than 10 taps open a hidden dialog for switching the server
        title.setNavRightTextClickListener(new View.OnClickListener() {
            // The count lives in this anonymous listener and survives between taps. Taps 1 to 10
            // do nothing, and tap 11 opens the input dialog and resets the count to 0, so the next
            // dialog needs 11 more taps.
            int clickCount = 0;

            @Override
            public void onClick(View v) {
                clickCount++;
                if (clickCount > 10) {

                    DialogFactory.inputDialog(v.getContext(), "", "请输入神秘代码", content -> {
                        // Only the exact inputs dev:T and dev:R have an effect. Each switches
                        // NetworkManager to its own host on port 80 with the flag shown, then
                        // shows a toast with the prefix NetSdkUtil builds for that host; any other
                        // input is ignored.
                        if ("dev:T".equals(content)) {
                            NetworkManager.serviceToggle("api-test.service.example", 80, "", true);
                            SnbToast.showSmart("当前请求前缀:" + NetSdkUtil.getPrefixHttp("api-test.service.example", 80, ""));
                        } else if ("dev:R".equals(content)) {
                            NetworkManager.serviceToggle("api.service.example", 80, "", false);
                            SnbToast.showSmart("当前请求前缀:" + NetSdkUtil.getPrefixHttp("api.service.example", 80, ""));
                        }
                    }).show();

                    clickCount = 0;
                }
            }
        });
        mNavViewHolder.bindData(title);

        // Needs mSettingAdapter from initData. Rows are stacked vertically and separated by a
        // decoration painted opaque light gray (ARGB 0xFFDDDDDD).
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mSettingAdapter);
        SnbSpacesDecoration decoration = new SnbSpacesDecoration(0, 0, 0, 2);
        decoration.setSpaceColor(0xFFDDDDDD);
        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void bindEvent() {
        // Each row click looks up the row's SettingBean by position and calls the listener that
        // the row's factory method set. Adding a row therefore needs only a new bean in initData.
        mSettingAdapter.setOnItemClickListener((adapter, view, position) -> mSettingAdapter.getItem(position).getOnClickListener().onClick(view));
    }

    /**
     * Closes settings only when the password screen, started with request code 1000, returns
     * result code 1001. Any other result leaves this screen open.
     */
    @Override
    protected void onHandledActivityResult(int requestCode, int resultCode, Intent data) {
        super.onHandledActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1001) {
            getActivity().finish();
        }
    }

}
