/*
 * A scanning screen that collects product codes, an optional express number and the name of the
 * person being authorized, then submits them together in one authorization request. Scans come in
 * through onScanResult, are sorted by ScanCodeUtil and sent to one of three presenters. Their view
 * callbacks hide the shared progress dialog and fill the adapter, which groups codes under parent
 * rows keyed by bar code. bindEvent registers a listener on the adapter built in bindData, and the
 * presenters exist only after operation has run, so both must run before any input arrives.
 */
package com.alleza.aiupda.modules.authorize;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbDisplayUtil;
import blq.ssnb.snbutil.SnbLog;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.BarSmallCodeAdapter;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.ExpressUserBean;
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeChildBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeParentBean;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.mvp.BigCodePresenter;
import com.alleza.aiupda.mvp.ExpressPresenter;
import com.alleza.aiupda.mvp.QrCodePresenter;
import com.alleza.aiupda.util.DialogFactory;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Describe：授权扫码
 */
public class AuthorizeActivity extends PdaActivity implements QrCodePresenter.IQrCodeView,
        BigCodePresenter.IBigCodeView, ExpressPresenter.IExpressView {

    /**
     * Looks up an express number; its answer arrives in requestExpressUserNameResult, which fills
     * or offers to replace the name field.
     */
    private ExpressPresenter mExpressPresenter;
    private View clearUserBtn;
    private TextView userNameView;
    private TextView expressNumberView;
    private View expressClearBtn;
    /**
     * Shows the number of child codes across all parent rows, not the number of parents;
     * updateCodeCount refreshes it after each list change.
     */
    private TextView codeCountView;
    private RecyclerView mRecyclerView;
    /**
     * Two-level list: each parent row stands for one bar code and its children are the individual
     * small codes scanned under it.
     */
    private BarSmallCodeAdapter mCodeAdapter;
    private View codeWriteBtn;
    private QrCodePresenter mQrCodePresenter;
    private BigCodePresenter mBigCodePresenter;
    /**
     * Built lazily by getProgressTipDialog and shared by every request; each request shows it and
     * its callback dismisses it.
     */
    private QMUITipDialog progressTipDialog;
    /**
     * A single code is still requested while the count equals this value, but box scans are
     * refused only once the count exceeds it, so one box can carry the list well past it.
     */
    private static final int MAX_SIZE = 100;

    /**
     * Only looks up views; their listeners are attached later in bindEvent.
     */
    @Override
    public void initView(View view) {
        clearUserBtn = findViewById(R.id.img_clear_btn);
        userNameView = findViewById(R.id.edit_user_name_input);
        expressNumberView = findViewById(R.id.tv_express_number);
        expressClearBtn = findViewById(R.id.img_express_clear_btn);
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);
        codeWriteBtn = findViewById(R.id.tv_code_write);
    }

    @Override
    protected void bindData() {
        NavBean bean = getNavBean();
        bean.setNavTitle(getString(R.string.module_name_authorize));
        bean.setNavRightText(getString(R.string.clear));
        bean.setNavRightTextClickListener(v -> clearInfo());
        updateNavView(bean);
        // Must exist before bindEvent sets its child click listener and before updateCodeCount
        // reads its parents.
        mCodeAdapter = new BarSmallCodeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);
        // Converts 4dp to pixels; the decoration gets four times that in its first and third
        // arguments and the plain value in the others, e.g. 8px and 32px on a two-pixels-per-dp
        // screen.
        int space = SnbDisplayUtil.dp2Px(getContext(), 4);
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(4 * space, space, 4 * space, space));
        updateCodeCount();
    }

    /**
     * Sums the children of every parent row, e.g. two parents holding 3 and 2 codes display 数量:5.
     */
    private void updateCodeCount() {
        int count = 0;
        for (BarSmallCodeParentBean bean : mCodeAdapter.getParentList()) {
            count += bean.getChildNode().size();
        }
        codeCountView.setText(String.format(Locale.getDefault(), "数量:%d", count));
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        userNameView.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                // The dialog opens prefilled with the current name, and whatever is entered
                // replaces it.
                dialogShow(DialogFactory.inputDialog(getContext(), "被授权人姓名",
                        userNameView.getText().toString(), value -> {
                            userNameView.setText(value);
                        }));
            }
        });
        clearUserBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                userNameView.setText("");
            }
        });
        expressClearBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                expressNumberView.setText("");
            }
        });
        expressNumberView.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                // Manually entered express numbers take the same route as scanned ones: the field
                // is set and the receiver name is requested.
                dialogShow(DialogFactory.inputDialog(getContext(), "请用PDA直接扫描", "手机用户请直接输入",
                        value -> {
                            requestExpressName(value);
                        }));
            }
        });
        codeWriteBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                dialogShow(DialogFactory.inputDialog(getContext(), "手动输入产品编码", "请输入产品编码",
                        value -> {
                            // A typed code is always treated as a small code and goes through the
                            // same duplicate and limit checks as a scanned one; the returned sound
                            // choice is not used here.
                            PlayStruct struct = SoundStructManager.getNormal();
                            ScanCodeInfoBean infoBean = new ScanCodeInfoBean(CodeType.SMALL_CODE,
                                    value);
                            getPlayStruct(struct, infoBean);
                        }));
            }
        });
        mCodeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Removes the tapped child and then either drops its parent row, when no children
            // remain, or redraws it so its contents stay current.
            BaseNode data = mCodeAdapter.getItem(position);
            int parentPosition = mCodeAdapter.findParentNode(position);
            BaseNode parent = mCodeAdapter.getItem(parentPosition);
            mCodeAdapter.nodeRemoveData(parent, data);
            // A parent that held one code is left empty after removal, so its row is removed as
            // well, e.g. one child minus one gives zero.
            if (parent.getChildNode().size() == 0) {
                mCodeAdapter.removeAt(parentPosition);
            } else {
                mCodeAdapter.notifyItemChanged(parentPosition);
            }
            updateCodeCount();
        });
    }

    @Override
    protected void operation() {
        // Each presenter is attached to this screen and added as a lifecycle observer; the scan
        // and dialog handlers call these fields, so they depend on this having run.
        super.operation();
        mQrCodePresenter = new QrCodePresenter();
        mQrCodePresenter.attach(this);
        mBigCodePresenter = new BigCodePresenter();
        mBigCodePresenter.attach(this);
        mExpressPresenter = new ExpressPresenter();
        mExpressPresenter.attach(this);
        getLifecycle().addObserver(mQrCodePresenter);
        getLifecycle().addObserver(mBigCodePresenter);
        getLifecycle().addObserver(mExpressPresenter);
    }

    @Override
    protected void onSubmitClick() {
        // Checks run in order: a name is required first, then at least one code; the express
        // number is optional and is sent trimmed, possibly empty.
        String userName = userNameView.getText().toString();
        if (StringUtil.isEmpty(userName)) {
            SnbToast.showSmart("请输入授权人姓名");
            return;
        }
        if (mCodeAdapter.getCodeSize() == 0) {
            SnbToast.showSmart("请扫入条码");
            return;
        }
        String expressNumber = expressNumberView.getText().toString().trim();
        // Shown before the asynchronous call; both the success and the failure callback dismiss
        // it.
        getProgressTipDialog().show();
        authorize(userName, expressNumber, mCodeAdapter.getParentList());
    }

    /**
     * describe:清空
     */
    private void clearInfo() {
        // Replacing the list with an empty one drops every parent and child, so the count
        // refreshes to zero.
        mCodeAdapter.setList(new ArrayList<>());
        updateCodeCount();
        expressNumberView.setText("");
        userNameView.setText("");
    }

    private QMUITipDialog getProgressTipDialog() {
        if (progressTipDialog == null) {
            progressTipDialog = new QMUITipDialog.Builder(getContext())
                    .setTipWord("正在请求...")
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
            // Outside taps cannot hide the dialog, so it stays up until a callback dismisses it.
            progressTipDialog.setCanceledOnTouchOutside(false);
        }
        return progressTipDialog;
    }

    private void authorize(String userName, String expressNumber,
                           List<BarSmallCodeParentBean> barCodes) {
        // Sends every parent row with its children; success clears the whole form for the next
        // batch, while failure keeps everything so it can be submitted again.
        HttpPdaModel2.authorize(userName, expressNumber, barCodes, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                getProgressTipDialog().dismiss();
                SnbToast.showSmart("授权成功");
                clearInfo();
            }

            @Override
            public void onFail(int code, String message) {
                getProgressTipDialog().dismiss();
                SnbToast.showSmart("提交失败:" + StringUtil.formatError(code, message));
            }
        });
    }

    @Override
    public PlayStruct onScanResult(String codeValue) {
        SnbLog.e(">>>>>>>扫描获得：" + codeValue);
        PlayStruct struct = SoundStructManager.getNormal();
        // When scanning is not allowed or the value is empty, nothing is processed, but focus is
        // still cleared and the normal sound returned.
        if (canScan() && !StringUtil.isEmpty(codeValue)) {
            ScanCodeInfoBean scanInfo = ScanCodeUtil.parsingCode(codeValue);
            if (scanInfo.getCodeType() == CodeType.SMALL_CODE) {
                struct = getPlayStruct(struct, scanInfo);
            } else if (scanInfo.getCodeType() == CodeType.BIG_CODE) {
                // Box codes are refused once the list is over the limit; otherwise the box is
                // requested and the dialog stays up until a callback dismisses it.
                if (mCodeAdapter.getCodeSize() > MAX_SIZE) {
                    tipShow(QMTipExt.getInfo(getContext(), "扫太多了，先提交下吧"));
                    struct = SoundStructManager.getWarning();
                } else {
                    getProgressTipDialog().show();
                    mBigCodePresenter.requestSmallCode(scanInfo.getCode());
                }
            } else if (scanInfo.getCodeType() == CodeType.SN_BIG_CODE) {
                if (mCodeAdapter.getCodeSize() > MAX_SIZE) {
                    tipShow(QMTipExt.getInfo(getContext(), "扫太多了，先提交下吧"));
                    struct = SoundStructManager.getWarning();
                } else {
                    // The SN box content is split on runs of whitespace, e.g. "A1 A2\nA3" gives
                    // A1, A2 and A3, which are looked up in one call.
                    List<String> snCodeList = Arrays.asList(scanInfo.getCode().split("\\s+"));
                    getProgressTipDialog().show();
                    // 处理SN大码
                    mBigCodePresenter.getSNCodeInfo(snCodeList);
                }
            } else if (scanInfo.getCodeType() == CodeType.SN_SMALL_CODE) {
                if (mCodeAdapter.getCodeSize() > MAX_SIZE) {
                    tipShow(QMTipExt.getInfo(getContext(), "扫太多了，先提交下吧"));
                    struct = SoundStructManager.getWarning();
                } else {
                    // A single SN is wrapped in a one-element list so it uses the same
                    // getSNCodeInfo call as SN boxes.
                    String sn = scanInfo.getCode();
                    List<String> snCodeList = new ArrayList<>();
                    snCodeList.add(sn);
                    getProgressTipDialog().show();
                    mBigCodePresenter.getSNCodeInfo(snCodeList);
                }
            } else if (scanInfo.getCodeType() == CodeType.BAR_CODE) {
                SnbToast.showSmart("请扫描商品装箱码/二维码");
                struct = SoundStructManager.getWarning();
            } else {
                // Any remaining type is treated as an express number: an empty field triggers a
                // lookup, a different number asks whether to replace the current one, and the same
                // number plays the exist sound.
                String expressNumber = expressNumberView.getText().toString().trim();
                String expressCode = scanInfo.getCode();
                if (expressNumber.isEmpty()) {
                    requestExpressName(expressCode);
                } else {
                    if (!expressCode.equals(expressNumber)) {
                        struct = SoundStructManager.getWarning();
                        dialogShow(DialogFactory.expressNoExchange(getContext(), expressNumber,
                                expressCode,
                                value -> {
                                    // Runs only if the replacement is confirmed, so the old number
                                    // and name stay until then.
                                    getProgressTipDialog().show();
                                    mExpressPresenter.getExpressUserName(expressCode);
                                    expressNumberView.setText(expressCode);
                                }));
                    } else {
                        SnbToast.showSmart("快递单号已存在");
                        struct = SoundStructManager.getExist();
                    }
                }
            }
        }
        // Runs for every scan, accepted or not.
        clearQrCodeFocusEdit();
        return struct;
    }

    /**
     * Returns the sound to play: exist for a duplicate, warning over the limit, otherwise the
     * struct passed in while the product lookup runs.
     */
    private PlayStruct getPlayStruct(PlayStruct struct, ScanCodeInfoBean scanInfo) {
        if (mCodeAdapter.getCodeSize() <= MAX_SIZE) {
            // The probe carries only the small code, so whether a code counts as a duplicate
            // depends on how BarSmallCodeChildBean defines equals.
            BarSmallCodeChildBean probe = new BarSmallCodeChildBean();
            probe.setSmallCode(scanInfo.getCode());
            boolean isExist = false;
            for (BarSmallCodeParentBean bean : mCodeAdapter.getParentList()) {
                for (BaseNode child : bean.getChildNode()) {
                    if (child instanceof BarSmallCodeChildBean) {
                        if (child.equals(probe)) {
                            isExist = true;
                            break;
                        }
                    }
                }
                // The inner break leaves only the child loop; this flag check also stops the
                // parent loop once a match is found.
                if (isExist) {
                    break;
                }
            }
            if (!isExist) {
                getProgressTipDialog().show();
                // The product result is handled in getQrCodeProduct.
                mQrCodePresenter.getQrCodeInfo(scanInfo.getCode());
            } else {
                SnbToast.showSmart(scanInfo.getCode() + "已存在");
                struct = SoundStructManager.getExist();
            }
        } else {
            tipShow(QMTipExt.getInfo(getContext(), "扫太多了，先提交下吧"));
            struct = SoundStructManager.getWarning();
        }
        return struct;
    }

    /**
     * describe：获取快递信息
     */
    private void requestExpressName(String value) {
        getProgressTipDialog().show();
        mExpressPresenter.getExpressUserName(value);
        // The field is set before the answer arrives, so it keeps the number even if the lookup
        // fails.
        expressNumberView.setText(value);
    }

    @Override
    public void getQrCodeProduct(boolean isSuccess, SmallCodeBean data, String message) {
        // Groups the product by bar code: an unknown bar code gets a new parent row at the top,
        // built from this product, and a known one gets the code as its first child.
        getProgressTipDialog().dismiss();
        if (isSuccess) {
            BarSmallCodeParentBean parent = mCodeAdapter.getParent(data.getBarCode());
            if (parent == null) {
                BarSmallCodeParentBean parentBean = new BarSmallCodeParentBean();
                parentBean.setParentBean(data);
                mCodeAdapter.addData(0, parentBean);
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                // The code is checked again against the list as it stands when the answer arrives,
                // since other codes may have been added while the request was pending.
                boolean isExist = mCodeAdapter.isSmallCodeContains(data.getSmallCode());
                if (isExist) {
                    SnbToast.showSmart("对应产品二维码已经存在");
                    playSound(SoundStructManager.getExist());
                } else {
                    BarSmallCodeChildBean child = new BarSmallCodeChildBean();
                    child.setChildBean(data);
                    mCodeAdapter.nodeAddData(parent, 0, child);
                    // The parent's position in the flat list of visible items is what the adapter
                    // needs to redraw that row.
                    int index = mCodeAdapter.getData().indexOf(parent);
                    mCodeAdapter.notifyItemChanged(index);
                }
            }
            updateCodeCount();
        } else {
            tipShow(QMTipExt.getFail(getContext(), message));
            playSound(SoundStructManager.getError());
        }
    }

    @Override
    public void onSmallCodeResult(boolean isSuccess, List<SmallCodeBean> codeBeans, String message) {
        // Adds a whole box at once: the box is refused if the adapter reports any of its codes as
        // already listed, or if any code lacks a bar code.
        getProgressTipDialog().dismiss();
        if (isSuccess) {
            if (mCodeAdapter.isSmallCodeContains(codeBeans)) {
                SnbToast.showSmart("已扫入在对应商品，请确认装箱产品");
                playSound(SoundStructManager.getExist());
            } else {
                for (SmallCodeBean codeBean : codeBeans) {
                    // A code with no bar code refuses the whole box with a tip before anything is
                    // added.
                    if (null == codeBean.getBarCode()) {
                        tipShow(QMTipExt.getInfo(getContext(), "该箱产品存在未绑定产品，请先产品绑定"));
                        return;
                    }
                }
                // Each code joins an existing parent with its bar code; otherwise it goes into a
                // new parent collected here, where the first code of a bar code becomes the parent
                // and later ones become its children. For bar codes X, X, Y with X already listed,
                // both X codes join X and one new parent is made for Y.
                List<BarSmallCodeParentBean> parentBeans = mCodeAdapter.getParentList();
                List<BarSmallCodeParentBean> tempParentList = new ArrayList<>();
                for (SmallCodeBean codeBean : codeBeans) {
                    BarSmallCodeParentBean findParent = null;
                    for (BarSmallCodeParentBean parentBean : parentBeans) {
                        if (!codeBean.getBarCode().equals(parentBean.getBarCode())) {
                            continue;
                        }
                        BarSmallCodeChildBean child = new BarSmallCodeChildBean();
                        child.setChildBean(codeBean);
                        mCodeAdapter.nodeAddData(parentBean, 0, child);
                        findParent = parentBean;
                        break;
                    }
                    if (findParent == null) {
                        // New parents from this box are searched only after no existing parent
                        // matched.
                        for (BarSmallCodeParentBean tempParentBean : tempParentList) {
                            if (codeBean.getBarCode().equals(tempParentBean.getBarCode())) {
                                BarSmallCodeChildBean child = new BarSmallCodeChildBean();
                                child.setChildBean(codeBean);
                                tempParentBean.getChildNode().add(0, child);
                                findParent = tempParentBean;
                                break;
                            }
                        }
                        if (findParent == null) {
                            BarSmallCodeParentBean parent = new BarSmallCodeParentBean();
                            parent.setParentBean(codeBean);
                            tempParentList.add(parent);
                        }
                    }
                }
                // All new parents are inserted at the top in one call, and the whole list is
                // refreshed because children may have been added to many rows.
                if (tempParentList.size() != 0) {
                    mCodeAdapter.addData(0, tempParentList);
                }
                mCodeAdapter.notifyDataSetChanged();
                updateCodeCount();
            }
        } else {
            SnbToast.showSmart(message);
            playSound(SoundStructManager.getError());
        }
    }

    @Override
    public void requestExpressUserNameResult(boolean isSuccess, ExpressUserBean data, String error) {
        // On success an empty name field is filled with the receiver name; a filled one plays the
        // exist sound and shows a dialog with both names, whose listener writes the receiver name
        // into the field.
        getProgressTipDialog().dismiss();
        if (isSuccess) {
            String userName = userNameView.getText().toString();
            if (StringUtil.isEmpty(userName)) {
                userNameView.setText(data.getReceiverName());
            } else {
                playSound(SoundStructManager.getExist());
                dialogShow(DialogFactory.authorizeNameExchange(getContext(),
                        userName, data.getReceiverName(), new DialogFactory.ActionListener<Boolean>() {
                            @Override
                            public void onClick(Boolean confirmed) {
                                userNameView.setText(data.getReceiverName());
                            }
                        }));
            }
        } else {
            // On failure only the error sound plays; the express number set by requestExpressName
            // stays in its field.
            playSound(SoundStructManager.getError());
        }
    }

    @Override
    protected int operationView() {
        return R.layout.activity_authorize;
    }
}
