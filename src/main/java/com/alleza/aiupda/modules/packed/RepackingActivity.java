/*
 * Screen that collects scanned small product codes under one big box code and submits them as a
 * repack. Each scan enters through onScanResult. A small code passes a limit check and a duplicate
 * check, then the presenter looks up its product info, and getQrCodeProduct files it in the
 * adapter grouped by bar code. A big code scan fills the box code or offers to swap it. Submit
 * checks the count against the limit and the strict box, then posts everything through
 * HttpPdaModel2.repacking. The limit and the strict flag are read per user from observed DAO
 * queries in bindData and written back in onDestroy.
 */
package com.alleza.aiupda.modules.packed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.splash.SqlTask;
import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbDisplayUtil;
import blq.ssnb.snbutil.SnbLog;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.android.material.snackbar.Snackbar;
import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.BarSmallCodeAdapter;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeChildBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeParentBean;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.Module;
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.db.PdaDatabase;
import com.alleza.aiupda.db.dao.ModuleParamsDao;
import com.alleza.aiupda.db.entity.ModuleParamsEntity;
import com.alleza.aiupda.globale.UserManager;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.mvp.QrCodePresenter;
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
import java.util.Locale;

/**
 * Implements IQrCodeView so that the presenter can hand each product lookup result back through
 * getQrCodeProduct.
 */
public class RepackingActivity extends PdaActivity implements QrCodePresenter.IQrCodeView {

    /**
     * Holds the per-box limit that the user adjusts. The scan cap, both submit checks and the
     * value saved in onDestroy all read it.
     */
    private AddSubViewHolder mAddSubViewHolder;
    private TextView         bigQrCodeView;
    private TextView         codeCountView;
    private RecyclerView     mRecyclerView;
    /**
     * Tree adapter: one parent node per bar code, each holding its scanned small codes as
     * children.
     */
    private BarSmallCodeAdapter      mCodeAdapter;
    private ModuleParamsDao  mModuleParamsDao;
    private CheckBox         strictBtn;
    /**
     * Created in operation(). onScanResult calls it, so it relies on operation() having run before
     * the first scan.
     */
    private QrCodePresenter mRepackingPresenter;
    /**
     * Built lazily by getProgressTipDialog and shared by the scan lookups and by submit.
     */
    private QMUITipDialog progressTipDialog;

    @Override
    protected int operationView() {
        return R.layout.activity_repacking;
    }

    @Override
    public void initView(View layout) {
        View addSubView = findViewById(R.id.view_add_sub);
        mAddSubViewHolder = new AddSubViewHolder(addSubView);
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);
        bigQrCodeView = findViewById(R.id.tv_big_qr_code);
        strictBtn = findViewById(R.id.cb_strict_btn);
    }

    @Override
    protected void bindData() {
        // Default limit of 20, shown until a stored value arrives from the observer below.
        mAddSubViewHolder.bindData(20);
        mCodeAdapter = new BarSmallCodeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);
        int space = SnbDisplayUtil.dp2Px(getContext(), 4);
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(0, space, 0, space));

        // Shows 0 at this point, because the adapter starts empty.
        updateCodeCount();
        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_repackaging));
        navBean.setNavRightText(getString(R.string.clear));
        navBean.setNavRightTextClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                dialogShow(DialogFactory.clearData(getContext(),(dialog) -> {
                    clearInfo();
                    SnbToast.showLong("数据已清空");
                }));
            }
        });
        updateNavView(navBean);
        mModuleParamsDao = PdaDatabase.getSingleton().getModuleParamsDao();

        // Rebinds the limit each time the stored row emits. A null row means this user has saved
        // nothing yet, so the default of 20 stays.
        mModuleParamsDao.getModuleParams(UserManager.getInstance().getUserBean().getUserID(), Module.REPACKING.name(),
                ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT.name()).observe(this, (moduleParamsEntity -> {
                    if (moduleParamsEntity != null) {
                        mAddSubViewHolder.bindData(moduleParamsEntity.getPackageTopLimit());
                    }
                }));

        // Same pattern for the strict checkbox; with no stored row it keeps its layout default.
        mModuleParamsDao.getModuleParams(UserManager.getInstance().getUserBean().getUserID(), Module.REPACKING.name(),
                ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT_STRICT.name()).observe(this, (moduleParamsEntity -> {
                    if (moduleParamsEntity != null) {
                        strictBtn.setChecked(moduleParamsEntity.isTopLimitStrict());
                    }
                }));
    }

    private void updateCodeCount() {
        codeCountView.setText(String.format(Locale.getDefault(), "数量:%d", getCodeSize()));
    }

    /**
     * Sums the child counts of every parent. For example, parents holding 3 and 2 codes give 5,
     * and a parent with no children adds 0.
     */
    private int getCodeSize() {
        List<BarSmallCodeParentBean> list = mCodeAdapter.getParentList();
        int size = 0;

        for (BarSmallCodeParentBean parentBean : list) {
            size += parentBean.getChildNode().size();
        }
        return size;
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        mCodeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.img_remove_btn) {
                // Removes the child from its parent, then drops the parent row if it is now empty,
                // so no group with zero codes is left. Otherwise it only redraws the parent row.
                BaseNode target = (BaseNode) mCodeAdapter.getItem(position);
                int parentPos = mCodeAdapter.findParentNode(position);
                BaseNode parentNode = mCodeAdapter.getItem(parentPos);
                mCodeAdapter.nodeRemoveData(parentNode, target);

                if (parentNode.getChildNode().size() == 0) {
                    mCodeAdapter.removeAt(parentPos);
                } else {
                    mCodeAdapter.notifyItemChanged(parentPos);
                }
            }
            // Runs after any child click, not only after a removal.
            updateCodeCount();
        });

        // Only parent rows toggle expand or collapse; taps on child rows fall through with no
        // effect.
        mCodeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object object = mCodeAdapter.getItem(position);

            if (object instanceof BarSmallCodeParentBean) {
                BarSmallCodeParentBean bean = (BarSmallCodeParentBean) object;
                if (bean.isExpanded()) {
                    mCodeAdapter.collapse(position);
                } else {
                    mCodeAdapter.expand(position);
                }
            }
        });
    }

    @Override
    protected void onSubmitClick() {
        // Checks run in order: a box code and at least one small code, then the strict match, then
        // the exact count. Example: with a limit of 20, strict off and 18 codes scanned, the third
        // check stops the upload with "needs 20".
        String bigCode = bigQrCodeView.getText().toString().trim();
        if (StringUtil.isEmpty(bigCode) || mCodeAdapter.getCodeSize() == 0) {
            dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())  //
                    .setTitle("数据有误")  //
                    .setMessage("请确认大码存在，且小码数量不为0")
                    .addAction("确定", (dialog, index) -> dialog.dismiss()).create());
            return;
        }
        // Strict mode compares the summed children from getCodeSize with the limit and shows a
        // fail tip instead of a toast.
        if (strictBtn.isChecked() && getCodeSize() != mAddSubViewHolder.getLimitNumber()) {
            tipShow(QMTipExt.getFail(getContext(), "扫入数量与箱规不符"));
            return;
        }
        // Even with strict off, this check still requires the adapter's count to equal the limit
        // before anything is sent.
        if (mCodeAdapter.getCodeSize() != mAddSubViewHolder.getLimitNumber()) {
            SnbToast.showSmart("单次上传需要" + mAddSubViewHolder.getLimitNumber() + "个条码");
            return;
        }
        // Cancelling the tip only shows a toast; the request below is still sent and its callback
        // still runs.
        getProgressTipDialog().setOnCancelListener((anInterface) -> SnbToast.showSmart("取消绑定"));
        getProgressTipDialog().show();
        // Sends the grouped parent list, not a flat list of codes.
        HttpPdaModel2.repacking(bigCode, mCodeAdapter.getParentList(), new MvpCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                getProgressTipDialog().dismiss();
                SnbToast.showLong(msg);
                // The data is cleared only on success. On failure the scans stay on screen, so the
                // user can submit again.
                clearInfo();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                getProgressTipDialog().dismiss();
                dialogShow(new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setMessage(String.format("重新装箱失败:\n%s", StringUtil.formatError(errorCode, errorMsg)))
                        .create());
            }
        });

    }

    /**
     * Resets the scan input, the list, the count label and the box code together, so the screen
     * returns to its empty starting state.
     */
    private void clearInfo() {
        clearQrCodeFocusEdit();
        mCodeAdapter.setList(new ArrayList<>());
        updateCodeCount();
        bigQrCodeView.setText("");
    }

    @Override
    protected void operation() {
        super.operation();
        // The presenter gets this view for callbacks and is also registered as a lifecycle
        // observer of the activity.
        mRepackingPresenter = new QrCodePresenter();
        mRepackingPresenter.attach(this);
        getLifecycle().addObserver(mRepackingPresenter);
    }

    private QMUITipDialog getProgressTipDialog() {
        if (progressTipDialog == null) {
            // Taps outside the dialog do not dismiss it, so it stays until a result arrives or the
            // user cancels.
            progressTipDialog = new QMUITipDialog.Builder(getContext()).setTipWord("正在请求...").setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
            progressTipDialog.setCanceledOnTouchOutside(false);
        }
        return progressTipDialog;
    }

    @Override
    public PlayStruct onScanResult(String codeString) {
        SnbLog.e(">>>>>>>扫描获得：" + codeString);
        PlayStruct sound = SoundStructManager.getNormal();
        // When scanning is disabled or the string is empty, nothing is parsed. The scan input is
        // still cleared and the normal sound is returned.
        if (canScan() && !StringUtil.isEmpty(codeString)) {
            ScanCodeInfoBean scanCodeInfoBean = ScanCodeUtil.parsingCode(codeString);
            if (scanCodeInfoBean.getCodeType() == CodeType.SMALL_CODE) {
                // Caps the count at the limit. With a limit of 20, the 21st small code is rejected
                // with a warning sound, and no lookup is made.
                if (mCodeAdapter.getCodeSize() >= mAddSubViewHolder.getLimitNumber()) {
                    Snackbar
                            .make(bigQrCodeView, "已经到达最大个数了,请先提交吧", Snackbar.LENGTH_SHORT)
                            .show();
                    return SoundStructManager.getWarning();
                }
                //提交的条码
                SmallCodeBean codeBean = new SmallCodeBean();
                codeBean.setCode(scanCodeInfoBean);
                // Scans every child in every group for the same small code before any network
                // lookup is started.
                boolean isExist = false;
                for (BarSmallCodeParentBean parentBean : mCodeAdapter.getParentList()) {
                    for (BaseNode baseNode : parentBean.getChildNode()) {
                        if (baseNode instanceof BarSmallCodeChildBean
                                && ((BarSmallCodeChildBean) baseNode).getSmallCode().equals(codeBean.getSmallCode())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (isExist) {
                        break;
                    }
                }

                if (!isExist) {
                    // This progress tip is dismissed in getQrCodeProduct once the presenter
                    // answers.
                    getProgressTipDialog().show();
                    //获取其他信息
                    mRepackingPresenter.getQrCodeInfo(codeBean.getCode());
                } else {
                    sound = SoundStructManager.getExist();
                    SnbToast.showSmart(codeBean.getCode() + "已存在");
                }
            } else if (scanCodeInfoBean.getCodeType() == CodeType.BIG_CODE) {
                String bigCodeQrCode = bigQrCodeView.getText().toString().trim();
                // The first big code is accepted directly. A later one plays the exist sound and
                // only replaces the current code if the exchange dialog is confirmed.
                if (bigCodeQrCode.equals("")) {
                    bigQrCodeView.setText(scanCodeInfoBean.getCode());
                    Snackbar
                            .make(bigQrCodeView, "添加大码:" + scanCodeInfoBean.getCode(), Snackbar.LENGTH_SHORT)
                            .show();
                } else {
                    String scanBigCode = scanCodeInfoBean.getCode();
                    sound = SoundStructManager.getExist();
                    dialogShow(DialogFactory.bigCodeExchange(getContext(), bigCodeQrCode, scanBigCode, (dialog) -> {
                        bigQrCodeView.setText(scanBigCode);
                    }));
                }
            } else if (scanCodeInfoBean.getCodeType() == CodeType.BAR_CODE) {
                // A plain bar code is refused here; only product QR codes are collected.
                SnbToast.showSmart("请扫描商品二维码");
                sound = SoundStructManager.getWarning();
            } else {
                SnbToast.showSmart("未匹配到相应的扫描信息,请重试");
                sound = SoundStructManager.getUnKnow();
            }
        }
        clearQrCodeFocusEdit();
        return sound;
    }

    @Override
    public void getQrCodeProduct(boolean result, SmallCodeBean codeBean, String msg) {
        getProgressTipDialog().dismiss();
        if (result) {
            BarSmallCodeParentBean parentBean = mCodeAdapter.getParent(codeBean.getBarCode());
            if (parentBean == null) {
                parentBean = new BarSmallCodeParentBean();
                parentBean.setParentBean(codeBean);
                mCodeAdapter.addData(0, parentBean);
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                // A second duplicate check, made against the adapter's current contents when the
                // lookup result arrives.
                if (mCodeAdapter.isSmallCodeContains(codeBean.getSmallCode())) {
                    SnbToast.showSmart("对应产品二维码已经存在");
                    playSound(SoundStructManager.getExist());
                } else {
                    BarSmallCodeChildBean childBean = new BarSmallCodeChildBean();
                    childBean.setChildBean(codeBean);
                    mCodeAdapter.nodeAddData(parentBean, 0, childBean);
                    // Looks up the parent's index in the flattened data, so that only that header
                    // row is redrawn.
                    int parentIndex = mCodeAdapter.getData().indexOf(parentBean);
                    mCodeAdapter.notifyItemChanged(parentIndex);
                }
            }
            // Runs on both success branches, including the duplicate one.
            updateCodeCount();
        } else {
            tipShow(QMTipExt.getFail(getContext(), msg));
            playSound(SoundStructManager.getError());
        }
    }

    @Override
    protected void onDestroy() {
        // Saves the current limit and strict flag as two rows keyed by user, module and parameter
        // name, so the observers in bindData restore them next time.
        super.onDestroy();
        ModuleParamsEntity moduleParamsEntity = new ModuleParamsEntity();
        moduleParamsEntity.setUserID(UserManager.getInstance().getUserBean().getUserID());
        moduleParamsEntity.setModule(Module.REPACKING.name());
        moduleParamsEntity.setParams(ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT.name());
        moduleParamsEntity.setPackageTopLimit(mAddSubViewHolder.getLimitNumber());
        ModuleParamsEntity strictEntity = new ModuleParamsEntity();
        strictEntity.setUserID(UserManager.getInstance().getUserBean().getUserID());
        strictEntity.setModule(Module.REPACKING.name());
        strictEntity.setParams(ModuleParamsEntity.ModuleParamsKey.TOP_LIMIT_STRICT.name());
        strictEntity.setTopLimitStrict(strictBtn.isChecked());
        // The DAO writes run inside SqlTask's doAction. The entities are built beforehand from the
        // views.
        new SqlTask<Void>(new SqlTask.VoidCallBack() {
            @Override
            public Void doAction() {
                mModuleParamsDao.updateModuleParams(moduleParamsEntity);
                mModuleParamsDao.updateModuleParams(strictEntity);
                return null;
            }
        }).execute();
    }
}
