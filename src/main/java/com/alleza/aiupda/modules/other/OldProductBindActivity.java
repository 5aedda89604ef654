/*
 * Collects the QR codes of individual products and one product barcode from the scanner, then
 * binds them together on the server. ScanCodeUtil sorts each scan by type: small codes go straight
 * into the SmallCodeAdapter list, while barcodes and big codes are looked up through
 * BarCodePresenter and BigCodePresenter. Their results are handled in requestBarCodeResult and
 * onSmallCodeResult. The chosen barcode lives in the mBarCode LiveData, which drives the info
 * text. A lock checkbox keeps that barcode across clears; its state is read from the module-params
 * table on start and written back on destroy.
 */
package com.alleza.aiupda.modules.other;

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

@Deprecated
public class OldProductBindActivity extends PdaActivity implements
        BarCodePresenter.IBarCodeView,
        BigCodePresenter.IBigCodeView {

    /**
     * Scans that would add to the list are refused once it already holds more than this many
     * codes, so with exactly 100 entries one more small code is still accepted.
     */
    private static final int MAX_SIZE = 100;
    private TextView codeCountView;
    private TextView barCodeInfoView;
    private RecyclerView mRecyclerView;

    private CheckBox lockBarCodeBtn;

    private SmallCodeAdapter mCodeAdapter;
    /**
     * Holds the selected product barcode; null means none is chosen, and the observer in bindEvent
     * redraws the info text on every change.
     */
    private MutableLiveData<BarCodeBean> mBarCode;

    private BarCodePresenter mBarCodePresenter;
    private BigCodePresenter mBigCodePresenter;
    private QMUITipDialog progressTipDialog;

    private ModuleParamsDao mModuleParamsDao;

    @Override
    protected int operationView() {
        return R.layout.activity_product_bind;
    }

    @Override
    public void initView(View rootView) {
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);
        barCodeInfoView = findViewById(R.id.tv_bar_code_info);
        lockBarCodeBtn = findViewById(R.id.cb_check_product_btn);
    }

    @Override
    protected void bindData() {
        mBarCode = new MutableLiveData<>();
        mCodeAdapter = new SmallCodeAdapter();
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(8));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);

        // The right-hand Clear action asks for confirmation through DialogFactory before wiping
        // the list.
        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_product_bind));
        navBean.setNavRightText(getString(R.string.clear));
        navBean.setNavRightTextClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                dialogShow(DialogFactory.clearData(getContext(), isOK -> {
                    clearInfo();
                    SnbToast.showLong("数据已清空");
                }));
            }
        });
        updateNavView(navBean);

        mModuleParamsDao = PdaDatabase.getSingleton().getModuleParamsDao();
        // Restores the lock checkbox from the row saved for this user, module and LOCK_BAR_CODE
        // key; a missing row leaves the checkbox as the layout set it.
        mModuleParamsDao.getModuleParams(UserManager.getInstance().getUserBean().getUserID(), com.alleza.aiupda.bean2.local.Module.OLD_PRODUCT_BIND.name(),
                ModuleParamsEntity.ModuleParamsKey.LOCK_BAR_CODE.name()).observe(this, entity -> {
            if (entity != null) {
                lockBarCodeBtn.setChecked(entity.isLockBarCode());
            }
        });
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        mBarCode.observe(this, barCodeBean -> {
            // A null value empties the text; clearInfo posts null when the lock is off.
            String info = "";
            if (barCodeBean != null) {
                info = barCodeBean.getBarCode() + "\n" + barCodeBean.getSkuName();
            }
            barCodeInfoView.setText(info);
        });
        mCodeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.img_remove_btn) {
                // The count is refreshed by hand because removing from the adapter does not touch
                // codeCountView.
                mCodeAdapter.remove(position);
                updateCodeCount();
            }
        });
    }

    @Override
    protected void onSubmitClick() {
        bindCodeProduct();
    }

    @Override
    protected void operation() {
        super.operation();
        mBarCodePresenter = new BarCodePresenter();
        mBarCodePresenter.attach(this);
        // Both presenters are added as lifecycle observers right after attach, so they follow this
        // activity's lifecycle.
        getLifecycle().addObserver(mBarCodePresenter);

        mBigCodePresenter = new BigCodePresenter();
        mBigCodePresenter.attach(this);
        getLifecycle().addObserver(mBigCodePresenter);
    }

    /**
     * Built lazily and reused for every lookup; touches outside cannot close it, so it stays until
     * a result callback dismisses it.
     */
    private QMUITipDialog getProgressTipDialog() {
        if (progressTipDialog == null) {
            progressTipDialog = new QMUITipDialog.Builder(getContext()).setTipWord("正在请求...").setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
            progressTipDialog.setCanceledOnTouchOutside(false);
        }
        return progressTipDialog;
    }

    @Override
    public void requestBarCodeResult(boolean result, List<BarCodeBean> data, String message) {
        getProgressTipDialog().dismiss();
        if (result) {
            // One match is applied directly; several matches open a menu, and only a picked
            // BarCodeBean is applied.
            if (data.size() == 1) {
                replaceBarCode(data.get(0));
            } else {
                dialogShow(DialogFactory.productMenu(getContext(), data, iBaseBean -> {
                    if (iBaseBean instanceof BarCodeBean) {
                        replaceBarCode((BarCodeBean) iBaseBean);
                    }
                }));
            }
        } else {
            SnbToast.showLong(message);
        }
    }

    private void replaceBarCode(BarCodeBean barCode) {
        // With no barcode chosen the new one is taken at once. An identical barcode does nothing,
        // and a different one needs confirmation before it replaces the current product.
        if (mBarCode.getValue() == null) {
            mBarCode.postValue(barCode);
        } else {
            if (!barCode.getBarCode().equals(mBarCode.getValue().getBarCode())) {
                dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                        .setMessage("当前装箱产品为:\n" + mBarCode.getValue().getBarCode() + "\n" + mBarCode.getValue().getSkuName() + "\n是否替换为:\n" + barCode.getBarCode() + "\n" + barCode.getSkuName())
                        .addAction("确定", (dialog, index) -> {
                            dialog.dismiss();
                            mBarCode.postValue(barCode);
                        })
                        .addAction("取消", (dialog, index) -> dialog.dismiss()).create());
            }
        }
    }

    private void updateCodeCount() {
        codeCountView.setText(String.format(Locale.getDefault(), "数量:%d", mCodeAdapter.getData().size()));
    }

    private void bindCodeProduct() {
        // A chosen barcode with non-empty text and at least one small code are both required
        // before the request is sent.
        if (mBarCode.getValue() == null) {
            tipShow(QMTipExt.getFail(getContext(), "请扫产品条码"));
            return;
        }
        String barCode = mBarCode.getValue().getBarCode();
        List<SmallCodeBean> data = mCodeAdapter.getData();
        if (StringUtil.isEmpty(barCode)) {
            tipShow(QMTipExt.getFail(getContext(), "请扫产品条码"));
            return;
        }
        if (data.size() == 0) {
            tipShow(QMTipExt.getFail(getContext(), "请扫描产品二维码"));
            return;
        }
        HttpPdaModel2.productBind(barCode, data, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // After a successful bind the list is emptied, and the barcode too unless locked.
                clearInfo();
                SnbToast.showLong("产品绑定成功");
            }

            @Override
            public void onFail(int code, String msg) {
                dialogShow(new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setMessage("绑定失败:\n" + StringUtil.formatError(code, msg))
                        .create());
            }
        });
    }

    private void clearInfo() {
        clearQrCodeFocusEdit();
        mCodeAdapter.setList(new ArrayList<>());
        // With the lock checked the barcode survives, so the same product stays selected for the
        // next batch of codes.
        if (!lockBarCodeBtn.isChecked()) {
            mBarCode.postValue(null);
        }
        updateCodeCount();
    }

    /**
     * 这里是Activity获得焦点后的扫码结果回调
     *
     * @param code 扫码结果
     */
    @Override
    public PlayStruct onScanResult(String code) {
        SnbLog.e(">>>>>>>扫描获得：" + code);
        // The returned PlayStruct picks the feedback sound: normal, unless one of the branches
        // below swaps in warning, exist or unknown.
        PlayStruct playStruct = SoundStructManager.getNormal();
        // When canScan() is false or the code is empty, nothing is parsed and the normal sound is
        // returned.
        if (canScan() && !StringUtil.isEmpty(code)) {
            ScanCodeInfoBean codeInfoBean = ScanCodeUtil.parsingCode(code);
            if (codeInfoBean.getCodeType() == CodeType.SMALL_CODE) {
                // 二维码
                if (mCodeAdapter.getData().size() > MAX_SIZE) {
                    tipShow(QMTipExt.getInfo(getContext(), "太多了，先提交下吧"));
                    playStruct = SoundStructManager.getWarning();
                } else {
                    SmallCodeBean smallCodeBean = new SmallCodeBean();
                    smallCodeBean.setCode(codeInfoBean);
                    // Duplicates are found with contains, so they depend on SmallCodeBean's
                    // equals; new codes go to the top and the list scrolls there.
                    if (!mCodeAdapter.getData().contains(smallCodeBean)) {
                        mCodeAdapter.addData(0, smallCodeBean);
                        mRecyclerView.smoothScrollToPosition(0);
                        updateCodeCount();
                    } else {
                        SnbToast.showSmart(smallCodeBean.getCode() + "已存在");
                        playStruct = SoundStructManager.getExist();
                    }
                }
            } else if (codeInfoBean.getCodeType() == CodeType.BAR_CODE) {
                // Barcode and big-code lookups show the progress dialog here; the matching result
                // callback dismisses it.
                getProgressTipDialog().show();
                mBarCodePresenter.requestBarCode(codeInfoBean.getCode());
            } else if (codeInfoBean.getCodeType() == CodeType.BIG_CODE) {
                // A big code is looked up only while the list is within the size limit; its small
                // codes arrive later in onSmallCodeResult.
                if (mCodeAdapter.getData().size() > MAX_SIZE) {
                    tipShow(QMTipExt.getInfo(getContext(), "太多了，先提交下吧"));
                    playStruct = SoundStructManager.getWarning();
                } else {
                    getProgressTipDialog().show();
                    mBigCodePresenter.requestSmallCode(codeInfoBean.getCode());
                }

            } else {
                SnbToast.showLong("未解析到条码信息");
                playStruct = SoundStructManager.getUnKnow();
            }
        }
        // The focused QR input is cleared after every scan, whatever the branch.
        clearQrCodeFocusEdit();
        return playStruct;
    }

    @Override
    public void onSmallCodeResult(boolean result, List<SmallCodeBean> data, String message) {
        getProgressTipDialog().dismiss();
        if (result) {
            // The loop stops at the first code already in the list. If any is found, none of the
            // returned codes are added, so a box's codes are merged whole or not at all.
            boolean isRepeat = false;
            for (SmallCodeBean smallCodeBean : data) {
                isRepeat = mCodeAdapter.getData().contains(smallCodeBean);
                if (isRepeat) {
                    break;
                }
            }
            if (isRepeat) {
                SnbToast.showSmart("部分产品已经存在,请确认装箱内容");
                playSound(SoundStructManager.getExist());
            } else {
                mCodeAdapter.addData(0, data);
            }
        } else {
            SnbToast.showSmart(message);
            playSound(SoundStructManager.getError());
        }
        // The count is refreshed on both outcomes, even when nothing was added.
        updateCodeCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the lock checkbox under the same user, module and key that bindData reads, running
        // the database update inside a SqlTask.
        ModuleParamsEntity moduleParamsEntity = new ModuleParamsEntity();
        moduleParamsEntity.setUserID(UserManager.getInstance().getUserBean().getUserID());
        moduleParamsEntity.setModule(com.alleza.aiupda.bean2.local.Module.OLD_PRODUCT_BIND.name());
        moduleParamsEntity.setParams(ModuleParamsEntity.ModuleParamsKey.LOCK_BAR_CODE.name());
        moduleParamsEntity.setLockBarCode(lockBarCodeBtn.isChecked());
        new SqlTask<Void>(new SqlTask.VoidCallBack() {
            @Override
            public Void doAction() {
                mModuleParamsDao.updateModuleParams(moduleParamsEntity);
                return null;
            }
        }).execute();
    }
}
