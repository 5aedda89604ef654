/*
 * Screen that binds a box code and a set of scanned item codes to one product code, then submits
 * them together through HttpPdaModel2.repackingV2. Every scan, or every code typed into the
 * manual-entry dialog, goes through onScanResult. It parses the code with ScanCodeUtil and routes
 * it by CodeType. Product codes are looked up through BarCodePresenter, which answers in
 * requestBarCodeResult. The chosen product is held in the mBarCode LiveData, and its observer
 * draws the product label. Small codes go into mCodeAdapter and the big code into bigCodeView. The
 * lock, limit and strict settings are loaded per user from ModuleParamsDao in bindData and written
 * back in onDestroy.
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
import com.alleza.aiupda.bean2.local.IItemBean;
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
 * 重新绑定
 */
public class RepackingActivityV2 extends PdaActivity implements BarCodePresenter.IBarCodeView {
    /**
     * Created lazily by getProgressTipDialog and reused. Whether it is showing also tells
     * onScanResult that a product lookup is still in flight.
     */
    private QMUITipDialog progressTipDialog;
    private BarCodePresenter mBarCodePresenter;
    private AddSubViewHolder mAddSubViewHolder;
    private TextView barCodeInfoView;
    private CheckBox lockBarCodeBtn;
    private TextView codeCountView;
    private RecyclerView mRecyclerView;
    private SmallCodeAdapter mCodeAdapter;
    private TextView bigCodeView;
    /**
     * Current product; null means none chosen yet, and both small and big codes are refused until
     * it is set.
     */
    private MutableLiveData<BarCodeBean> mBarCode;
    /**
     * Raw scanned text of the big code, while bigCodeView shows only the parsed code; both are
     * sent on submit.
     */
    private String bigCodeLink;
    private ModuleParamsDao mModuleParamsDao;
    /**
     * When checked, submission requires the code count to equal the limit exactly, not just stay
     * at or below it.
     */
    private CheckBox strictBtn;

    @Override
    protected int operationView() {
        return R.layout.activity_repacking_v2;
    }

    @Override
    public void initView(View content) {
        // bindData and bindEvent dereference these fields, so they rely on these lookups having
        // run first.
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
        // bindEvent observes this LiveData, so it must already exist when bindEvent runs.
        mBarCode = new MutableLiveData<>();
        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_repackaging));
        navBean.setNavRightText(getString(R.string.clear));
        // The clear action asks for confirmation and then calls clearInfo, which keeps the product
        // when the lock box is checked.
        navBean.setNavRightTextClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                dialogShow(DialogFactory.clearData(getContext(), new DialogFactory.ActionListener<Boolean>() {
                    @Override
                    public void onClick(Boolean param) {
                        clearInfo();
                        SnbToast.showLong("数据已清空");
                    }
                }));
            }
        });
        updateNavView(navBean);
        // Default limit of 20, used until a stored TOP_LIMIT row overrides it.
        mAddSubViewHolder.bindData(20);

        mCodeAdapter = new SmallCodeAdapter();
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(8));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);

        mModuleParamsDao = PdaDatabase.getSingleton().getModuleParamsDao();
        // Stored settings for this user and the REPACKING module. Each row is matched by its key
        // name, unknown keys are ignored, and an empty list leaves the defaults; these rows are
        // the ones onDestroy writes.
        mModuleParamsDao.getModuleParams(UserManager.getInstance().getUserBean().getUserID(), Module.REPACKING.name()).observe(this, new Observer<List<ModuleParamsEntity>>() {
            @Override
            public void onChanged(List<ModuleParamsEntity> list) {
                for (ModuleParamsEntity entity : list) {
                    if (ModuleParamsEntity.ModuleParamsKey.LOCK_BAR_CODE.name().equals(entity.getParams())) {
                        lockBarCodeBtn.setChecked(entity.isLockBarCode());
                    } else if (ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT.name().equals(entity.getParams())) {
                        mAddSubViewHolder.bindData(entity.getPackageTopLimit());
                    }else if (ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT_STRICT.name().equals(entity.getParams())) {
                        strictBtn.setChecked(entity.isTopLimitStrict());
                    }
                }


            }
        });

    }

    @Override
    protected void bindEvent() {

        super.bindEvent();
        mBarCode.observe(this, new Observer<BarCodeBean>() {
            @Override
            public void onChanged(BarCodeBean bean) {

                // A null product clears the label; otherwise the label shows the code and the SKU
                // name on two lines.
                String info = "";
                if (bean != null) {
                    info = bean.getBarCode() + "\n" + bean.getSkuName();
                }


                barCodeInfoView.setText(info);
            }
        });

        barCodeInfoView.setOnClickListener(v -> {

            // Typed text goes through onScanResult like a scan, so the parser still decides
            // whether it is a product, small or big code.
            dialogShow(DialogFactory.inputDialog(getContext(), "手动输入产品69码", "请输入产品69码", this::onScanResult));
        });

        mCodeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.img_remove_btn) {
                // Only the list and the count change; the product and the big code stay.
                mCodeAdapter.remove(position);
                updateCodeCount();
            }
        });

    }

    @Override
    protected void onSubmitClick() {

        // All validation and the upload live in bindCodeProduct.
        bindCodeProduct();
    }

    @Override
    protected void operation() {
        super.operation();
        mBarCodePresenter = new BarCodePresenter();
        mBarCodePresenter.attach(this);
        // Registered as a lifecycle observer so the presenter follows this screen's lifecycle;
        // lookup results come back through requestBarCodeResult.
        getLifecycle().addObserver(mBarCodePresenter);

    }

    private void clearInfo() {
        clearQrCodeFocusEdit();
        //清除
        mCodeAdapter.setList(new ArrayList<>());
        if (!lockBarCodeBtn.isChecked()) {
            // postValue applies later on the main thread, so getValue may still return the old
            // product right after this call.
            mBarCode.postValue(null);
        }
        bigCodeView.setText("");
        updateCodeCount();
    }

    private QMUITipDialog getProgressTipDialog() {
        if (progressTipDialog == null) {
            progressTipDialog = new QMUITipDialog.Builder(getContext())
                    .setTipWord("正在请求...")
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
            // Touching outside cannot close it, so it stays up until a result or callback
            // dismisses it.
            progressTipDialog.setCanceledOnTouchOutside(false);
        }
        return progressTipDialog;
    }

    @Override
    public void requestBarCodeResult(boolean success, List<BarCodeBean> barCodeBeans, String msg) {
        // Closes the dialog shown when the lookup started in onScanResult.
        getProgressTipDialog().dismiss();
        if (success) {
            // Exactly one match is applied directly; any other count, including zero, opens the
            // product menu to pick from.
            if (barCodeBeans.size() == 1) {
                replaceBarCode(barCodeBeans.get(0));
            } else {
                dialogShow(DialogFactory.productMenu(getContext(), barCodeBeans, new DialogFactory.ActionListener<IItemBean>() {
                    @Override
                    public void onClick(IItemBean param) {
                        if (param instanceof BarCodeBean) {
                            replaceBarCode((BarCodeBean) param);
                        }
                    }
                }));
            }
        } else {
            tipShow(QMTipExt.getFail(getContext(), msg));
        }
    }

    /**
     * 替换69码
     */
    private void replaceBarCode(BarCodeBean bean) {
        // The first product is set at once. Scanning the code already chosen does nothing. A
        // different code asks before replacing, and cancelling keeps the current product.
        if (mBarCode.getValue() == null) {
            //第一次扫码
            mBarCode.postValue(bean);
        } else {
            if (!bean.getBarCode().equals(mBarCode.getValue().getBarCode())) {
                dialogShow(new QMUIDialog.MessageDialogBuilder(getContext()).setMessage("当前装箱产品为:\n" + mBarCode.getValue().getBarCode() + "\n" + mBarCode.getValue().getSkuName() + "\n是否替换为:\n" + bean.getBarCode() + "\n" + bean.getSkuName()).addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    mBarCode.postValue(bean);
                }).addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                }).create());
            }
        }
    }

    private void updateCodeCount() {
        // Count comes from the adapter list, so it must be refreshed after every add, remove or
        // clear.
        codeCountView.setText("数量:" + mCodeAdapter.getData().size());
    }

    /**
     * 绑定产品
     */
    private void bindCodeProduct
            () {
        // Checks run in order: product chosen, product code not empty, big code present, at least
        // one small code, then the strict count. For example, with a limit of 20 and strict on, 19
        // codes are refused; with strict off they are sent, since scanning already stops at the
        // limit.
        if (mBarCode.getValue() == null) {
            tipShow(QMTipExt.getFail(getContext(), "请扫产品条码"));
            return;
        }
        String bigCodeStr = bigCodeView.getText().toString().trim();
        String productNo = mBarCode.getValue().getBarCode();
        List<SmallCodeBean> codeList = mCodeAdapter.getData();
        if (StringUtil.isEmpty(productNo)) {
            tipShow(QMTipExt.getFail(getContext(), "请扫产品条码"));
            return;
        }
        if (StringUtil.isEmpty(bigCodeStr)) {
            tipShow(QMTipExt.getFail(getContext(), "请扫大码"));
            return;
        }
        if (codeList.size() == 0) {
            tipShow(QMTipExt.getFail(getContext(), "请扫描产品二维码"));
            return;
        }
        if (strictBtn.isChecked()
                && codeList.size()!=mAddSubViewHolder.getLimitNumber()){
            tipShow(QMTipExt.getFail(getContext(), "扫入数量与箱规不符"));
            return;
        }
        getProgressTipDialog().show();
        // Sends the parsed big code and its raw scan text together with the product code and the
        // small code list.
        HttpPdaModel2.repackingV2(productNo, bigCodeStr, bigCodeLink, codeList, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                getProgressTipDialog().dismiss();
                SnbToast.showLong("绑定成功");
                // On success the form is cleared; the product is kept when locked, so the next box
                // can be scanned at once.
                clearInfo();
            }

            @Override
            public void onFail(int errCode, String errorMsg) {
                getProgressTipDialog().dismiss();
                // On failure all scanned data is kept, so the user can submit again.
                dialogShow(new QMUIDialog.MessageDialogBuilder(getActivity()).setMessage("绑定失败:\n" + StringUtil.formatError(errCode, errorMsg)).create());
            }
        });
    }

    @Override
    public PlayStruct onScanResult(String code) {
        // Normal sound by default. When scanning is not allowed or the code is empty, nothing is
        // parsed and only the focus edit is cleared.
        PlayStruct playStruct = SoundStructManager.getNormal();
        if (canScan()
                && !StringUtil.isEmpty(code)) {
            //不为空
            ScanCodeInfoBean codeInfo = ScanCodeUtil.parsingCode(code);
            if (codeInfo.getCodeType() == CodeType.SMALL_CODE) {
                if (mBarCode.getValue() == null) {
                    SnbToast.showLong("请先扫描条形码");
                    return SoundStructManager.getWarning();
                }
                // Caps the list at the limit: with a limit of 20, the scan that makes 20 codes is
                // accepted at size 19, and the next one is refused.
                if (mCodeAdapter.getData().size() >= mAddSubViewHolder.getLimitNumber()){
                    tipShow(QMTipExt.getInfo(getContext(),"已经到达最大个数了,请先提交吧"));
                    return SoundStructManager.getWarning();
                }

                //小码
                SmallCodeBean smallCodeBean = new SmallCodeBean();
                smallCodeBean.setCode(codeInfo);
                // Duplicate check relies on SmallCodeBean equality. New codes go to the top, and
                // the list scrolls there so the latest scan is visible.
                if (!mCodeAdapter.getData().contains(smallCodeBean)) {
                    mCodeAdapter.addData(0, smallCodeBean);
                    mRecyclerView.smoothScrollToPosition(0);
                    updateCodeCount();
                } else {
                    SnbToast.showSmart(smallCodeBean.getCode() + "已存在");
                    playStruct = SoundStructManager.getExist();
                }
            } else if (codeInfo.getCodeType() == CodeType.BIG_CODE) {
                if (mBarCode.getValue() == null) {
                    SnbToast.showLong("请先扫描条形码");
                    return SoundStructManager.getWarning();
                }
                String currentBigCode = bigCodeView.getText().toString().trim();
                // An empty label means no big code yet, so the first one is taken without asking.
                if (currentBigCode.equals("")) {
                    //大码
                    bigCodeLink = code;
                    bigCodeView.setText(codeInfo.getCode());
                    Snackbar.make(bigCodeView, "添加大码:" + codeInfo.getCode(), Snackbar.LENGTH_SHORT).show();
                } else {
                    String newBigCode = codeInfo.getCode();
                    if (newBigCode.equals(currentBigCode)) {
                        SnbToast.showSmart("大码相同");
                        return SoundStructManager.getExist();
                    }
                    // The exist sound is returned at once while the replace dialog is still open;
                    // the code changes only if the user confirms.
                    playStruct = SoundStructManager.getExist();
                    //已经存在大码了,替换掉
                    dialogShow(DialogFactory.bigCodeExchange(getContext(), currentBigCode, newBigCode, new DialogFactory.ActionListener<Boolean>() {
                        @Override
                        public void onClick(Boolean param) {
                            // bigCodeLink and the label are updated together so the submitted pair
                            // stays consistent.
                            bigCodeLink = code;
                            bigCodeView.setText(newBigCode);
                        }
                    }));
                }
            } else if (codeInfo.getCodeType() == CodeType.BAR_CODE) {
                //69码
                if (getProgressTipDialog().isShowing()) {
                    // The showing dialog works as a busy flag; a product code scanned during a
                    // lookup is dropped, not queued.
                    SnbToast.showSmart("正在请求....");
                    return SoundStructManager.getNormal();
                }
                // Shown before the request starts; requestBarCodeResult dismisses it.
                getProgressTipDialog().show();
                mBarCodePresenter.requestBarCode(codeInfo.getCode());
            } else {
                SnbToast.showLong("未解析到条码信息");
                playStruct = SoundStructManager.getUnKnow();
            }
        }
        // Runs on every path that does not return early.
        clearQrCodeFocusEdit();
        return playStruct;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three settings are stored as strings; bindData reads them back through the entity
        // getters the next time the screen opens.
        List<ModuleParamsEntity> entities = new ArrayList<>();
        entities.add(entity(ModuleParamsEntity.ModuleParamsKey.LOCK_BAR_CODE, String.valueOf(lockBarCodeBtn.isChecked())));
        entities.add(entity(ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT, String.valueOf(mAddSubViewHolder.getLimitNumber())));
        entities.add(entity(ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT_STRICT, String.valueOf(strictBtn.isChecked())));
        // The write is handed to SqlTask instead of being done inline in onDestroy.
        new SqlTask<Void>(new SqlTask.VoidCallBack() {
            @Override
            public Void doAction() {
                mModuleParamsDao.updateModuleParams(entities);
                return null;
            }
        }).execute();
    }

    private ModuleParamsEntity entity(ModuleParamsEntity.ModuleParamsKey key, String value) {
        // Each row is keyed by the current user and the REPACKING module, so it matches the query
        // in bindData.
        ModuleParamsEntity paramsEntity = new ModuleParamsEntity();
        paramsEntity.setUserID(UserManager.getInstance().getUserBean().getUserID());
        paramsEntity.setModule(Module.REPACKING.name());
        paramsEntity.setKeyValue(key, value);
        return paramsEntity;
    }
}
