/*
 * Runs a box-packing screen. The worker picks a product by its bar code, scans small codes into a
 * list up to a box limit, scans one big code, then submits all three to be bound together. A bar
 * code scan goes through BarCodePresenter, and its answer comes back in requestBarCodeResult and
 * lands in mBarCode, which drives the product label. Small and big codes are refused until a
 * product is held. The lock, limit and strict settings are loaded per user and module in bindData
 * and saved back in onDestroy.
 */
package com.alleza.aiupda.modules.packed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.splash.SqlTask;
import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import com.google.android.material.snackbar.Snackbar;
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
import com.alleza.aiupda.util.DialogFactory;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.view.AddSubViewHolder;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 生产单位装箱
 */
public class FactoryPackageActivity extends PdaActivity implements BarCodePresenter.IBarCodeView {
    //箱规
    private AddSubViewHolder mAddSubViewHolder;
    //锁定产品编号
    private CheckBox lockBarCodeBtn;
    //严格核查卡
    private CheckBox strictBtn;
    //产品名称
    private TextView barCodeInfoView;
    //二维码个数
    private TextView codeCountView;
    //小码列表
    private RecyclerView mRecyclerView;
    //大码
    private TextView bigCodeView;

    /**
     * Product currently being packed, or null when none is chosen. The bindEvent observer redraws
     * the label from it. Values are set with postValue, so getValue sees a new value only after
     * the main thread has dispatched it.
     */
    private MutableLiveData<BarCodeBean> mBarCode;

    private BarCodePresenter mBarCodePresenter;
    private SmallCodeAdapter mCodeAdapter;
    /**
     * Built lazily by getProgressTipDialog. Its showing state also serves as the busy flag that
     * onScanResult checks before it starts another bar code request.
     */
    private QMUITipDialog progressTipDialog;
    private ModuleParamsDao mModuleParamsDao;
    /**
     * Raw scanned text of the current big code, while bigCodeView shows the parsed code. Both are
     * sent in the bind request. It is overwritten whenever a big code is accepted.
     */
    private String bigCodeLink;

    @Override
    public void initView(View contentView) {
        // The add/sub widget is wrapped by AddSubViewHolder, whose limit number acts as the box
        // size.
        View addSubView = findViewById(R.id.view_add_sub);
        strictBtn = findViewById(R.id.cb_strict_btn);
        mAddSubViewHolder = new AddSubViewHolder(addSubView);

        barCodeInfoView = findViewById(R.id.tv_bar_code_info);
        lockBarCodeBtn = findViewById(R.id.cb_check_product_btn);
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);
        bigCodeView = findViewById(R.id.tv_big_qr_code);

    }

    @Override
    protected void bindData() {
        mBarCode = new MutableLiveData<>();
        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_factory_packing));
        navBean.setNavRightText(getString(R.string.clear));
        navBean.setNavRightTextClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View view) {
                dialogShow(DialogFactory.clearData(getContext(), new DialogFactory.ActionListener<Boolean>() {
                    @Override
                    public void onClick(Boolean params) {
                        clearInfo();
                        SnbToast.showLong("数据已清空");
                    }
                }));
            }
        });
        updateNavView(navBean);
        // Default box size of 20. It stays in force unless a stored TOP_LIMIT row arrives from the
        // query below.
        mAddSubViewHolder.bindData(20);
        mCodeAdapter = new SmallCodeAdapter();
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(8));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);
        mModuleParamsDao = PdaDatabase.getSingleton().getModuleParamsDao();
        // Stored settings for this user and this module are observed with the activity lifecycle.
        // Each row is matched by its key name, and rows with other keys are ignored. Each new
        // emission applies the settings again.
        mModuleParamsDao
                .getModuleParams(UserManager.getInstance().getUserBean().getUserID(),
                        Module.FACTORY_PRODUCT_PACKING.name()).observe(this, (moduleParamsEntities -> {
            for (ModuleParamsEntity moduleParamsEntity : moduleParamsEntities) {
                if (ModuleParamsEntity.ModuleParamsKey.LOCK_BAR_CODE.name()
                        .equals(moduleParamsEntity.getParams())) {
                    lockBarCodeBtn.setChecked(moduleParamsEntity.isLockBarCode());
                } else if (ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT.name()
                        .equals(moduleParamsEntity.getParams())) {
                    mAddSubViewHolder.bindData(moduleParamsEntity.getPackageTopLimit());
                } else if (ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT_STRICT.name()
                        .equals(moduleParamsEntity.getParams())) {
                    strictBtn.setChecked(moduleParamsEntity.isTopLimitStrict());
                }

            }
        }));


    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        mBarCode.observe(this, new Observer<BarCodeBean>() {
            @Override
            public void onChanged(BarCodeBean labelBean) {
                String info;
                if (null != labelBean) {
                    // Bar code and SKU name are shown on two lines, and the label is blanked when
                    // the product is cleared.
                    info = labelBean.getBarCode() + "\n" + labelBean.getSkuName();
                } else {
                    info = "";
                }
                barCodeInfoView.setText(info);
            }
        });
        barCodeInfoView.setOnClickListener(view -> {
            // Typed text goes through onScanResult, so it is parsed and handled by the same rules
            // as a scanned code.
            dialogShow(DialogFactory.inputDialog(getContext(), "手动输入产品69码", "请输入产品69码", barcode -> {
                onScanResult(barcode);
            }));
        });
        mCodeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.img_remove_btn) {
                // Removing a row frees a place under the box limit, so the count must be refreshed
                // straight away.
                mCodeAdapter.removeAt(position);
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
        // The presenter must exist before a bar code scan reaches requestBarCode. It is added as a
        // lifecycle observer so it follows this activity's lifecycle.
        mBarCodePresenter = new BarCodePresenter();
        mBarCodePresenter.attach(this);
        getLifecycle().addObserver(mBarCodePresenter);
    }

    private void clearInfo() {
        clearQrCodeFocusEdit();
        mCodeAdapter.setList(new ArrayList<>());
        // With lock checked the product survives the clear, so the next box of the same product
        // needs no new bar code scan.
        if (!lockBarCodeBtn.isChecked()) {
            mBarCode.postValue(null);
        }
        // Emptying the big code text makes the next big code scan take the first-time branch,
        // which also replaces bigCodeLink.
        bigCodeView.setText("");
        updateCodeCount();
    }

    private QMUITipDialog getProgressTipDialog() {
        if (null == progressTipDialog) {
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
        getProgressTipDialog().dismiss();
        if (success) {
            // A single match is applied at once. Any other count, including zero, opens a product
            // menu to pick from.
            if (barCodeBeans.size() == 1) {
                replaceBarCode(barCodeBeans.get(0));
            } else {
                dialogShow(DialogFactory.productMenu(getContext(), barCodeBeans, localBean -> {
                    if (localBean instanceof BarCodeBean) {
                        replaceBarCode((BarCodeBean) localBean);

                    }
                }));
            }
        } else {
            tipShow(QMTipExt.getFail(getContext(), msg));
        }
    }

    /**
     * Sets the product when none is held. If the new bar code equals the held one nothing happens.
     * If it differs, a confirm dialog decides, and scanned small codes and the big code stay in
     * place either way.
     */
    private void replaceBarCode(BarCodeBean barCodeBean) {
        if (null == mBarCode.getValue()) {
            mBarCode.postValue(barCodeBean);
        } else {
            if (!barCodeBean.getBarCode().equals(mBarCode.getValue().getBarCode())) {
                dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                        .setMessage("当前装箱产品为:\n" + mBarCode.getValue().getBarCode() + "\n" +
                                mBarCode.getValue().getSkuName() + "\n" +
                                "是否替换为:" + "\n" + barCodeBean.getBarCode() + "\n" + barCodeBean.getSkuName())
                        .addAction("确定", (dialog, index) -> {
                            dialog.dismiss();
                            mBarCode.postValue(barCodeBean);
                        })
                        .addAction("取消", (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .create());
            }
        }
    }

    private void updateCodeCount() {
        codeCountView.setText("数量:" + mCodeAdapter.getData().size());
    }

    /**
     * Checks run in order: product held, bar code not empty, big code present, at least one small
     * code. Each failure shows a tip and returns before any request.
     */
    private void bindCodeProduct() {
        if (null == mBarCode.getValue()) {
            tipShow(QMTipExt.getFail(getContext(), "请扫产品条码"));
            return;
        }
        String bigCode = bigCodeView.getText().toString().trim();
        String barCode = mBarCode.getValue().getBarCode();
        List<SmallCodeBean> codeList = mCodeAdapter.getData();
        if (StringUtil.isEmpty(barCode)) {
            tipShow(QMTipExt.getFail(getContext(), "请扫产品条码"));
            return;
        }
        if (StringUtil.isEmpty(bigCode)) {
            tipShow(QMTipExt.getFail(getContext(), "请扫大码"));
            return;
        }
        if (codeList.size() == 0) {
            tipShow(QMTipExt.getFail(getContext(), "请扫描产品二维码"));
            return;
        }
        // Strict mode needs an exact match with the box size. For example, with a limit of 20, 19
        // codes fail here. Without strict mode any count from 1 up to the limit passes, since
        // onScanResult already caps the list.
        if (strictBtn.isChecked()) {
            if (codeList.size() != mAddSubViewHolder.getLimitNumber()) {
                tipShow(QMTipExt.getFail(getContext(), "扫入数量与箱规不符"));
                return;
            }
        }

        // Shown before the request and dismissed in both callbacks. While it shows, onScanResult
        // also turns away bar code scans.
        getProgressTipDialog().show();

        HttpPdaModel2.bindThreeCode(
                barCode, bigCode, bigCodeLink, codeList, new MvpCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        getProgressTipDialog().dismiss();
                        SnbToast.showLong("绑定成功");
                        // Success resets the screen for the next box, keeping the product only
                        // when lock is checked.
                        clearInfo();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        getProgressTipDialog().dismiss();
                        dialogShow(new QMUIDialog.MessageDialogBuilder(getActivity())
                                .setMessage("绑定失败:\n" + StringUtil.formatError(code, msg))
                                .create());
                    }

                });

    }

    @Override
    public PlayStruct onScanResult(String code) {

        PlayStruct playStruct = SoundStructManager.getNormal();
        if (canScan() && !StringUtil.isEmpty(code)) {
            ScanCodeInfoBean codeInfoBean = ScanCodeUtil.parsingCode(code);
            if (codeInfoBean.getCodeType() == CodeType.SMALL_CODE) {
                if (null == mBarCode.getValue()) {
                    SnbToast.showLong("请先扫描条形码");
                    return SoundStructManager.getWarning();
                }
                // Caps the list at the box size. For example, with a limit of 20, the 21st code is
                // refused while 20 are listed.
                if (mCodeAdapter.getData().size() >= mAddSubViewHolder.getLimitNumber()) {
                    tipShow(QMTipExt.getInfo(getContext(), "已经到达最大个数了,请先提交吧"));
                    return SoundStructManager.getWarning();
                }
                SmallCodeBean smallCodeBean = new SmallCodeBean();
                smallCodeBean.setCode(codeInfoBean);

                // Duplicates are found with contains, so they depend on SmallCodeBean equality.
                // New codes go in at the top, and the list scrolls there.
                if (!mCodeAdapter.getData().contains(smallCodeBean)) {
                    mCodeAdapter.addData(0, smallCodeBean);
                    mRecyclerView.smoothScrollToPosition(0);
                    updateCodeCount();
                } else {
                    SnbToast.showSmart(smallCodeBean.getCode() + "已存在");
                    playStruct = SoundStructManager.getExist();
                }

            } else if (codeInfoBean.getCodeType() == CodeType.BIG_CODE) {
                if (null == mBarCode.getValue()) {
                    SnbToast.showLong("请先扫描条形码");
                    return SoundStructManager.getWarning();
                }
                // The first big code is taken directly along with its raw text. A repeat of the
                // same code only warns. A different code needs confirmation before it replaces the
                // old one.
                String oldBigCode = bigCodeView.getText().toString().trim();
                if (oldBigCode.equals("")) {
                    bigCodeLink = code;
                    bigCodeView.setText(codeInfoBean.getCode());
                    Snackbar.make(bigCodeView, "添加大码:" + codeInfoBean.getCode(), Snackbar.LENGTH_SHORT).show();
                } else {
                    String newBigCode = codeInfoBean.getCode();
                    if (newBigCode.equals(oldBigCode)) {
                        SnbToast.showSmart("大码相同");
                        return SoundStructManager.getExist();
                    }
                    // The exist sound is returned while the swap dialog waits. The text and the
                    // link change only if the dialog's action runs.
                    playStruct = SoundStructManager.getExist();
                    dialogShow(DialogFactory.bigCodeExchange(getContext(), oldBigCode, newBigCode, action -> {
                        bigCodeLink = code;
                        bigCodeView.setText(newBigCode);
                    }));
                }

            } else if (codeInfoBean.getCodeType() == CodeType.BAR_CODE) {
                // A showing progress dialog means a request is in flight, either a bar code lookup
                // or a bind, so this scan is dropped with the normal sound.
                if (getProgressTipDialog().isShowing()) {
                    SnbToast.showSmart("正在请求....");
                    return SoundStructManager.getNormal();
                }
                getProgressTipDialog().show();
                mBarCodePresenter.requestBarCode(codeInfoBean.getCode());
            } else {
                SnbToast.showLong("未解析到条码信息");
                playStruct = SoundStructManager.getUnKnow();
            }
        }
        // Reached by every path that does not return early. The early warning and exist returns
        // skip it.
        clearQrCodeFocusEdit();
        return playStruct;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three settings are read from the widgets now and stored as strings, so the task only
        // works on this list.
        List<ModuleParamsEntity> entities = new ArrayList<>();
        entities.add(entity(ModuleParamsEntity.ModuleParamsKey.LOCK_BAR_CODE, String.valueOf(lockBarCodeBtn.isChecked())));
        entities.add(entity(ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT, String.valueOf(mAddSubViewHolder.getLimitNumber())));
        entities.add(entity(ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT_STRICT, String.valueOf(strictBtn.isChecked())));
        SqlTask<Void> updateDbTask = new SqlTask<Void>(new SqlTask.VoidCallBack() {
            @Override
            public Void doAction() {
                // One row per key, in the same shape that bindData reads back on the next visit.
                mModuleParamsDao.updateModuleParams(entities);
                return null;
            }
        });
        updateDbTask.execute();
    }

    /**
     * Builds a settings row for the current user and this module, the same pair that the bindData
     * query filters on.
     */
    private ModuleParamsEntity entity(ModuleParamsEntity.ModuleParamsKey key, String params) {
        ModuleParamsEntity entity = new ModuleParamsEntity();
        entity.setUserID(UserManager.getInstance().getUserBean().getUserID());
        entity.setModule(Module.FACTORY_PRODUCT_PACKING.name());
        entity.setKeyValue(key, params);
        return entity;

    }


    @Override
    protected int operationView() {
        return R.layout.activity_factory_package;
    }


}
