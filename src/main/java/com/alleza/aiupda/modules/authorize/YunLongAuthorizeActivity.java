/*
 * Collects scanned product codes, grouped under their bar codes, together with an authorizer name
 * picked from a server-fetched list and an optional express tracking number, then submits them in
 * one authorize request. Scans enter through onScanResult, which classifies each code with
 * ScanCodeUtil. A single small code is resolved through QrCodePresenter; box codes and SN codes
 * are resolved through BigCodePresenter. Results return through getQrCodeProduct or
 * onSmallCodeResult, which insert nodes into the two-level BarSmallCodeAdapter. One shared loading
 * tip dialog is shown before each request and dismissed in that request's callbacks. The adapter
 * is created in bindData and the presenters in operation, and scan handling uses both.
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
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeChildBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeParentBean;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.http.HttpPdaModel2;
import com.alleza.aiupda.mvp.BigCodePresenter;
import com.alleza.aiupda.mvp.QrCodePresenter;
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

/**
 * Serves as the view for both presenters, so their lookups report back through getQrCodeProduct
 * and onSmallCodeResult.
 */
public class YunLongAuthorizeActivity extends PdaActivity implements QrCodePresenter.IQrCodeView, BigCodePresenter.IBigCodeView {
    /**
     * Upper bound on held codes, checked only before a lookup is sent; with 499 codes held a box
     * scan is still requested, and every code it returns is added.
     */
    private static final int MAX_SIZE = 500;
    private QrCodePresenter mQrCodePresenter;
    private BigCodePresenter mBigCodePresenter;

    private View clearUserBtn;
    private TextView userNameView;
    private TextView expressNumberView;
    private View expressClearBtn;
    private TextView codeCountView;

    private RecyclerView mRecyclerView;

    /**
     * Null means the name list has not been fetched yet; showStoreSelectDialog uses that to decide
     * between requesting the list and showing the picker.
     */
    private List<String> storeList = null;
    /**
     * Built once from storeList and reused for every later tap.
     */
    private QMUIDialog storeDialog;

    private BarSmallCodeAdapter mCodeAdapter;
    /**
     * Created lazily by getProgressTipDialog and shared by every request on this screen.
     */
    private QMUITipDialog mProgressTipDialog;

    @Override
    public void initView(View parent) {
        clearUserBtn = findViewById(R.id.img_clear_btn);
        userNameView = findViewById(R.id.edit_user_name_input);
        expressNumberView = findViewById(R.id.tv_express_number);
        expressClearBtn = findViewById(R.id.img_express_clear_btn);
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);

    }

    @Override
    protected void bindData() {
        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_yunlong_authorize));
        navBean.setNavRightText(getString(R.string.clear));
        // The navigation bar's right-hand action wipes the codes and both text fields.
        navBean.setNavRightTextClickListener(view -> this.clearInfo());
        updateNavView(navBean);

        mCodeAdapter = new BarSmallCodeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);

        // The spacing unit is 4dp converted to pixels; the decoration receives 16dp for two of its
        // sides and 4dp for the other two.
        int space = SnbDisplayUtil.dp2Px(getContext(), 4);
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(space * 4, space, space * 4, space));
        // The adapter is still empty here, so the label starts at zero.
        updateCodeCount();
    }

    /**
     * Counts child nodes across all parents. For example, parents holding 3 and 2 codes show
     * "数量:5". It reads from getParentList rather than getCodeSize.
     */
    private void updateCodeCount() {
        int size = 0;
        for (BarSmallCodeParentBean parentBean : mCodeAdapter.getParentList()) {
            size += parentBean.getChildNode().size();
        }
        codeCountView.setText(String.format(Locale.getDefault(), "数量:%d", size));
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();

        // Tapping the name field opens the authorizer picker instead of accepting typed input.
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

        expressClearBtn.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                expressNumberView.setText("");
            }
        });

        expressNumberView.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                // Whatever is entered in the input dialog replaces the current tracking number.
                dialogShow(DialogFactory.inputDialog(getContext(),
                        "请用PDA直接扫描", "手机用户请直接输入", input -> {
                            expressNumberView.setText(input);
                        }));
            }
        });

        // Tapping a child's control removes that code. The owning parent is found from the flat
        // position. A parent left with no children is removed; otherwise only its row is redrawn.
        mCodeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BaseNode node = mCodeAdapter.getItem(position);
            int parentPosition = mCodeAdapter.findParentNode(position);
            BaseNode parentNode = mCodeAdapter.getItem(parentPosition);
            mCodeAdapter.nodeRemoveData(parentNode, node);
            if (parentNode.getChildNode().size() == 0) {
                mCodeAdapter.removeAt(parentPosition);
            } else {
                mCodeAdapter.notifyItemChanged(parentPosition);
            }
            updateCodeCount();
        });
    }

    @Override
    protected void operation() {
        super.operation();
        // Each presenter is attached to this view and then registered as a lifecycle observer of
        // the activity.
        mQrCodePresenter = new QrCodePresenter();
        mQrCodePresenter.attach(this);
        mBigCodePresenter = new BigCodePresenter();
        mBigCodePresenter.attach(this);
        getLifecycle().addObserver(mQrCodePresenter);
        getLifecycle().addObserver(mBigCodePresenter);
    }

    @Override
    protected void onSubmitClick() {
        // Submission requires a non-empty name and at least one code. The tracking number is
        // optional and is trimmed.
        String storeName = userNameView.getText().toString();
        if (StringUtil.isEmpty(storeName)) {
            SnbToast.showSmart("请输入授权人姓名");
            return;
        }
        if (mCodeAdapter.getCodeSize() == 0) {
            SnbToast.showSmart("请扫入条码");
            return;
        }
        String expressNo = expressNumberView.getText().toString().trim();

        // The loading dialog stays up until authorize's success or failure callback dismisses it.
        getProgressTipDialog().show();
        authorize(storeName, expressNo, mCodeAdapter.getParentList());
    }

    private void clearInfo() {
        // Shared by the navigation clear action and by a successful submit.
        mCodeAdapter.setList(new ArrayList<>());
        updateCodeCount();
        expressNumberView.setText("");
        userNameView.setText("");
    }

    private QMUITipDialog getProgressTipDialog() {
        if (mProgressTipDialog == null) {
            mProgressTipDialog = new QMUITipDialog.Builder(getContext())
                    .setTipWord("正在请求...")
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
            // Stops a tap outside the dialog from closing it while a request is pending.
            mProgressTipDialog.setCanceledOnTouchOutside(false);
        }
        return mProgressTipDialog;
    }

    /**
     * Sends every parent group, with its children, in one request. On success the form is reset.
     * On failure the codes and fields are kept, so the user can submit again.
     */
    private void authorize(String storeName, String trackingNumber, List<BarSmallCodeParentBean> parentBeanList) {
        HttpPdaModel2.authorize(storeName, trackingNumber, parentBeanList,
                new MvpCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        getProgressTipDialog().dismiss();
                        SnbToast.showSmart("授权成功");
                        clearInfo();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        getProgressTipDialog().dismiss();
                        SnbToast.showSmart("提交失败:" + StringUtil.formatError(code, msg));
                    }
                });
    }

    /**
     * Returns the sound to play for this scan, defaulting to the normal one. When scanning is not
     * allowed or the code is empty, the input is simply cleared.
     */
    @Override
    public PlayStruct onScanResult(String code) {
        SnbLog.e(">>>>>>>扫描获得：" + code);
        PlayStruct playStruct = SoundStructManager.getNormal();
        if (!canScan() || StringUtil.isEmpty(code)) {
            clearQrCodeFocusEdit();
            return playStruct;
        }
        // The parsed type chooses the branch; any type not matched below is treated as an express
        // tracking number.
        ScanCodeInfoBean infoBean = ScanCodeUtil.parsingCode(code);
        if (infoBean.getCodeType() == CodeType.SMALL_CODE) {
            if (mCodeAdapter.getCodeSize() < MAX_SIZE) {
                BarSmallCodeChildBean item = new BarSmallCodeChildBean();
                item.setSmallCode(infoBean.getCode());
                // Before any request, compares a probe child holding the raw code against every
                // held child using equals. The inner break plus the contain check exit both loops
                // on the first match; a match plays the exist sound and sends nothing.
                boolean contain = false;
                for (BarSmallCodeParentBean parent : mCodeAdapter.getParentList()) {
                    for (BaseNode node : parent.getChildNode()) {
                        if (node instanceof BarSmallCodeChildBean && node.equals(item)) {
                            contain = true;
                            break;
                        }
                    }
                    if (contain) {
                        break;
                    }
                }
                if (!contain) {
                    getProgressTipDialog().show();
                    // The lookup is asynchronous; getQrCodeProduct dismisses the dialog and adds
                    // the result.
                    mQrCodePresenter.getQrCodeInfo(infoBean.getCode());
                } else {
                    SnbToast.showSmart(infoBean.getCode() + "已存在");
                    playStruct = SoundStructManager.getExist();
                }
            } else {
                tipShow(QMTipExt.getInfo(getContext(), "扫太多了，先提交下吧"));
                playStruct = SoundStructManager.getWarning();
            }
        } else if (infoBean.getCodeType() == CodeType.BIG_CODE) {
            if (mCodeAdapter.getCodeSize() < MAX_SIZE) {
                getProgressTipDialog().show();
                mBigCodePresenter.requestSmallCode(infoBean.getCode());
            } else {
                tipShow(QMTipExt.getInfo(getContext(), "扫太多了，先提交下吧"));
                playStruct = SoundStructManager.getWarning();
            }
        } else if (infoBean.getCodeType() == CodeType.SN_BIG_CODE) {
            if (mCodeAdapter.getCodeSize() < MAX_SIZE) {
                // One scan can carry several SN codes separated by whitespace; for example, "A1
                // B2\nC3" becomes [A1, B2, C3].
                List<String> codeList = Arrays.asList(infoBean.getCode().split("\\s+"));
                getProgressTipDialog().show();
                mBigCodePresenter.getSNCodeInfo(codeList);
            } else {
                tipShow(QMTipExt.getInfo(getContext(), "扫太多了，先提交下吧"));
                playStruct = SoundStructManager.getWarning();
            }
        } else if (infoBean.getCodeType() == CodeType.SN_SMALL_CODE) {
            if (mCodeAdapter.getCodeSize() < MAX_SIZE) {
                // A single SN code is wrapped in a one-element list so that it uses the same
                // getSNCodeInfo call as a multi-code scan.
                String codeSn = infoBean.getCode();
                List<String> codeList = new ArrayList<>();
                codeList.add(codeSn);
                getProgressTipDialog().show();
                mBigCodePresenter.getSNCodeInfo(codeList);
            } else {
                tipShow(QMTipExt.getInfo(getContext(), "扫太多了，先提交下吧"));
                playStruct = SoundStructManager.getWarning();
            }
        } else if (infoBean.getCodeType() == CodeType.BAR_CODE) {
            // Plain product bar codes are refused on this screen; only box codes and QR codes are
            // accepted.
            SnbToast.showSmart("请扫描商品装箱码/二维码");
            playStruct = SoundStructManager.getWarning();
        } else {
            // An empty field takes the scanned number directly. A different number plays a warning
            // and is applied only if the exchange dialog is confirmed. The same number plays the
            // exist sound.
            String expressString = expressNumberView.getText().toString().trim();
            String expressNumber = infoBean.getCode();
            if (expressString.isEmpty()) {
                expressNumberView.setText(expressNumber);
            } else {
                if (!expressNumber.equals(expressString)) {
                    playStruct = SoundStructManager.getWarning();
                    dialogShow(DialogFactory.expressNoExchange(getContext(), expressString, expressNumber,
                            dlg -> {
                                expressNumberView.setText(expressNumber);
                            }));
                } else {
                    SnbToast.showSmart("已存在相同快递单号");
                    playStruct = SoundStructManager.getExist();
                }
            }
        }
        // Runs after every branch except the early return, which clears the input itself.
        clearQrCodeFocusEdit();
        return playStruct;
    }

    @Override
    public void getQrCodeProduct(boolean isSuccess, SmallCodeBean smallCodeBean, String msg) {
        getProgressTipDialog().dismiss();
        if (isSuccess) {
            BarSmallCodeParentBean parent = mCodeAdapter.getParent(smallCodeBean.getBarCode());
            if (parent == null) {
                parent = new BarSmallCodeParentBean();
                parent.setParentBean(smallCodeBean);
                mCodeAdapter.addData(0, parent);
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                if (mCodeAdapter.isSmallCodeContains(smallCodeBean.getSmallCode())) {
                    SnbToast.showSmart("对应产品二维码已经存在");
                    playSound(SoundStructManager.getExist());
                } else {
                    BarSmallCodeChildBean childBean = new BarSmallCodeChildBean();
                    childBean.setChildBean(smallCodeBean);
                    // The child goes to the front of its group. The parent's row is then redrawn
                    // at its index in the flat data list.
                    mCodeAdapter.nodeAddData(parent,0, childBean);
                    int position = mCodeAdapter.getData().indexOf(parent);
                    mCodeAdapter.notifyItemChanged(position);
                }
            }
            updateCodeCount();
        } else {
            tipShow(QMTipExt.getFail(getContext(), msg));
            // The sound returned by onScanResult has already played, so the error sound is played
            // separately here.
            playSound(SoundStructManager.getError());
        }
    }

    @Override
    public void onSmallCodeResult(boolean isSuccess, List<SmallCodeBean> data, String msg) {
        getProgressTipDialog().dismiss();
        if (isSuccess) {
            if (mCodeAdapter.isSmallCodeContains(data)) {
                SnbToast.showSmart("部分商品已扫入，请确认装箱产品是否绑定正确");
                playSound(SoundStructManager.getExist());
            } else {
                for (SmallCodeBean smallCodeBean : data) {
                    // One item without a bar code refuses the whole box: it shows a tip and
                    // returns before anything is added.
                    if (smallCodeBean.getBarCode() == null) {
                        tipShow(QMTipExt.getInfo(getContext(), "该箱产品存在未绑定产品，请先产品绑定"));
                        return;
                    }
                }
                // Each code joins an existing adapter group with the same bar code. Otherwise it
                // joins a group created earlier in this call, whose child list is edited directly
                // because that group is not yet in the adapter. Otherwise it starts a new group.
                // For example, bar codes X, Y, Y with X already held give one child under X and
                // one new Y group holding both Y codes.
                List<BarSmallCodeParentBean> parentList = mCodeAdapter.getParentList();
                List<BarSmallCodeParentBean> dataList = new ArrayList<>();
                for (SmallCodeBean smallCodeBean : data) {
                    boolean contain = false;
                    for (BarSmallCodeParentBean parentBean : parentList) {
                        if (smallCodeBean.getBarCode().equals(parentBean.getBarCode())) {
                            contain = true;
                            BarSmallCodeChildBean childBean = new BarSmallCodeChildBean();
                            childBean.setChildBean(smallCodeBean);
                            mCodeAdapter.nodeAddData(parentBean,0, childBean);
                            break;
                        }
                    }
                    if (!contain) {
                        boolean contain2 = false;
                        for (BarSmallCodeParentBean parentBean : dataList) {
                            if (smallCodeBean.getBarCode().equals(parentBean.getBarCode())) {
                                contain2 = true;
                                BarSmallCodeChildBean childBean = new BarSmallCodeChildBean();
                                childBean.setChildBean(smallCodeBean);
                                parentBean.getChildNode().add(0, childBean);
                                break;
                            }
                        }
                        if (!contain2) {
                            BarSmallCodeParentBean parentBean = new BarSmallCodeParentBean();
                            parentBean.setParentBean(smallCodeBean);
                            dataList.add(parentBean);
                        }
                    }
                }
                if (dataList.size() != 0) {
                    // New groups are inserted at the top together, preserving the order in which
                    // they were first met in the box.
                    mCodeAdapter.addData(0, dataList);
                }
                // A full refresh covers both the nodeAddData inserts and the direct edits to the
                // new groups' child lists.
                mCodeAdapter.notifyDataSetChanged();
                updateCodeCount();
            }
        } else {
            SnbToast.showSmart(msg);
            playSound(SoundStructManager.getError());
        }

    }

    /**
     * The menu is built from storeList the first time only. Each item writes its name into the
     * name field and closes the menu.
     */
    private QMUIDialog getStoreDialog() {
        if (storeDialog == null) {
            QMUIDialog.MenuDialogBuilder menuDialogBuilder = new QMUIDialog.MenuDialogBuilder(getContext());
            for (String store : storeList) {
                menuDialogBuilder.addItem(store, (dialog, index) -> {
                    userNameView.setText(store);
                    dialog.dismiss();
                });
            }
            storeDialog = menuDialogBuilder.create();
        }
        return storeDialog;
    }

    /**
     * On the first tap the list is fetched, and the success callback calls back into this method,
     * which then shows the picker.
     */
    private void showStoreSelectDialog() {
        if (storeList == null) {
            getProgressTipDialog().show();
            requestStoreList();
        } else {
            getStoreDialog().show();
        }
    }

    public void requestStoreList() {
        HttpPdaModel2.getDistributorList(new MvpCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                getProgressTipDialog().dismiss();
                storeList = data;
                showStoreSelectDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                // storeList stays null on failure, so the next tap on the name field fetches the
                // list again.
                getProgressTipDialog().dismiss();
            }
        });
    }


    @Override
    protected int operationView() {
        // Layout inflated for this screen; it holds every view that initView looks up.
        return R.layout.activity_yunlong_authorize;
    }
}
