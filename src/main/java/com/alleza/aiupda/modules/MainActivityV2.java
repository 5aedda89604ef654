/*
 * Home screen: shows the modules the logged-in user is permitted to use in a two-column grid, with
 * the user name, the chosen device model, the app version and a settings entry. operation() first
 * asks for read/write permission, and only once it is granted does it check for an app update. A
 * prompt that is not forced can be muted for the current version through a shared-preferences
 * entry. It also watches the user state so the screen closes on logout, and asks RegexManager to
 * load its rules. The back key must be pressed twice within one second to send the task to the
 * background.
 */
package com.alleza.aiupda.modules;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.BaseActivity;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbLog;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import com.alleza.aiupda.BuildConfig;
import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.MainModuleAdapter;
import com.alleza.aiupda.bean2.AppUpdateBean;
import com.alleza.aiupda.bean2.local.Module;
import com.alleza.aiupda.globale.PDAManager;
import com.alleza.aiupda.globale.RegexManager;
import com.alleza.aiupda.globale.UserManager;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.modules.other.SettingActivity;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.PermissionUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivityV2 extends BaseActivity {
    private RecyclerView mRecyclerView;
    private MainModuleAdapter mModuleAdapter;
    //用户头像
    private ImageView userHeadView;
    //用户名称
    private TextView userNameView;
    //当前PDA名称
    private TextView pdaTypeNameView;
    //版本信息
    private TextView versionInfoView;
    //新版本提示View
    private View newVersionTipRootView;
    //点击跳转按钮
    private View jumpToUpdateBtn;
    private View settingBtn;

    /**
     * Starting at 0 means the first back press always shows the hint, because the current time
     * minus 0 is far above 1000 ms.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void initView() {
        // initData fills these views, so these lookups must happen before it.
        mRecyclerView = findViewById(R.id.rv_content_list);
        userHeadView = findViewById(R.id.img_user_image);
        userNameView = findViewById(R.id.tv_user_name);
        pdaTypeNameView = findViewById(R.id.tv_pda_name);
        versionInfoView = findViewById(R.id.tv_version_info);
        newVersionTipRootView = findViewById(R.id.ll_new_version_tip);
        jumpToUpdateBtn = findViewById(R.id.btn_jump_to_update);
        settingBtn = findViewById(R.id.img_setting_btn);
    }

    @Override
    protected void initData() {
        super.initData();
        mModuleAdapter = new MainModuleAdapter();
        List<Module> moduleList = new ArrayList<>();
        // Modules keep their Module.values() order and are filtered by the same permission check
        // that is used again on click.
        for (Module module : Module.values()) {
            if (UserManager.getInstance().getUserBean().getPermission().getPermission(module)) {
                moduleList.add(module);
            }
        }
        mModuleAdapter.addData(moduleList);
        userHeadView.setImageResource(R.drawable.icon_user_head);
        userNameView.setText(UserManager.getInstance().getUserBean().getUserName());
        pdaTypeNameView.setText(String.format("当前选择机型:%s", PDAManager.getInstance().getSelectBean(getContext()).getName()));
        // The same version name is stored under "stopUpdate" below.
        versionInfoView.setText(String.format("版本:%s", BuildConfig.VERSION_NAME));
        // The update hint row stays hidden; updates are offered through the dialog built in
        // operation() instead.
        newVersionTipRootView.setVisibility(View.GONE);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_main_v2;
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(mModuleAdapter);
    }

    private void openDemoActivity(View view) {
        simpleToActivity(DemoActivity.class);
    }

    @Override
    protected void bindEvent() {
        // Opens a fixed web page with ACTION_VIEW, leaving the choice of app to the system;
        // onEffectiveClick is the listener's filtered click callback.
        jumpToUpdateBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View view) {
                Uri uri = Uri.parse("https://www.pgyer.com/APP_SHORTCUT_PLACEHOLDER");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        mModuleAdapter.setOnItemClickListener((adapter, view, position) -> {
            Module module = mModuleAdapter.getItem(position);
            // A null or disabled module only shows a notice and does not open a screen.
            if (module == null || !module.isEnable()) {
                QMTipExt.getInfo(getContext(), "尽情期待").show();
                return;
            }
            // Permission is checked again at click time with the same call initData used.
            if (UserManager.getInstance().getUserBean().getPermission().getPermission(module)) {
                Intent intent = new Intent(getContext(), module.getModuleClass());
                startActivity(intent);
            } else {
                SnbToast.showSmart("您还没有当前权限，如有需要请联系管理员开通");
            }
        });

        settingBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View view) {
                simpleToActivity(SettingActivity.class);
            }
        });
    }

    @Override
    protected void operation() {
        super.operation();
        // The update check runs only after permission is granted; a refusal only shows a dialog
        // saying that update prompts will not appear.
        PermissionUtils.Companion.requestReadWritePermission(this, new MvpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                HttpPdaModel2.checkUpdate("0", new MvpCallBack<AppUpdateBean>() {
                    @Override
                    public void onSuccess(AppUpdateBean updateBean) {
                        // Returns when the server reports no update, and the dialog is left
                        // unbuilt.
                        if (!updateBean.getNeedUpdate()) return;
                        // The dialog cannot be cancelled by back or by touching outside, so the
                        // user must choose one of the actions.
                        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext())
                                .setTitle("新版本发布")
                                .setMessage("版本更新内容:" + " \n" + updateBean.getContent())
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .addAction("去更新", (dialog, index) -> {
                                    dialog.dismiss();
                                    Uri uri = Uri.parse(updateBean.getUpdateUrl());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                });
                        // "stopUpdate" holds the version whose prompt the user declined. It hides
                        // only an update that is not forced.
                        final SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                        String stopUpdate = sharedPreferences.getString("stopUpdate", "");
                        SnbLog.e("yuzu",stopUpdate + "---" + BuildConfig.VERSION_NAME);
                        // Example: the stored value equals the current version name. A non-forced
                        // update then shows nothing, while a forced update still shows the dialog,
                        // without the "not now" action.
                        if(stopUpdate.equals(BuildConfig.VERSION_NAME) && !updateBean.getNeedForceUpdate()){
                            return;
                        }
                        if (!updateBean.getNeedForceUpdate()) {
                            //非强制更新，添加‘暂不更新’选项，选择后当前版本不再提醒
                            builder.addAction("暂不更新", (dialog, index) -> {
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("stopUpdate", BuildConfig.VERSION_NAME);
                                // commit() writes the choice synchronously before the dialog
                                // closes.
                                editor.commit();
                                dialog.dismiss();
                            });
                        }
                        builder.create().show();
                    }

                    // A failed update check does nothing on screen.
                    @Override
                    public void onFail(int i, String s) {
                    }
                });
            }

            @Override
            public void onFail(int i, String s) {
                PermissionUtils.Companion.permissionDialog(getContext(), "禁用相关权限将无法获取到自动更新的提示", true);

            }
        });
        UserManager.getInstance().registerObserver(this, userEntity -> {
            // Finishes only on a non-null user that is not logged in; a null user is ignored.
            if (userEntity != null) {
                if (!userEntity.isLogin()) {
                    MainActivityV2.this.getActivity().finish();
                }
            }
        });
        RegexManager.getInstance().requestRegex();
    }


    @Override
    public void onBackPressed() {
        // Example: the last press was at 0 and a press comes at 5000, so the hint shows and 5000
        // is stored. A press at 5600 is 600 ms later, at most 1000, so the task moves back.
        if (System.currentTimeMillis() - lastBackPressTime > 1000) {
            lastBackPressTime = System.currentTimeMillis();
            SnbToast.showSmart("再按一次退到后台");
            return;
        }
        // With false, moveTaskToBack only moves the task when this activity is the root of its
        // task; the activity is not finished.
        moveTaskToBack(false);
    }
}
