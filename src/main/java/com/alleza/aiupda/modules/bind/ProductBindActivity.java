/*
 * Runs a screen where the operator picks one product by its bar code and collects a list of small
 * codes, then binds them together on submit. onScanResult parses each scan: small codes go
 * straight into mCodeAdapter, while bar codes and big codes go to the two presenters. Their
 * answers come back through requestBarCodeResult, which sets the product in mBarCode, and
 * onSmallCodeResult, which adds the expanded codes. bindData must run before bindEvent, because it
 * creates the LiveData and the adapter that bindEvent observes. The lock checkbox is restored from
 * the module params table on start and saved back in onDestroy.
 */
package com.alleza.aiupda.modules.bind;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.splash.SqlTask;
import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbLog;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.SmallCodeAdapter;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.BarCodeBean;
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.Module;
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.db.PdaDatabase;
import com.alleza.aiupda.db.dao.ModuleParamsDao;
import com.alleza.aiupda.db.entity.ModuleParamsEntity;
import com.alleza.aiupda.globale.UserManager;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.mvp.BarCodePresenter;
import com.alleza.aiupda.mvp.BigCodePresenter;
import com.alleza.aiupda.util.DialogFactory;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 盒码绑定产品
 */
public class ProductBindActivity extends PdaActivity implements BarCodePresenter.IBarCodeView, BigCodePresenter.IBigCodeView {
    /**
     * Scans stop adding once the list holds more than MAX_SIZE entries. Because the test is >, a
     * scan at exactly 100 entries still adds one, giving 101. A big code's expansion is added
     * whole, without a size check on the returned batch.
     */
    private static int MAX_SIZE = 100;

    private TextView codeCountView;
    private RecyclerView mRecyclerView;

    private SmallCodeAdapter mCodeAdapter;
    private BarCodePresenter mBarCodePresenter;
    private BigCodePresenter mBigCodePresenter;
    private QMUITipDialog progressTipDialog;
    /**
     * Holds the currently chosen product, where null means none. It is written with postValue and
     * rendered by the observer set up in bindEvent.
     */
    private MutableLiveData<BarCodeBean> mBarCode;
    private TextView barCodeInfoView;
    /**
     * When checked, cleanInfo keeps the chosen product so the next batch reuses it. Its state is
     * stored per user under the PRODUCT_BIND module.
     */
    private CheckBox lockBarCodeBtn;
    private ModuleParamsDao mModuleParamsDao;

    @Override
    protected int operationView() {
        return R.layout.activity_product_bind;
    }

    @Override
    public void initView(View view) {
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);
        barCodeInfoView = findViewById(R.id.tv_bar_code_info);
        lockBarCodeBtn = findViewById(R.id.cb_check_product_btn);
    }

    @Override
    protected void bindData() {
        // Created here, before bindEvent observes it, so the observer has an object to attach to.
        mBarCode = new MutableLiveData<>();
        mCodeAdapter = new SmallCodeAdapter();
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(8));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);

        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_product_bind));
        navBean.setNavRightText(getString(R.string.clear));
        navBean.setNavRightTextClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                dialogShow(DialogFactory.clearData(getContext(), result -> {
                    cleanInfo();
                    SnbToast.showLong("数据已清空");
                }));
            }
        });
        updateNavView(navBean);
        mModuleParamsDao = PdaDatabase.getSingleton().getModuleParamsDao();
        // Looks up the LOCK_BAR_CODE row for the current user and this module. A null entity,
        // meaning no saved row, leaves the checkbox at its layout default.
        mModuleParamsDao.getModuleParams(UserManager.getInstance().getUserBean().getUserID(), Module.PRODUCT_BIND.name(), ModuleParamsEntity.ModuleParamsKey.LOCK_BAR_CODE.name())
                .observe(this, entity -> {
                    if (entity != null) {
                        lockBarCodeBtn.setChecked(entity.isLockBarCode());
                    }
                });
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Shows the bar code and SKU name on two lines; a null product clears the text.
        mBarCode.observe(this, barCodeBean -> {
            String val = "";
            if (barCodeBean != null) {
                val = barCodeBean.getBarCode() + "\n" + barCodeBean.getSkuName();
            }

            barCodeInfoView.setText(val);
        });

        // Only a tap on the remove button deletes the entry, but any child click refreshes the
        // count.
        mCodeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.img_remove_btn) {
                mCodeAdapter.removeAt(position);
            }
            updateCodeCount();
        });
    }

    @Override
    protected void onSubmitClick() {
        bindCodeProduct();
    }

    @Override
    protected void operation() {
        super.operation();
        // Both presenters are attached to this view and follow the activity lifecycle. The
        // requests made in onScanResult report back through the view callbacks below.
        mBarCodePresenter = new BarCodePresenter();
        mBarCodePresenter.attach(this);
        getLifecycle().addObserver(mBarCodePresenter);

        mBigCodePresenter = new BigCodePresenter();
        mBigCodePresenter.attach(this);
        getLifecycle().addObserver(mBigCodePresenter);
    }

    /**
     * Called after the user confirms the clear dialog and after a successful bind. It empties the
     * list, and resets the product only when the lock checkbox is unchecked.
     */
    private void cleanInfo() {
        clearQrCodeFocusEdit();
        mCodeAdapter.setList(new ArrayList<>());
        if (!lockBarCodeBtn.isChecked()) {
            mBarCode.postValue(null);
        }
        updateCodeCount();
    }

    /**
     * Built lazily once and reused, so the show calls in onScanResult and the dismiss calls in the
     * result callbacks act on the same dialog.
     */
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

    @Override
    public void requestBarCodeResult(boolean success, List<BarCodeBean> barCodeBeans, String msg) {
        // Dismisses the loading dialog that onScanResult showed before calling the presenter.
        getProgressTipDialog().dismiss();
        if (success) {
            // One match is applied directly. Several matches open a menu, and the picked
            // BarCodeBean goes through the same replacement logic.
            if (barCodeBeans.size() == 1) {
                replaceBarCode(barCodeBeans.get(0));
            } else {
                dialogShow(DialogFactory.productMenu(getContext(), barCodeBeans, iItemBean -> {
                    if (iItemBean instanceof BarCodeBean) {
                        replaceBarCode((BarCodeBean) iItemBean);
                    }
                }));
            }
        } else {
            SnbToast.showLong(msg);
            playSound(SoundStructManager.getError());
        }
    }

    /**
     * With no product chosen, the new one is set at once. A different bar code asks for
     * confirmation first. The same bar code as the current one changes nothing.
     */
    private void replaceBarCode(BarCodeBean barCodeBean) {
        if (mBarCode.getValue() == null) {
            mBarCode.postValue(barCodeBean);
        } else if (!barCodeBean.getBarCode().equals(mBarCode.getValue().getBarCode())) {
            dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                    .setMessage("当前装箱产品为:\n" + mBarCode.getValue().getBarCode() + "\n" + mBarCode.getValue().getSkuName()
                            + "\n是否替换为:\n" + barCodeBean.getBarCode() + "\n" + barCodeBean.getSkuName())
                    .addAction("确定", (dialog, index) -> {
                        dialog.dismiss();
                        mBarCode.postValue(barCodeBean);
                    })
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .create());
        }
    }

    private void updateCodeCount() {
        // For example, three entries render as "数量:3".
        codeCountView.setText(String.format(Locale.getDefault(), "数量:%d", mCodeAdapter.getData().size()));
    }

    private void bindCodeProduct() {
        // Checks run in order: a product must be chosen, its bar code must be non-empty, and at
        // least one small code must be listed. Only then is the request sent.
        if (mBarCode.getValue() == null) {
            tipShow(QMTipExt.getFail(getContext(), "请扫产品条码"));
            return;
        }
        String barCode = mBarCode.getValue().getBarCode();
        List<SmallCodeBean> codeBeans = mCodeAdapter.getData();
        if (StringUtil.isEmpty(barCode)) {
            tipShow(QMTipExt.getFail(getContext(), "请扫产品条码"));
            return;
        }

        if (codeBeans.size() == 0) {
            tipShow(QMTipExt.getFail(getContext(), "请扫描产品二维码"));
            return;
        }
        HttpPdaModel2.productBind(barCode, codeBeans, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Success clears the screen. On failure the data is kept and a formatted error is
                // shown, so the same batch can be submitted again.
                SnbToast.showLong("产品绑定成功");
                cleanInfo();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dialogShow(new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setMessage("绑定失败:\n" + StringUtil.formatError(errorCode, errorMsg))
                        .create());
            }
        });
    }

    @Override
    public PlayStruct onScanResult(String code) {
        SnbLog.e(">>>>>>>扫描获得：" + code);
        PlayStruct struct = SoundStructManager.getNormal();
        if (canScan() && !StringUtil.isEmpty(code)) {
            ScanCodeInfoBean parsingCode = ScanCodeUtil.parsingCode(code);
            if (parsingCode.getCodeType() == CodeType.SMALL_CODE) {
                if (mCodeAdapter.getData().size() > MAX_SIZE) {
                    tipShow(QMTipExt.getInfo(getContext(), "太多了，先提交下吧"));
                    struct = SoundStructManager.getWarning();
                } else {
                    SmallCodeBean codeBean = new SmallCodeBean();
                    codeBean.setCode(parsingCode);
                    // Duplicate detection relies on SmallCodeBean equality. New codes are inserted
                    // at the top and the list scrolls to show them.
                    if (!mCodeAdapter.getData().contains(codeBean)) {
                        mCodeAdapter.addData(0, codeBean);
                        mRecyclerView.smoothScrollToPosition(0);
                        updateCodeCount();
                    } else {
                        SnbToast.showSmart(codeBean.getCode() + "已存在");
                        struct = SoundStructManager.getExist();
                    }
                }
            } else if (parsingCode.getCodeType() == CodeType.BAR_CODE) {
                getProgressTipDialog().show();
                mBarCodePresenter.requestBarCode(parsingCode.getCode());
            } else if (parsingCode.getCodeType() == CodeType.BIG_CODE) {
                if (mCodeAdapter.getData().size() > MAX_SIZE) {
                    tipShow(QMTipExt.getInfo(getContext(), "太多了，先提交下吧"));
                    struct = SoundStructManager.getWarning();
                } else {
                    getProgressTipDialog().show();
                    mBigCodePresenter.requestSmallCode(parsingCode.getCode());
                }
            } else {
                SnbToast.showLong("未解析到条码信息");
                struct = SoundStructManager.getUnKnow();
            }
        }
        clearQrCodeFocusEdit();
        return struct;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the checkbox into the same user, module and key row that bindData reads. The write
        // goes through SqlTask.
        ModuleParamsEntity moduleParamsEntity = new ModuleParamsEntity();
        moduleParamsEntity.setUserID(UserManager.getInstance().getUserBean().getUserID());
        moduleParamsEntity.setModule(Module.PRODUCT_BIND.name());
        moduleParamsEntity.setParams(ModuleParamsEntity.ModuleParamsKey.LOCK_BAR_CODE.name());
        moduleParamsEntity.setLockBarCode(lockBarCodeBtn.isChecked());
        new SqlTask<>(new SqlTask.VoidCallBack() {
            @Override
            public Void doAction() {
                mModuleParamsDao.updateModuleParams(moduleParamsEntity);
                return null;
            }
        }).execute();
    }

    @Override
    public void onSmallCodeResult(boolean success, List<SmallCodeBean> codeBeanList, String msg) {
        getProgressTipDialog().dismiss();
        if (success) {
            // The whole returned batch is checked before anything is added. If any code is already
            // listed, none of the batch is added. For example, with A listed and a result of [B,
            // A], the loop stops at A and B is not added either.
            boolean isExist = false;
            for (SmallCodeBean codeBean : codeBeanList) {
                isExist = mCodeAdapter.getData().contains(codeBean);
                if (isExist) {
                    break;
                }
            }

            if (isExist) {
                SnbToast.showSmart("部分产品已经扫入,请确认装箱产品是否有误");
                playSound(SoundStructManager.getExist());
            } else {
                mCodeAdapter.addData(0, codeBeanList);
            }
        } else {
            SnbToast.showLong(msg);
            playSound(SoundStructManager.getError());
        }
        // The count is refreshed on every outcome, including failure and rejected batches.
        updateCodeCount();
    }
}
