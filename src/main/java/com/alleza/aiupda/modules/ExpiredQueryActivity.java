/*
 * Lets the user scan single item codes or box codes and builds a list of item codes with their
 * expiry shown, grouped into one parent row per product bar code. onScanResult classifies each
 * scan with ScanCodeUtil. Item codes are checked against the list and then sent to
 * QrCodePresenter, while box codes go to BigCodePresenter. The presenters answer through
 * getQrCodeProduct and onSmallCodeResult, which dismiss the shared progress dialog and merge the
 * beans into the adapter's parent and child nodes. Both presenters are created in operation(), so
 * that has to run before a scan can start a request; updateCount recounts the children after each
 * change.
 */
package com.alleza.aiupda.modules;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.snbutil.SnbDisplayUtil;
import blq.ssnb.snbutil.SnbLog;
import blq.ssnb.snbutil.SnbToast;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.BarSmallCodeAdapter;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeChildBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeParentBean;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.mvp.BigCodePresenter;
import com.alleza.aiupda.mvp.QrCodePresenter;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/***
 *
 * 过期查询
 *
 */
public class ExpiredQueryActivity extends PdaActivity implements QrCodePresenter.IQrCodeView, BigCodePresenter.IBigCodeView {

    private BarSmallCodeAdapter mCodeAdapter;
    private RecyclerView mRecyclerView;
    private TextView codeCountView;
    private QrCodePresenter mQrCodePresenter;
    private BigCodePresenter mBigCodePresenter;
    private QMUITipDialog progressTipDialog;
    /**
     * Compared with getCodeSize using "<=", so a scan is still accepted at exactly 100 codes, and
     * one box can push the total well past it.
     */
    private static final int MAX_SIZE = 100;

    /**
     * Created once on first use and shared by every request; each presenter callback dismisses it,
     * and touch-outside is turned off so it stays up until the answer arrives.
     */
    private QMUITipDialog getProgressTipDialog() {
        if (progressTipDialog == null) {
            progressTipDialog = new QMUITipDialog.Builder(getContext()).setTipWord("正在请求...").setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
            progressTipDialog.setCanceledOnTouchOutside(false);
        }
        return progressTipDialog;
    }

    @Override
    protected void bindData() {
        getNavBean().setNavTitle(getString(R.string.module_name_expired_query));
        getNavBean().setNavRightText(getString(R.string.clear));
        // The right-hand text of the nav bar acts as the clear button for the whole list.
        getNavBean().setNavRightTextClickListener(view -> this.clearInfo());
        updateNavView(getNavBean());
    }

    /**
     * Replacing the data with an empty list drops every parent and child row, so the count then
     * shows 0.
     */
    private void clearInfo() {
        mCodeAdapter.setList(new ArrayList<>());
        updateCount();
    }

    @Override
    protected int operationView() {
        return R.layout.activity_return_storage;
    }

    @Override
    public void initView(View view) {
        submitBtn.setVisibility(View.GONE);
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);
        mCodeAdapter = new BarSmallCodeAdapter();
        // Must be set before the adapter is attached so the first bind already draws the expiry
        // column.
        mCodeAdapter.showExpired = true;//过期查询展示过期时间
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        int space = SnbDisplayUtil.dp2Px(getContext(), 4);
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(space * 4, space, space * 4, space));
        mRecyclerView.setAdapter(mCodeAdapter);
        updateCount();
    }


    @Override
    protected void operation() {
        super.operation();
        mQrCodePresenter = new QrCodePresenter();
        mQrCodePresenter.attach(this);
        // Registering each presenter as a lifecycle observer ties it to this activity's lifecycle,
        // in addition to attaching the view.
        getLifecycle().addObserver(mQrCodePresenter);

        mBigCodePresenter = new BigCodePresenter();
        mBigCodePresenter.attach(this);
        getLifecycle().addObserver(mBigCodePresenter);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // The child click removes a single code. findParentNode gives the adapter position of its
        // group. If that group ends up empty its row is removed; otherwise only the group row is
        // refreshed. Example: a parent at position 3 whose only child is at 4 loses that child, so
        // row 3 is removed.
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
            updateCount();
        });
    }

    @Override
    protected void onSubmitClick() {
        // Stops before showing the dialog when nothing has been scanned.
        if (mCodeAdapter.getCodeSize() == 0) {
            SnbToast.showSmart("请扫入条码");
            return;
        }
        getProgressTipDialog().show();
        // Collects the small code of each child bean, group by group in list order.
        List<String> codeList = new ArrayList<>();
        for (BarSmallCodeParentBean parent : mCodeAdapter.getParentList()) {
            for (BaseNode child : parent.getChildNode()) {
                if (child instanceof BarSmallCodeChildBean) {
                    codeList.add(((BarSmallCodeChildBean) child).getSmallCode());
                }
            }
        }
    }

    @Override
    public PlayStruct onScanResult(String result) {
        SnbLog.e(">>>>>>>扫描获得：" + result);
        // The normal sound is the default; it becomes the warning or exist sound on a local
        // refusal. The sound for a finished request is played later in the callback through
        // playSound.
        PlayStruct playStruct = SoundStructManager.getNormal();
        if (canScan() && !StringUtil.isEmpty(result)) {
            ScanCodeInfoBean scanCodeInfoBean = ScanCodeUtil.parsingCode(result);
            if (scanCodeInfoBean.getCodeType() == CodeType.SMALL_CODE) {
                playStruct = getPlayStruct(playStruct, scanCodeInfoBean);
            } else if (scanCodeInfoBean.getCodeType() == CodeType.BIG_CODE) {
                // Box codes are only size-checked here, not checked for duplicates;
                // onSmallCodeResult does that against the returned codes.
                if (mCodeAdapter.getCodeSize() <= MAX_SIZE) {
                    getProgressTipDialog().show();
                    mBigCodePresenter.requestSmallCode(scanCodeInfoBean.getCode());
                } else {
                    tipShow(QMTipExt.getInfo(getContext(), "扫太多了，先提交下吧"));
                    playStruct = SoundStructManager.getWarning();
                }
            } else {
                SnbToast.showSmart("请扫描商品装箱码/二维码");
                playStruct = SoundStructManager.getWarning();
            }
        }
        // Runs even when canScan() refuses the scan or the result is empty.
        clearQrCodeFocusEdit();
        return playStruct;
    }

    /**
     * Returns the caller's sound unchanged when a request starts, because the result sound is
     * played later by the callback. A duplicate is judged by BarSmallCodeChildBean.equals against
     * a bean that has only its small code set.
     */
    private PlayStruct getPlayStruct(PlayStruct playStruct, ScanCodeInfoBean scanCodeInfoBean) {
        if (mCodeAdapter.getCodeSize() <= MAX_SIZE) {
            BarSmallCodeChildBean newChildBean = new BarSmallCodeChildBean();
            newChildBean.setSmallCode(scanCodeInfoBean.getCode());
            boolean canAdd = true;
            // The search stops at the first group holding an equal child, because one match is
            // enough to refuse the code.
            for (BarSmallCodeParentBean parent : mCodeAdapter.getParentList()) {
                boolean isFind = false;
                for (BaseNode child : parent.getChildNode()) {
                    if (child instanceof BarSmallCodeChildBean && child.equals(newChildBean)) {
                        isFind = true;
                        break;
                    }
                }
                if (isFind) {
                    canAdd = false;
                    break;
                }
            }
            if (canAdd) {
                getProgressTipDialog().show();
                mQrCodePresenter.getQrCodeInfo(scanCodeInfoBean.getCode());
            } else {
                SnbToast.showSmart(scanCodeInfoBean.getCode() + "已存在");
                playStruct = SoundStructManager.getExist();
            }
        } else {
            tipShow(QMTipExt.getInfo(getContext(), "扫太多了，先提交下吧"));
            playStruct = SoundStructManager.getWarning();
        }
        return playStruct;
    }

    @Override
    public void onSmallCodeResult(boolean success, List<SmallCodeBean> smallCodeBeans, String message) {
        getProgressTipDialog().dismiss();
        if (success) {
            // A box is refused as a whole when any of its codes is already in the list, and
            // nothing from it is added.
            if (mCodeAdapter.isSmallCodeContains(smallCodeBeans)) {
                //包含当前二维码
                SnbToast.showSmart("已扫入在对应商品，请确认装箱产品");
                playSound(SoundStructManager.getExist());
            } else {
                // A code with no bar code refuses the whole box before any code is added.
                for (SmallCodeBean childBean : smallCodeBeans) {
                    if (childBean.getBarCode() == null) {
                        tipShow(QMTipExt.getInfo(getContext(), "该箱产品存在未绑定产品，请先产品绑定"));
                        return;
                    }
                }
                // Each returned code goes into an existing group with the same bar code, or else
                // into a group already created in this call, or else starts a new group built from
                // that bean. Example: codes A1 and A2 with bar code X and B1 with bar code Y,
                // where X is already listed: A1 and A2 join X at its top, and B1 starts a new
                // group Y.
                List<BarSmallCodeParentBean> currentParents = mCodeAdapter.getParentList();
                List<BarSmallCodeParentBean> newParents = new ArrayList<>();
                for (SmallCodeBean childBean : smallCodeBeans) {
                    BarSmallCodeParentBean tempParent = null;
                    for (BarSmallCodeParentBean parentBean : currentParents) {
                        if (childBean.getBarCode().equals(parentBean.getBarCode())) {
                            BarSmallCodeChildBean newChild = new BarSmallCodeChildBean();
                            newChild.setChildBean(childBean);
                            mCodeAdapter.nodeAddData(parentBean, 0, newChild);
                            tempParent = parentBean;
                            break;
                        }
                    }
                    if (tempParent == null) {
                        for (BarSmallCodeParentBean parentBean : newParents) {
                            if (childBean.getBarCode().equals(parentBean.getBarCode())) {
                                BarSmallCodeChildBean newChild = new BarSmallCodeChildBean();
                                newChild.setChildBean(childBean);
                                // These groups are not in the adapter yet, so their child list is
                                // edited directly with no adapter call.
                                parentBean.getChildNode().add(0, newChild);
                                tempParent = parentBean;
                                break;
                            }
                        }
                        if (tempParent == null) {
                            BarSmallCodeParentBean newParentBean = new BarSmallCodeParentBean();
                            newParentBean.setParentBean(childBean);
                            newParents.add(newParentBean);
                        }
                    }
                }
                if (newParents.size() != 0) {
                    // New groups go in at the top, in the order they were first met in the
                    // response.
                    mCodeAdapter.addData(0, newParents);
                }
                // A full refresh is needed because nodeAddData and the direct list edits above can
                // change many rows at once.
                mCodeAdapter.notifyDataSetChanged();
                updateCount();
            }
        } else {
            SnbToast.showSmart(message);
            playSound(SoundStructManager.getError());
        }
    }

    @Override
    public void getQrCodeProduct(boolean success, SmallCodeBean smallCodeBean, String message) {
        getProgressTipDialog().dismiss();
        if (success) {
            // Groups are looked up by bar code; a code with an unseen bar code starts a new group
            // at the top, and the list scrolls there.
            BarSmallCodeParentBean parentBean = mCodeAdapter.getParent(smallCodeBean.getBarCode());
            if (parentBean == null) {
                BarSmallCodeParentBean newBean = new BarSmallCodeParentBean();
                newBean.setParentBean(smallCodeBean);
                mCodeAdapter.addData(0, newBean);
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                // Checked again here because the list can change between the scan and the answer,
                // for example when a box request lands first.
                boolean isContain = mCodeAdapter.isSmallCodeContains(smallCodeBean.getSmallCode());
                if (isContain) {
                    SnbToast.showSmart("对应产品二维码已经存在");
                    playSound(SoundStructManager.getExist());
                } else {
                    BarSmallCodeChildBean newChildBean = new BarSmallCodeChildBean();
                    newChildBean.setChildBean(smallCodeBean);
                    mCodeAdapter.nodeAddData(parentBean, 0, newChildBean);
                    // The group row is refreshed by its index in the flat data so that it reflects
                    // the added child.
                    int parentIndex = mCodeAdapter.getData().indexOf(parentBean);
                    mCodeAdapter.notifyItemChanged(parentIndex);
                }
            }
            updateCount();
        } else {
            tipShow(QMTipExt.getFail(getContext(), message));
            playSound(SoundStructManager.getError());
        }
    }

    /**
     * Only children are counted, not group rows. Example: groups holding 3 and 2 codes show 5.
     */
    private void updateCount() {
        int count = 0;
        for (BarSmallCodeParentBean parent : mCodeAdapter.getParentList()) {
            count += parent.getChildNode().size();
        }
        codeCountView.setText(String.format(Locale.getDefault(), "数量:%d", count));
    }
}
