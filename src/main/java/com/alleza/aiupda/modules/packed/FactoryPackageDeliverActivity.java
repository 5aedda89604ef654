/*
 * Runs a packing screen that binds scanned item codes to one product and one case code, then
 * submits the binding with an authorizing name. Each scan enters onScanResult, which sorts the
 * code by its parsed type. Product bar codes go to the presenter, and its answer comes back
 * through requestBarCodeResult into the mBarCode LiveData, which also drives the product info
 * text. Small item codes are kept in the adapter list, and the case code is kept in bigCodeView
 * together with bigCodeLink. The lock, limit and strict settings are loaded per user from the
 * database in bindData and written back in onDestroy.
 */
package com.alleza.aiupda.modules.packed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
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
import com.alleza.aiupda.db.entity.ModuleParamsEntity.ModuleParamsKey;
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
 * Implements IBarCodeView so that BarCodePresenter can return product lookups to
 * requestBarCodeResult.
 */
public class FactoryPackageDeliverActivity extends PdaActivity implements BarCodePresenter.IBarCodeView {


    /**
     * When checked, bindCodeProduct only submits if the number of small codes equals the limit
     * exactly.
     */
    private CheckBox strictBtn;
    private TextView barCodeInfoView;
    private TextView codeCountView;
    private RecyclerView mRecyclerView;
    /**
     * When checked, clearInfo keeps the current product instead of resetting it to null.
     */
    private CheckBox lockBarCodeBtn;
    /**
     * When checked, clearInfo keeps the authorizing name.
     */
    private CheckBox lockAuthorizationBtn;
    /**
     * Holds the upper limit of small codes per case, which both the scan check and the strict
     * submit check read.
     */
    private AddSubViewHolder mAddSubViewHolder;

    private TextView bigCodeView;

    private SmallCodeAdapter mCodeAdapter;
    private BarCodePresenter mBarCodePresenter;
    private QMUITipDialog progressTipDialog;

    /**
     * Current product, or null when none has been scanned; small and big code scans are refused
     * while it is null.
     */
    private MutableLiveData<BarCodeBean> mBarCode;
    private View clearUserBtn;
    private TextView userNameView;
    /**
     * Raw scanned text of the case code, while bigCodeView shows only the parsed code; both are
     * sent on submit.
     */
    private String bigCodeLink;
    /**
     * Stays null until the first successful fetch, so a null value tells showStoreSelectDialog to
     * request the list.
     */
    private List<String> storeList = null;
    private QMUIDialog storeDialog;
    private ModuleParamsDao mModuleParamsDao;

    @Override
    public void initView(View view) {
        View addSubView = findViewById(R.id.view_add_sub);
        strictBtn = findViewById(R.id.cb_strict_btn);
        mAddSubViewHolder = new AddSubViewHolder(addSubView);
        barCodeInfoView = findViewById(R.id.tv_bar_code_info);
        lockBarCodeBtn = findViewById(R.id.cb_check_product_btn);
        lockAuthorizationBtn = findViewById(R.id.cb_check_authorization_btn);
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);
        bigCodeView = findViewById(R.id.tv_big_qr_code);
        clearUserBtn = findViewById(R.id.img_clear_btn);
        userNameView = findViewById(R.id.edit_user_name_input);
    }

    @Override
    protected void bindData() {
        mBarCode = new MutableLiveData<>();
        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_factory_packing_deliver));
        navBean.setNavRightText(getString(R.string.clear));
        navBean.setNavRightTextClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                dialogShow(DialogFactory.clearData(getContext(), new DialogFactory.ActionListener<Boolean>() {
                    @Override
                    public void onClick(Boolean tag) {
                        clearInfo();
                        SnbToast.showLong("数据已清空");
                    }
                }));
            }
        });
        updateNavView(navBean);
        // Starts the limit at 20, which a saved TOP_LIMIT row replaces once the database observer
        // fires.
        mAddSubViewHolder.bindData(20);
        mCodeAdapter = new SmallCodeAdapter();
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(8));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);

        mModuleParamsDao = PdaDatabase.getSingleton().getModuleParamsDao();
        // Each row carries a single key, so each row updates only the control that matches its
        // key. Rows with other keys are ignored, and the observer runs again whenever the stored
        // rows change.
        mModuleParamsDao
                .getModuleParams(UserManager.getInstance().getUserBean().getUserID(), Module.FACTORY_PRODUCT_PACKING_DELIVER.name())
                .observe(this, moduleParamsEntities -> {
                    for (ModuleParamsEntity entity : moduleParamsEntities) {
                        if (ModuleParamsKey.LOCK_BAR_CODE.name().equals(entity.getParams())) {
                            lockBarCodeBtn.setChecked(entity.isLockBarCode());
                        } else if (ModuleParamsKey.TOP_LIMIT.name().equals(entity.getParams())) {
                            mAddSubViewHolder.bindData(entity.getPackageTopLimit());
                        } else if (ModuleParamsKey.TOP_LIMIT_STRICT.name().equals(entity.getParams())) {
                            strictBtn.setChecked(entity.isTopLimitStrict());
                        } else if (ModuleParamsKey.LOCK_AUTHORIZATION.name().equals(entity.getParams())) {
                            lockAuthorizationBtn.setChecked(entity.isLockAuthorization());
                        }
                    }
                });
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        mBarCode.observe(this, barCode -> {
            // A null product, such as after clearInfo, blanks the info text.
            String info = barCode != null ? barCode.getBarCode() + "\n" + barCode.getSkuName() : "";
            barCodeInfoView.setText(info);
        });
        // Typed text is sent through onScanResult, so it is parsed and routed by code type in the
        // same way as a hardware scan.
        barCodeInfoView.setOnClickListener(v -> dialogShow(DialogFactory.inputDialog(getContext(), "手动输入产品69码", "请输入产品69码", this::onScanResult)));
        mCodeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.img_remove_btn) {
                // The count label is refreshed after removal so that it matches the adapter size.
                mCodeAdapter.remove(position);
                updateCodeCount();
            }
        });
        userNameView.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                showStoreSelectDialog();
            }
        });

        clearUserBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                userNameView.setText("");
            }
        });
    }

    /**
     * The first tap shows the spinner and fetches the list, and requestStoreList calls back into
     * this method on success, when the list is no longer null. On failure the list stays null, so
     * the next tap fetches again.
     */
    private void showStoreSelectDialog() {
        if (storeList == null) {
            getProgressTipDialog().show();
            requestStoreList();
        } else {
            getStoreDialog().show();
        }
    }

    /**
     * Built once from storeList and then cached. Each menu item writes its store name into
     * userNameView and closes the dialog.
     */
    private QMUIDialog getStoreDialog() {
        if (storeDialog == null) {
            QMUIDialog.MenuDialogBuilder dialogBuilder = new QMUIDialog.MenuDialogBuilder(getContext());
            for (String store : storeList) {
                dialogBuilder.addItem(store, (dialog, index) -> {
                    userNameView.setText(store);
                    dialog.dismiss();
                });
            }
            storeDialog = dialogBuilder.create();
        }
        return storeDialog;
    }

    @Override
    protected int operationView() {
        return R.layout.activity_factory_package_deliver;
    }


    @Override
    protected void onSubmitClick() {
        bindCodeProduct();
    }

    @Override
    protected void operation() {
        super.operation();
        // The presenter is attached to this view and also registered on the lifecycle, so it
        // follows the activity's lifecycle events.
        mBarCodePresenter = new BarCodePresenter();
        mBarCodePresenter.attach(this);
        getLifecycle().addObserver(mBarCodePresenter);
    }

    /**
     * Called after the user confirms the clear action and after a successful submit. postValue
     * applies the null product asynchronously, so mBarCode.getValue() may still return the old
     * product right after this call.
     */
    private void clearInfo() {
        clearQrCodeFocusEdit();
        mCodeAdapter.setList(new ArrayList<>());
        if (!lockBarCodeBtn.isChecked()) mBarCode.postValue(null);
        if (!lockAuthorizationBtn.isChecked()) userNameView.setText("");
        bigCodeView.setText("");
        updateCodeCount();
    }

    /**
     * Builds one shared loading dialog on first use. Its isShowing state also serves as the busy
     * flag for bar code scans in onScanResult.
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
    public void requestBarCodeResult(boolean isSuccess, List<BarCodeBean> data, String message) {
        // The spinner was shown before requestBarCode, so every result path dismisses it first.
        getProgressTipDialog().dismiss();
        if (isSuccess) {
            // A single match is applied directly; otherwise the operator picks the product from a
            // menu.
            if (data.size() == 1) {
                replaceBarCode(data.get(0));
            } else {
                //多个产品
                dialogShow(DialogFactory.productMenu(getContext(), data, iBeanItem -> {
                    if (iBeanItem instanceof BarCodeBean) {
                        replaceBarCode((BarCodeBean) iBeanItem);
                    }
                }));
            }
        } else {
            tipShow(QMTipExt.getFail(getContext(), message));
        }
    }

    /**
     * With no current product the new one is set at once. A different bar code asks the operator
     * to confirm the swap and shows both products. The same bar code changes nothing.
     */
    private void replaceBarCode(BarCodeBean barCodeBean) {
        if (mBarCode.getValue() == null) {
            mBarCode.postValue(barCodeBean);
        } else {
            if (!barCodeBean.getBarCode().equals(mBarCode.getValue().getBarCode())) {//不一样
                dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                        .setMessage("当前装箱产品为:\n" + mBarCode.getValue().getBarCode() + "\n" + mBarCode.getValue().getSkuName() + "\n是否替换为:\n" + barCodeBean.getBarCode() + "\n" + barCodeBean.getSkuName())
                        .addAction("确定", (dialog, index) -> {
                            dialog.dismiss();
                            mBarCode.postValue(barCodeBean);
                        })
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .create());
            }
        }
    }

    /**
     * The count shown is the adapter's list size, which removal, scans and clearInfo keep in step.
     */
    private void updateCodeCount() {
        codeCountView.setText("数量:" + mCodeAdapter.getData().size());
    }

    /**
     * Checks run in order: product, authorizing name, product bar code, case code, at least one
     * small code, then the strict count. For example, with a limit of 20 and strict checked, 19
     * codes are refused; with strict unchecked, 19 are submitted.
     */
    private void bindCodeProduct() {
        if (mBarCode.getValue() == null) {
            tipShow(QMTipExt.getFail(getContext(), "请扫产品条码"));
            return;
        }
        String authorizationName = userNameView.getText().toString();
        if (StringUtil.isEmpty(authorizationName)) {
            SnbToast.showSmart("请输入授权人姓名");
            return;
        }
        String bigCode = bigCodeView.getText().toString().trim();
        String barCode = mBarCode.getValue().getBarCode();
        List<SmallCodeBean> data = mCodeAdapter.getData();
        if (StringUtil.isEmpty(barCode)) {
            tipShow(QMTipExt.getFail(getContext(), "请扫产品条码"));
            return;
        }
        if (StringUtil.isEmpty(bigCode)) {
            tipShow(QMTipExt.getFail(getContext(), "请扫大码"));
            return;
        }
        if (data.size() == 0) {
            tipShow(QMTipExt.getFail(getContext(), "请扫描产品二维码"));
            return;
        }
        if (strictBtn.isChecked()) {
            if (data.size() != mAddSubViewHolder.getLimitNumber()) {
                tipShow(QMTipExt.getFail(getContext(), "扫入数量与箱规不符"));
                return;
            }
        }
        // The spinner stays up until either callback dismisses it.
        getProgressTipDialog().show();
        HttpPdaModel2.bindCodeDeliver(authorizationName, barCode, bigCode, bigCodeLink, data, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                getProgressTipDialog().dismiss();
                SnbToast.showLong("绑定成功");
                // Only success clears the screen, so after a failure the scanned data stays in
                // place for a retry.
                clearInfo();
            }

            @Override
            public void onFail(int code, String message) {
                getProgressTipDialog().dismiss();
                dialogShow(new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setMessage("绑定失败:\n" + StringUtil.formatError(code, message))
                        .create());
            }
        });
    }


    /**
     * Returns the sound to play for this scan, which is the normal sound unless a branch picks
     * another. When canScan() is false or the text is empty, nothing is changed.
     */
    @Override
    public PlayStruct onScanResult(String qrCode) {
        PlayStruct playStruct = SoundStructManager.getNormal();
        if (canScan()) {
            if (!StringUtil.isEmpty(qrCode)) {//扫码有效
                ScanCodeInfoBean scanCode = ScanCodeUtil.parsingCode(qrCode);
                // Small codes need a product first and are capped at the limit.
                if (scanCode.getCodeType() == CodeType.SMALL_CODE) {//小码
                    if (mBarCode.getValue() == null) {
                        SnbToast.showLong("请先扫描条形码");
                        return SoundStructManager.getWarning();
                    } else {
                        // For example, with a limit of 20 and 20 codes already listed, the 21st
                        // scan is refused with the warning sound.
                        if (mCodeAdapter.getData().size() >= mAddSubViewHolder.getLimitNumber()) {
                            tipShow(QMTipExt.getInfo(getContext(), "已经到达最大个数了,请先提交吧"));
                            return SoundStructManager.getWarning();
                        } else {
                            SmallCodeBean smallCodeBean = new SmallCodeBean();
                            smallCodeBean.setCode(scanCode);
                            // Duplicates are detected by contains, which relies on SmallCodeBean
                            // equality. New codes go to the top of the list, and the list scrolls
                            // there.
                            if (!mCodeAdapter.getData().contains(smallCodeBean)) {
                                mCodeAdapter.addData(0, smallCodeBean);
                                mRecyclerView.smoothScrollToPosition(0);
                                updateCodeCount();
                            } else {
                                SnbToast.showSmart(smallCodeBean.getCode() + "已存在");
                                playStruct = SoundStructManager.getExist();
                            }
                        }
                    }
                } else if (scanCode.getCodeType() == CodeType.BIG_CODE) {
                    if (mBarCode.getValue() == null) {
                        SnbToast.showLong("请先扫描条形码");
                        return SoundStructManager.getWarning();
                    } else {
                        // The first case code is taken directly. A repeat of the same code only
                        // plays the exist sound, and a different code asks whether to exchange.
                        String originBigCode = bigCodeView.getText().toString().trim();
                        if (originBigCode.equals("")) {
                            // The raw scan is kept as the link while the parsed code is displayed.
                            this.bigCodeLink = qrCode;
                            bigCodeView.setText(scanCode.getCode());
                            Snackbar.make(bigCodeView, "添加大码:" + scanCode.getCode(), Snackbar.LENGTH_SHORT).show();
                        } else {
                            String newBigCode = scanCode.getCode();
                            if (newBigCode.equals(originBigCode)) {
                                SnbToast.showSmart("大码相同");
                                return SoundStructManager.getExist();
                            } else {
                                // The exist sound plays at once; the exchange is only applied if
                                // the operator confirms the dialog.
                                playStruct = SoundStructManager.getExist();
                                dialogShow(DialogFactory.bigCodeExchange(getContext(), originBigCode, newBigCode, tag -> {
                                    bigCodeLink = qrCode;
                                    bigCodeView.setText(newBigCode);
                                }));
                            }
                        }
                    }
                } else if (scanCode.getCodeType() == CodeType.BAR_CODE) {
                    // While a lookup is in flight, further bar code scans are ignored so that a
                    // second request is not started.
                    if (getProgressTipDialog().isShowing()) {//屏蔽重复操作
                        SnbToast.showSmart("正在请求....");
                        return SoundStructManager.getNormal();
                    } else {
                        getProgressTipDialog().show();
                        //解析69码
                        mBarCodePresenter.requestBarCode(scanCode.getCode());
                    }
                } else {
                    // Any other parsed type is reported as unrecognised and gets the unknown
                    // sound.
                    SnbToast.showLong("未解析到条码信息");
                    playStruct = SoundStructManager.getUnKnow();
                }
            }
        }
        // Runs on every path that does not return early, including when canScan() is false or the
        // scan text is empty.
        clearQrCodeFocusEdit();
        return playStruct;
    }

    @Override
    protected void onDestroy() {
        // Saves the current state of the four settings as strings for this user and module, so
        // that bindData can restore them next time.
        super.onDestroy();
        List<ModuleParamsEntity> entities = new ArrayList<>();
        entities.add(entity(ModuleParamsKey.LOCK_BAR_CODE, String.valueOf(lockBarCodeBtn.isChecked())));
        entities.add(entity(ModuleParamsKey.TOP_LIMIT, String.valueOf(mAddSubViewHolder.getLimitNumber())));
        entities.add(entity(ModuleParamsKey.TOP_LIMIT_STRICT, String.valueOf(strictBtn.isChecked())));
        entities.add(entity(ModuleParamsKey.LOCK_AUTHORIZATION, String.valueOf(lockAuthorizationBtn.isChecked())));
        // The database write goes through SqlTask, with entities built beforehand from the current
        // state of the views.
        new SqlTask<>(new SqlTask.VoidCallBack() {
            @Override
            public Void doAction() {
                mModuleParamsDao.updateModuleParams(entities);
                return null;
            }
        }).execute();
    }

    /**
     * Builds one parameter row keyed by the current user and this module, holding the given key
     * and its string value.
     */
    private ModuleParamsEntity entity(ModuleParamsKey key, String value) {
        ModuleParamsEntity entity = new ModuleParamsEntity();
        entity.setUserID(UserManager.getInstance().getUserBean().getUserID());
        entity.setModule(Module.FACTORY_PRODUCT_PACKING_DELIVER.name());
        entity.setKeyValue(key, value);
        return entity;
    }


    /**
     * Success stores the list and calls showStoreSelectDialog again to open the menu. Failure only
     * hides the spinner and leaves storeList null.
     */
    public void requestStoreList() {
        HttpPdaModel2.getFactoryPackingDistributorList(new MvpCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                getProgressTipDialog().dismiss();
                storeList = list;
                showStoreSelectDialog();
            }

            @Override
            public void onFail(int code, String message) {
                getProgressTipDialog().dismiss();
            }
        });
    }
}
