/*
 * Builds a return-to-storage list from scanned product QR codes, grouped under their barcode, and
 * submits the codes in one request. A scan goes from onScanResult to getPlayStruct, which checks
 * the size limit and local duplicates before asking QrCodePresenter to look the code up. The
 * getQrCodeProduct callback then adds a new barcode group or a child under an existing one.
 * onSubmitClick collects every child code for ReturnStoragePresenter, and a successful submit
 * clears the list. The adapter's parent/child tree is the shared state, and one progress dialog is
 * shown before each request and dismissed in its callback.
 */
package com.alleza.aiupda.modules.inbound;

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
import com.alleza.aiupda.mvp.ReturnStoragePresenter;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReturnStorageActivity extends PdaActivity implements BigCodePresenter.IBigCodeView, QrCodePresenter.IQrCodeView,
        ReturnStoragePresenter.IReturnStorageView {

    /**
     * Created lazily by getProgressTipDialog, so one dialog instance is reused for both lookups
     * and submits.
     */
    private QMUITipDialog progressTipDialog;

    private QrCodePresenter mQrCodePresenter;
    private BigCodePresenter mBigCodePresenter;
    private ReturnStoragePresenter mReturnStoragePresenter;

    private TextView codeCountView;
    private RecyclerView mRecyclerView;
    private BarSmallCodeAdapter mCodeAdapter;

    /**
     * Upper bound on listed codes, checked in getPlayStruct: at 999 codes a new scan is still
     * looked up, at 1000 it is refused with a warning.
     */
    private static final int MAX_SIZE = 1000;

    private QMUITipDialog getProgressTipDialog() {
        if (progressTipDialog == null) {
            // Touching outside cannot close the dialog, so it stays up until a presenter callback
            // dismisses it.
            progressTipDialog = new QMUITipDialog.Builder(getContext()).setTipWord("正在请求...").setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
            progressTipDialog.setCanceledOnTouchOutside(false);
        }
        return progressTipDialog;
    }

    @Override
    protected int operationView() {
        return R.layout.activity_return_storage;
    }

    @Override
    protected void bindData() {
        getNavBean().setNavTitle(getString(R.string.module_name_return_storage));
        getNavBean().setNavRightText(getString(R.string.clear));
        // The right-hand nav text clears every scanned code and resets the count without
        // submitting.
        getNavBean().setNavRightTextClickListener(view -> clearInfo());
        updateNavView(getNavBean());
    }

    private void clearInfo() {
        mCodeAdapter.setList(new ArrayList<>());
        updateCount();
    }


    @Override
    public void initView(View view) {
        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);

        mCodeAdapter = new BarSmallCodeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        int space = SnbDisplayUtil.dp2Px(getContext(), 4);
        // The base space is 4 dp in pixels, so the first and third margins are 16 dp and the other
        // two are 4 dp.
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(space * 4, space, space * 4, space));
        mRecyclerView.setAdapter(mCodeAdapter);

        // Shows "数量:0" before anything is scanned.
        updateCount();
    }

    @Override
    protected void operation() {
        super.operation();


        // Each presenter is attached to this view and registered as a lifecycle observer; scans
        // and submits use these fields, so this must run before either happens.
        mQrCodePresenter = new QrCodePresenter(); //小码单
        mQrCodePresenter.attach(this);
        getLifecycle().addObserver(mQrCodePresenter);


        mBigCodePresenter = new BigCodePresenter(); //大码
        mBigCodePresenter.attach(this);
        getLifecycle().addObserver(mBigCodePresenter);


        mReturnStoragePresenter = new ReturnStoragePresenter();//提交
        mReturnStoragePresenter.attach(this);
        getLifecycle().addObserver(mReturnStoragePresenter);

    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Removes the clicked child code. The parent row is dropped once its last child is gone,
        // otherwise it is redrawn to reflect the removal.
        mCodeAdapter.setOnItemChildClickListener((adapterT, view, position) -> {
            BaseNode childNode = mCodeAdapter.getItem(position);
            int parentPosition = mCodeAdapter.findParentNode(position);
            BaseNode parentNode = mCodeAdapter.getItem(parentPosition);
            mCodeAdapter.nodeRemoveData(parentNode, childNode);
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
        // An empty list is rejected before the dialog is shown, so no request is sent.
        if (mCodeAdapter.getCodeSize() == 0) {
            SnbToast.showSmart("请扫入条码");
            return;
        }
        getProgressTipDialog().show();
        // Flattens the tree into the small codes of BarSmallCodeChildBean nodes only, in display
        // order.
        List<String> codeList = new ArrayList<>();
        for (BarSmallCodeParentBean parent : mCodeAdapter.getParentList()) {
            for (BaseNode child : parent.getChildNode()) {
                if (child instanceof BarSmallCodeChildBean) {
                    codeList.add(((BarSmallCodeChildBean) child).getSmallCode());
                }
            }
        }
        mReturnStoragePresenter.submitReturnStorage(codeList);

    }


    @Override
    public PlayStruct onScanResult(String result) {
        SnbLog.e(">>>>>>>扫描获得：" + result);
        PlayStruct playStruct = SoundStructManager.getNormal();
        // When canScan() is false or the result is empty, nothing is parsed and the normal sound
        // is returned; the focus edit is cleared in every case.
        if (canScan() && !StringUtil.isEmpty(result)) {
            ScanCodeInfoBean infoBean = ScanCodeUtil.parsingCode(result);
            if (infoBean.getCodeType() == CodeType.SMALL_CODE) {
                playStruct = getPlayStruct(playStruct, infoBean);
            } else {
                playStruct = SoundStructManager.getWarning();
                SnbToast.showSmart("请扫描商品二维码");
            }
        }
        clearQrCodeFocusEdit();
        return playStruct;
    }

    /**
     * Returns the sound to play. A network lookup starts only when the list is below MAX_SIZE and
     * the code is not already listed; otherwise the sound becomes exist or warning.
     */
    private PlayStruct getPlayStruct(PlayStruct playStruct, ScanCodeInfoBean infoBean) {
        // New scans are accepted while the current count is below MAX_SIZE.
        if (mCodeAdapter.getCodeSize() < MAX_SIZE) {
            BarSmallCodeChildBean childBean = new BarSmallCodeChildBean();
            childBean.setSmallCode(infoBean.getCode());
            boolean isContains = false;
            for (BarSmallCodeParentBean parent : mCodeAdapter.getParentList()) {
                for (BaseNode child : parent.getChildNode()) {
                    // Duplicates are found with equals against a bean that holds only the scanned
                    // code, and both loops stop at the first match.
                    if (child instanceof BarSmallCodeChildBean && child.equals(childBean)) {
                        isContains = true;
                        break;
                    }
                }
                if (isContains) {
                    break;
                }
            }
            if (!isContains) {
                getProgressTipDialog().show();
                // The dialog stays up until getQrCodeProduct dismisses it.
                mQrCodePresenter.getQrCodeInfo(infoBean.getCode());
            } else {
                playStruct = SoundStructManager.getExist();
                SnbToast.showSmart(infoBean.getCode() + "已存在");
            }
        } else {
            playStruct = SoundStructManager.getWarning();
            tipShow(QMTipExt.getInfo(getContext(), "扫太多了，先提交下吧"));
        }
        return playStruct;
    }

    @Override
    public void onSmallCodeResult(boolean isSuccess, List<SmallCodeBean> list, String s) {
        // Only closes the progress dialog; the result list is not used here.
        getProgressTipDialog().dismiss();
    }

    /**
     * 小码返回
     */
    @Override
    public void getQrCodeProduct(boolean isSuccess, SmallCodeBean smallCodeBean, String s) {
        getProgressTipDialog().dismiss();
        if (isSuccess) {
            // A product with state 3 gets the expired message and the exist sound and is not
            // added.
            if (smallCodeBean.getState() == 3) {
                tipShow(QMTipExt.getFail(getContext(), "该产品已过期"));
                playSound(SoundStructManager.getExist());
            } else {
                // Codes are grouped by barcode: the first code of a barcode creates a new group at
                // the top and scrolls to it.
                BarSmallCodeParentBean parentBean = mCodeAdapter.getParent(smallCodeBean.getBarCode());
                if (parentBean == null) {
                    parentBean = new BarSmallCodeParentBean();
                    parentBean.setParentBean(smallCodeBean);
                    mCodeAdapter.addData(0, parentBean);
                    mRecyclerView.smoothScrollToPosition(0);
                } else {
                    // A second duplicate check uses the small code returned by the server, which
                    // may differ from the scanned text checked earlier.
                    if (mCodeAdapter.isSmallCodeContains(smallCodeBean.getSmallCode())) {
                        SnbToast.showSmart("对应产品二维码已经存在");
                        playSound(SoundStructManager.getExist());
                    } else {
                        BarSmallCodeChildBean childBean = new BarSmallCodeChildBean();
                        childBean.setChildBean(smallCodeBean);
                        mCodeAdapter.nodeAddData(parentBean, 0, childBean);
                        // The parent row is refreshed by its index in the flat data so it redraws
                        // with the new child.
                        int parentIndex = mCodeAdapter.getData().indexOf(parentBean);
                        mCodeAdapter.notifyItemChanged(parentIndex);
                    }
                }
                updateCount();
            }
        } else {
            tipShow(QMTipExt.getFail(getContext(), s));
            playSound(SoundStructManager.getError());
        }
    }

    /**
     * Sums child counts over all parents; for example, groups with 3 and 2 codes show "数量:5".
     */
    private void updateCount() {
        int size = 0;
        for (BarSmallCodeParentBean parent : mCodeAdapter.getParentList()) {
            size += parent.getChildNode().size();
        }
        codeCountView.setText(String.format(Locale.getDefault(), "数量:%d", size));
    }

    /**
     * 提交返回
     */
    @Override
    public void submitReturnStorageResult(boolean isSuccess, String s) {
        getProgressTipDialog().dismiss();
        // On success the list is emptied so the same codes are not submitted twice; on failure the
        // codes stay for a retry.
        if (isSuccess) {
            tipShow(QMTipExt.getSuccess(getContext(), s));
            mCodeAdapter.setList(new ArrayList<>());
            updateCount();
        } else {
            tipShow(QMTipExt.getFail(getContext(), s));
        }
    }

}
