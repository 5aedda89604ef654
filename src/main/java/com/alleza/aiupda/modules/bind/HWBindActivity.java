/*
 * Binds a list of SN codes to one product barcode and submits them together. A scanned product
 * barcode is looked up through BarCodePresenter, and the answer comes back in
 * requestBarCodeResult. That callback stores the chosen product in the mBarCode LiveData, whose
 * observer fills the info label. An SN big code is split on whitespace into many small-code rows,
 * while SN small codes are added one at a time; mScanType records which kind fills the list, so
 * switching kinds asks before replacing it. bindCodeProduct needs both a product and at least one
 * code. The lock checkbox keeps the product across clears, and its state is read from and written
 * back to the module params table for each user.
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
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.db.PdaDatabase;
import com.alleza.aiupda.db.dao.ModuleParamsDao;
import com.alleza.aiupda.db.entity.ModuleParamsEntity;
import com.alleza.aiupda.globale.UserManager;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.mvp.BarCodePresenter;
import com.alleza.aiupda.util.DialogFactory;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class HWBindActivity extends PdaActivity implements BarCodePresenter.IBarCodeView{

    /**
     * Cap checked before each SN scan; at this many rows, new SN codes are refused with a tip and
     * the warning sound.
     */
    private static int MAX_SIZE = 100;

    private CheckBox lockBarCodeBtn;
    private TextView barCodeInfoView;
    private TextView codeCountView;
    private RecyclerView mRecyclerView;

    private SmallCodeAdapter mCodeAdapter;
    // 1: codes came from an SN big code, 2: codes were scanned as SN small codes
    private int mScanType = -1; 
    /**
     * Raw text of the last SN big code loaded, used to spot the same big code scanned again; reset
     * to empty on a successful submit.
     */
    private String bigCode;

    /**
     * Currently selected product barcode; null means none. Writes go through postValue, and the
     * observer in bindEvent redraws the label.
     */
    private MutableLiveData<BarCodeBean> mBarCode;

    private ModuleParamsDao mModuleParamsDao;

    private QMUITipDialog progressTipDialog;

    private BarCodePresenter mBarCodePresenter;

    @Override
    public void initView(View v) {
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);
        barCodeInfoView = findViewById(R.id.tv_bar_code_info);
        lockBarCodeBtn = findViewById(R.id.cb_check_product_btn);
    }

    @Override
    protected void bindData() {

        bigCode = "";
        mBarCode = new MutableLiveData<>();

        mCodeAdapter = new SmallCodeAdapter();
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(8));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);

        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_product_bind_huawei));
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
        // Restores the lock checkbox from the row keyed by user, module and LOCK_BAR_CODE. A null
        // row, when nothing has been saved yet, leaves the checkbox as laid out.
        mModuleParamsDao.getModuleParams(
                UserManager.getInstance().getUserBean().getUserID(),
                com.alleza.aiupda.bean2.local.Module.HUAWEI_PRODUCT_BIND.name(),
                ModuleParamsEntity.ModuleParamsKey.LOCK_BAR_CODE.name())
                .observe(this, moduleParamsEntity -> {
                    if (moduleParamsEntity != null) {
                        lockBarCodeBtn.setChecked(moduleParamsEntity.isLockBarCode());
                    }
                });
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Null clears the label; otherwise it shows the barcode and SKU name on two lines.
        mBarCode.observe(this, productBarCodeBean -> {
            String info = "";
            if (productBarCodeBean != null) {
                info = productBarCodeBean.getBarCode() + "\n" + productBarCodeBean.getSkuName();
            }
            barCodeInfoView.setText(info);
        });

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
        // The presenter is attached to this view and to the lifecycle; its results come back
        // through requestBarCodeResult.
        mBarCodePresenter = new BarCodePresenter();
        mBarCodePresenter.attach(this);
        getLifecycle().addObserver(mBarCodePresenter);
    }

    private void cleanInfo() {
        clearQrCodeFocusEdit();
        mCodeAdapter.setList(new ArrayList<>());
        // With the lock checked, the product survives clearing and submission, so several batches
        // can be bound to it without rescanning.
        if (!lockBarCodeBtn.isChecked()) {
            mBarCode.postValue(null);
        }
        updateCodeCount();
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

    @Override
    public void requestBarCodeResult(boolean success, List<BarCodeBean> barCodeBeans, String errorMsg) {
        // Dismisses the loading tip shown when the barcode lookup started, on success and failure
        // alike.
        getProgressTipDialog().dismiss();
        if (success) {
            // A single match is applied directly; any other count lets the user pick from a menu,
            // and only a BarCodeBean pick is applied.
            if (barCodeBeans.size() == 1) {
                replaceBarCode(barCodeBeans.get(0));
            } else {
                dialogShow(DialogFactory.productMenu(getContext(), barCodeBeans, selectItem -> {
                    if (selectItem instanceof BarCodeBean) {
                        replaceBarCode((BarCodeBean) selectItem);
                    }
                }));
            }
        } else {
            SnbToast.showLong(errorMsg);
            playSound(SoundStructManager.getError());
        }
    }

    /**
     * No current product: set it. A different barcode: ask before replacing, showing both
     * products. The same barcode: nothing changes.
     */
    private void replaceBarCode(BarCodeBean barCodeBean) {
        if (mBarCode.getValue() == null) {
            mBarCode.postValue(barCodeBean);
        } else {
            if (!barCodeBean.getBarCode().equals(mBarCode.getValue().getBarCode())) {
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
    }

    private void updateCodeCount() {
        codeCountView.setText(String.format(Locale.getDefault(), "数量:%d", mCodeAdapter.getData().size()));
    }

    private void bindCodeProduct() {
        // Checks run in order: a product, then a non-empty barcode string, then at least one SN
        // code. Each failure shows a tip and sends nothing.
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

        // The adapter's list is passed as is, not copied. On success everything is cleared,
        // including bigCode, and the product stays only when locked. On failure the list is kept
        // for another try.
        HttpPdaModel2.productBind(barCode, codeBeans, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                SnbToast.showLong("产品绑定成功");
                bigCode = "";
                cleanInfo();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dialogShow(new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setMessage("绑定失败:\n" + StringUtil.formatError(errorCode, msg))
                        .create());
            }
        });
    }


    @Override
    public PlayStruct onScanResult(String codeStr) {
        SnbLog.e(">>>>>>>扫描获得：" + codeStr);
        PlayStruct playStruct = SoundStructManager.getNormal();

        if (canScan() && !StringUtil.isEmpty(codeStr)) {
            ScanCodeInfoBean codeBean = ScanCodeUtil.parsingCode(codeStr);
            CodeType codeType = codeBean.getCodeType();
            if (codeType == CodeType.SN_BIG_CODE) {
                // The limit is checked against the rows already listed, before the big code is
                // split.
                if (mCodeAdapter.getData().size() >= MAX_SIZE) {
                    tipShow(QMTipExt.getInfo(getContext(), "太多了，先提交下吧"));
                    playStruct = SoundStructManager.getWarning();
                } else {
                    // Empty list: load the big code directly. Example: "S1 S2 S3" splits into S1,
                    // S2, S3; each goes to index 0, so the rows read S3, S2, S1 and the count is
                    // 3.
                    if (mCodeAdapter.getData().isEmpty()) {
                        bigCode = codeBean.getCode();
                        List<String> codeList = Arrays.asList(codeBean.getCode().split("\\s+"));
                        SnbLog.e("sn码 >>>>>>>>", codeList.size() + codeList.toString());
                        for (int i = 0; i < codeList.size(); i ++) {
                            SmallCodeBean smallCodeBean = new SmallCodeBean();
                            smallCodeBean.setCode(codeList.get(i));
                            smallCodeBean.setLink(codeList.get(i));
                            mCodeAdapter.addData(0, smallCodeBean);
                            mRecyclerView.smoothScrollToPosition(0);
                        }
                        updateCodeCount();
                        mScanType = 1;
                    } else {
                        // If the rows came from a big code and the same big code is scanned again,
                        // it counts as a repeat. Otherwise, for another big code or a list of
                        // small codes, a dialog asks whether to replace all rows.
                        if (mScanType != 2 && (bigCode.equals(codeBean.getCode()) || mCodeAdapter.getData().isEmpty())) {
                            SnbToast.showLong("请勿重复录入");
                            playStruct = SoundStructManager.getExist();
                        } else {
                            dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                                    .setMessage("sn码已经扫入，是否全部替换?")
                                    .addAction("确定", (dialog, index) -> {
                                        dialog.dismiss();
                                        bigCode = codeBean.getCode();
                                        // The old rows are dropped only after confirming; cancel
                                        // keeps the list, bigCode and mScanType unchanged.
                                        mCodeAdapter.getData().clear();
                                        List<String> codeList = Arrays.asList(codeBean.getCode().split("\\s+"));
                                        for (int i = 0; i < codeList.size(); i ++) {
                                            SmallCodeBean smallCodeBean = new SmallCodeBean();
                                            smallCodeBean.setCode(codeList.get(i));
                                            smallCodeBean.setLink(codeList.get(i));
                                            mCodeAdapter.addData(0, smallCodeBean);
                                            mRecyclerView.smoothScrollToPosition(0);
                                        }
                                        updateCodeCount();
                                        mScanType = 1;
                                    })
                                    .addAction("取消", (dialog, index) -> {
                                        dialog.dismiss();
                                    })
                                    .create());
                        }
                    }
                }

            } else if (codeType == CodeType.SN_SMALL_CODE) {
                if (mCodeAdapter.getData().size() >= MAX_SIZE) {
                    tipShow(QMTipExt.getInfo(getContext(), "太多了，先提交下吧"));
                    playStruct = SoundStructManager.getWarning();
                } else {
                    // A small code scanned over a list filled from a big code asks to replace all
                    // rows with this one code; bigCode is left as it was.
                    if (mScanType == 1 && !mCodeAdapter.getData().isEmpty()) {
                        dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                                .setMessage("sn大码已经扫入，是否全部替换为小码?")
                                .addAction("确定", (dialog, index) -> {
                                    dialog.dismiss();
                                    mCodeAdapter.getData().clear();
                                    SmallCodeBean smallCodeBean = new SmallCodeBean();
                                    smallCodeBean.setCode(codeBean.getCode());
                                    smallCodeBean.setLink(codeBean.getCode());
                                    mCodeAdapter.addData(0, smallCodeBean);
                                    mRecyclerView.smoothScrollToPosition(0);
                                    updateCodeCount();
                                    mScanType = 2;
                                })
                                .addAction("取消", (dialog, index) -> {
                                    dialog.dismiss();
                                })
                                .create());
                    } else {
                        SmallCodeBean smallCodeBean = new SmallCodeBean();
                        smallCodeBean.setCode(codeBean.getCode());
                        smallCodeBean.setLink(codeBean.getCode());
                        // Duplicates are found through SmallCodeBean equality, with code and link
                        // both set to the scanned text.
                        if (mCodeAdapter.getData().contains(smallCodeBean)) {
                            SnbToast.showLong("请勿重复录入");
                            playStruct = SoundStructManager.getExist();
                        } else {
                            mCodeAdapter.addData(0, smallCodeBean);
                            mRecyclerView.smoothScrollToPosition(0);
                            updateCodeCount();
                            mScanType = 2;
                        }
                    }
                }
            } else if (codeType ==CodeType.BAR_CODE) {
                // The barcode lookup completes later. The loading tip stays until
                // requestBarCodeResult, and this scan returns the normal sound; a failed lookup
                // plays the error sound from there.
                getProgressTipDialog().show();
                mBarCodePresenter.requestBarCode(codeBean.getCode());
            } else if (codeType == CodeType.BIG_CODE || codeType == CodeType.SMALL_CODE) {
                SnbToast.showLong("请扫描SN码");
                playStruct = SoundStructManager.getUnKnow();
            } else {
                SnbToast.showLong("未解析到条码信息");
                playStruct = SoundStructManager.getUnKnow();
            }
        }

        clearQrCodeFocusEdit();
        return playStruct;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Saves the checkbox state under the same user, module and key that bindData reads, so the
        // next open restores it.
        ModuleParamsEntity moduleParamsEntity = new ModuleParamsEntity();
        moduleParamsEntity.setUserID(UserManager.getInstance().getUserBean().getUserID());
        moduleParamsEntity.setModule(com.alleza.aiupda.bean2.local.Module.HUAWEI_PRODUCT_BIND.name());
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
    protected int operationView() {
        return R.layout.activity_hwpackage;
    }
}
