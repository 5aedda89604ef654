/*
 * Looks up the inner codes packed in a scanned outer-box code and shows them in an expandable list
 * grouped by barcode. onScanResult parses each scan: box codes show their text, raise a loading
 * dialog and ask BigCodePresenter for data, while other code types only play a warning sound.
 * onSmallCodeResult dismisses the dialog and turns the returned beans into parent groups keyed by
 * barcode, with one child per further code of that barcode. The adapter holds the list; each
 * result, row deletion and the clear action refresh the count label by summing child nodes.
 */
package com.alleza.aiupda.modules.other;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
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
import com.alleza.aiupda.mvp.BigCodePresenter;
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
 * 外箱码查询，按条码分组显示内部码
 */
public class PackageQueryActivity extends PdaActivity implements BigCodePresenter.IBigCodeView {

    private TextView codeCountView;
    private TextView bigQrCodeView;

    private RecyclerView mRecyclerView;
    /**
     * Created lazily by getProgressTipDialog and reused for every request.
     */
    private QMUITipDialog progressTipDialog;
    private BarSmallCodeAdapter mCodeAdapter;

    /**
     * Created, attached to this view and registered as a lifecycle observer in operation.
     */
    private BigCodePresenter mBigCodePresenter;

    @Override
    public void initView(View view) {

        // onSubmitClick does nothing on this screen, so the base submit button is hidden.
        submitBtn.setVisibility(View.GONE);

        codeCountView = findViewById(R.id.tv_code_count);
        mRecyclerView = findViewById(R.id.rv_code_content);
        bigQrCodeView = findViewById(R.id.tv_big_qr_code);
    }


    @Override
    protected void bindData() {

        // 内部码
        mCodeAdapter = new BarSmallCodeAdapter();
        // The adapter is created in this method, so updateCodeCount below and the listeners in
        // bindEvent need this to have run first.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCodeAdapter);

        // 4 dp is added above and below each row, converted to pixels for the screen density.
        int space = SnbDisplayUtil.dp2Px(getContext(), 4);
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(0, space, 0, space));

        // With the still empty adapter this shows 数量:0.
        updateCodeCount();

        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_package_query));
        navBean.setNavRightText(getString(R.string.clear));
        // Clearing needs confirmation: clearInfo and the toast run only from the dialog's confirm
        // callback.
        navBean.setNavRightTextClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View view) {

                dialogShow(DialogFactory.clearData(getContext(), dialog -> {
                    clearInfo();
                    SnbToast.showLong("数据已清空");
                }));

            }
        });
        updateNavView(navBean);
    }

    // 统计数量
    private void updateCodeCount() {
        // Only child nodes are counted, so a group row adds nothing by itself; for example groups
        // with 2 and 0 children give 数量:2.
        int codeCount = 0;
        List<BarSmallCodeParentBean> parentList = mCodeAdapter.getParentList();
        for (BarSmallCodeParentBean bean : parentList) {
            codeCount += bean.getChildNode().size();
        }
        codeCountView.setText(String.format(Locale.getDefault(), "数量:%d", codeCount));
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();

        // Only the remove button changes data, but the count is refreshed after any child view
        // click.
        mCodeAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            if (view.getId() == R.id.img_remove_btn) {

                // 删除二维码
                BaseNode node = mCodeAdapter.getItem(position);
                // findParentNode turns the child's adapter position into its group's position, so
                // the group can be removed or redrawn once the child is gone.
                int pPosition = mCodeAdapter.findParentNode(position);
                BaseNode pNode = mCodeAdapter.getItem(pPosition);
                mCodeAdapter.nodeRemoveData(pNode, node);

                // 没有子项了,移除父项
                if (pNode.getChildNode().size() == 0) {
                    mCodeAdapter.removeAt(pPosition);
                } else {
                    // Otherwise the group row is redrawn after losing a child.
                    mCodeAdapter.notifyItemChanged(pPosition);
                }
            }


            updateCodeCount();
        });

        // 展开或收回
        mCodeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object item = mCodeAdapter.getItem(position);
            // Only group rows toggle; clicks on child rows are ignored.
            if (item instanceof BarSmallCodeParentBean) {
                if (((BarSmallCodeParentBean) item).isExpanded()) {
                    mCodeAdapter.collapse(position);
                } else {
                    mCodeAdapter.expand(position);
                }
            }
        });

    }


    private void clearInfo() {
        // Empties the list, resets the count to zero and blanks the shown box code.
        clearQrCodeFocusEdit();
        mCodeAdapter.setList(new ArrayList<>());
        updateCodeCount();

        bigQrCodeView.setText("");
    }

    @Override
    protected int operationView() {
        return R.layout.activity_repackge_query;
    }

    @Override
    protected void operation() {
        super.operation();
        mBigCodePresenter = new BigCodePresenter();
        mBigCodePresenter.attach(this);
        getLifecycle().addObserver(mBigCodePresenter);
    }

    @Override
    protected void onSubmitClick() {

    }

    private QMUITipDialog getProgressTipDialog() {
        // Built once and reused; touches outside do not dismiss it, so it stays up until
        // onSmallCodeResult dismisses it.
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
    public PlayStruct onScanResult(String qrCode) {

        SnbLog.e(">>>>>>>扫描获得：" + qrCode);

        // The normal sound is returned unless the scan is a non-box code; ignored scans (canScan
        // false or empty text) also return it.
        PlayStruct playStruct = SoundStructManager.getNormal();

        if (canScan() && !StringUtil.isEmpty(qrCode)) {

            ScanCodeInfoBean scanCodeInfoBean = ScanCodeUtil.parsingCode(qrCode);
            String code = scanCodeInfoBean.getCode();

            if (scanCodeInfoBean.getCodeType() == CodeType.SN_BIG_CODE) {
                // 大码
                // 显示大二维码
                bigQrCodeView.setText(scanCodeInfoBean.getCode());
                getProgressTipDialog().show();
                // The SN box code text is split on runs of whitespace, so "A1  B2" becomes the
                // list [A1, B2] for a single request.
                List<String> list = Arrays.asList(code.split("\\s+"));
                mBigCodePresenter.getSNCodeInfo(list);
            } else if (scanCodeInfoBean.getCodeType() == CodeType.BIG_CODE) {

                // 显示大二维码
                bigQrCodeView.setText(scanCodeInfoBean.getCode());

                getProgressTipDialog().show();
                // A plain box code is sent whole.
                mBigCodePresenter.requestSmallCode(scanCodeInfoBean.getCode());

            } else {
                // 不是外箱码
                playStruct = SoundStructManager.getWarning();
                SnbToast.showSmart("请扫描外箱码");
            }

        }
        // Runs for every scan, including ignored and rejected ones.
        clearQrCodeFocusEdit();

        return playStruct;
    }


    /**
     * 内部码查询结果
     */
    @Override
    public void onSmallCodeResult(boolean success, List<SmallCodeBean> list, String msg) {
        // Dismissed first so the loading dialog closes on both success and failure.
        getProgressTipDialog().dismiss();
        if (success) {

            // 将内部码依次放入到集合中，按条码分组
            List<BarSmallCodeParentBean> parentList = new ArrayList<>();

            for (SmallCodeBean smallCodeBean : list) {

                // One unbound code aborts the whole result: the tip shows, nothing is added and
                // the current list stays as it was.
                if (smallCodeBean.getBarCode() == null) {
                    tipShow(QMTipExt.getInfo(getContext(), "该箱产品存在未绑定产品，请先产品绑定"));
                    return;
                }

                BarSmallCodeParentBean existParent = null;
                // Linear search of the groups built so far; for example barcodes A, B, A give two
                // groups, with the second A code inserted at the front of A's children.
                for (BarSmallCodeParentBean parentBean : parentList) {

                    // 对比找出条码相同的内部码
                    if (smallCodeBean.getBarCode().equals(parentBean.getBarCode())) {
                        existParent = parentBean;
                        BarSmallCodeChildBean childBean = new BarSmallCodeChildBean();
                        childBean.setChildBean(smallCodeBean);
                        parentBean.getChildNode().add(0, childBean);
                        break;
                    }
                }

                // 若未发现条码相同的分组，则创建新分组，装入其中
                if (existParent == null) {
                    BarSmallCodeParentBean pBean = new BarSmallCodeParentBean();
                    // The first code of a barcode becomes the group's parent data rather than a
                    // child.
                    pBean.setParentBean(smallCodeBean);
                    parentList.add(pBean);
                }
            }

            // Replaces the whole list, so the groups of an earlier scan are dropped.
            mCodeAdapter.setList(parentList);
            updateCodeCount();
        } else {
            // On failure the list is left unchanged and the error sound plays.
            SnbToast.showSmart(msg);
            playSound(SoundStructManager.getError());
        }
    }


}
