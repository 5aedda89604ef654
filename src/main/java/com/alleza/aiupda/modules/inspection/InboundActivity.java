/*
 * Runs an inbound quality-check screen that loads an inbound order, matches scanned codes against
 * its products, and submits or closes the order. A scanned or typed order number is sent to the
 * inbound presenter, whose result fills the adapter with one parent node per product. Single
 * codes, and box codes that the server expands into lists of codes, are each sent to their own
 * presenter and attached as children under the product with the same bar code. Products without
 * codes take a typed quantity instead. Every request shows one shared progress dialog that the
 * matching callback dismisses, and the presenters are created in operation() before any scan or
 * click can use them.
 */
package com.alleza.aiupda.modules.inspection;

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
import com.alleza.aiupda.adapter.InboundProductAdapter;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.InOutboundProductBean;
import com.alleza.aiupda.bean2.InboundOrderBean;
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeChildBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeParentBean;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.mvp.BigCodePresenter;
import com.alleza.aiupda.mvp.InboundPresenter;
import com.alleza.aiupda.mvp.QrCodePresenter;
import com.alleza.aiupda.util.DialogFactory;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 入库质检
 */
public class InboundActivity extends PdaActivity implements QrCodePresenter.IQrCodeView, BigCodePresenter.IBigCodeView, InboundPresenter.InboundView {

    /**
     * Limit on collected codes, checked with a strict greater-than: at 500 codes a scan still goes
     * through, and from 501 onward new single and box scans are refused until the operator
     * submits.
     */
    private final static int MAX_SIZE = 500;

    private QrCodePresenter mQrCodePresenter;

    private BigCodePresenter mBigCodePresenter;

    private InboundPresenter mInboundPresenter;

    private TextView inboundNoView;
    private View closeOrderBtn;
    private TextView countView;
    private RecyclerView contentView;
    private InboundProductAdapter mProductAdapter;

    /**
     * One loading dialog shared by every request. Each presenter callback dismisses it first,
     * whether the call succeeded or failed.
     */
    private QMUITipDialog progressDialog;

    /**
     * Builds the dialog on first use and reuses it afterwards, so repeated show/dismiss calls act
     * on the same instance.
     */
    private QMUITipDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("执行中...").create();
        }
        return progressDialog;
    }

    @Override
    protected int operationView() {
        return R.layout.activity_inbound;
    }

    @Override
    public void initView(View view) {
        inboundNoView = view.findViewById(R.id.tv_inbound_info);
        closeOrderBtn = view.findViewById(R.id.tv_close_order_btn);
        countView = view.findViewById(R.id.tv_code_count);
        contentView = view.findViewById(R.id.rv_code_content);

        // Items are spaced 4dp above and below. The adapter holds product parents with their code
        // children, and later code reads and writes that tree directly.
        mProductAdapter = new InboundProductAdapter();
        contentView.setLayoutManager(new LinearLayoutManager(getContext()));
        int spaceDp4 = SnbDisplayUtil.dp2Px(getContext(), 4);
        contentView.addItemDecoration(new SnbSpacesDecoration(0, spaceDp4, 0, spaceDp4));
        contentView.setAdapter(mProductAdapter);


    }

    @Override
    protected void bindData() {
        getNavBean().setNavTitle(getString(R.string.module_name_inbound_inspection));
        getNavBean().setNavRightText(getString(R.string.clear));
        // The nav-bar "clear" action asks for confirmation and only then wipes the order, list and
        // count.
        getNavBean().setNavRightTextClickListener(v -> dialogShow(DialogFactory.clearData(getContext(), result -> {
            clearInfo();
            SnbToast.showLong("数据已清空");
        })));
        updateNavView(getNavBean());
    }

    /**
     * Resets the screen to its no-order state. An empty order text is what parsingScanInfo and
     * onSubmitClick test to decide that no order is loaded.
     */
    private void clearInfo() {
        clearQrCodeFocusEdit();
        inboundNoView.setText("");
        mProductAdapter.setList(new ArrayList<>());
        closeOrderBtn.setVisibility(View.GONE);
        updateCount();
    }

    /**
     * Sums the waiting quantity of every product parent, not the number of rows. For example,
     * parents waiting 3 and 5 show "数量:8".
     */
    private void updateCount() {
        int count = 0;
        for (InOutboundProductBean productBean : mProductAdapter.getParentLists()) {
            count += productBean.getWaitingNum();
        }
        countView.setText(String.format(Locale.getDefault(), "数量:%d", count));
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Sealing is confirmed first. The order number is read again inside the confirm action,
        // and the close button is hidden if the number has been cleared by then.
        closeOrderBtn.setOnClickListener(v -> dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                .setTitle("入库封箱")
                .setMessage("封箱后该笔入库单将无法继续入库，请封箱后在道讯中结束收获\n确定封箱?")
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    String inboundNo = inboundNoView.getText().toString();
                    if (StringUtil.isEmpty(inboundNo)) {
                        SnbToast.showSmart("请填入或扫描入库单");
                        closeOrderBtn.setVisibility(View.GONE);
                        return;
                    }
                    getProgressDialog().show();
                    mInboundPresenter.closeInboundOrder(inboundNo);
                })
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .create()));

        // A typed order number goes through the same path as a scanned order code, so the rules
        // for switching orders apply to it too.
        inboundNoView.setOnClickListener(v -> dialogShow(DialogFactory.inputDialog(getContext(), "输入入库单号(SXXXXX)", null, result -> {
            if (StringUtil.isEmpty(result)) {
                SnbToast.showSmart("请填写入库单号");
                return;
            }
            ScanCodeInfoBean scanCodeInfoBean = new ScanCodeInfoBean(CodeType.ORDER_CODE, result);
            parsingScanInfo(scanCodeInfoBean);
        })));

        // Only product parents react to a click. Child rows holding codes are ignored.
        mProductAdapter.setOnItemClickListener((adapter, view, position) -> {
            BaseNode baseNode = mProductAdapter.getItem(position);
            if (baseNode instanceof InOutboundProductBean) {
                InOutboundProductBean bean = (InOutboundProductBean) baseNode;
                // Products with codes must be counted by scanning, so only products without codes
                // allow a typed quantity. The dialog starts with the current waiting number.
                if (!bean.isHasSmallCode()) {
                    DialogFactory.inputDialog(getContext(), "请填入入库数量", String.valueOf(bean.getWaitingNum()), result -> {
                        // If the input is not a number, parseInt throws; the old quantity stays
                        // and a toast asks for digits.
                        try {
                            bean.setWaitingNum(Integer.parseInt(result));
                            mProductAdapter.notifyDataSetChanged();
                            updateCount();
                        } catch (Exception e) {
                            SnbToast.showSmart("请输入数字");
                        }
                    }).show();
                } else {
                    SnbToast.showSmart("该产品有二维码，入库需扫描二维码验货");
                }
            }
        });

    }

    @Override
    protected void onSubmitClick() {
        String inboundNo = inboundNoView.getText().toString();
        if (StringUtil.isEmpty(inboundNo)) {
            tipShow(QMTipExt.getFail(getContext(), "请扫描入库单"));
            return;
        }
        if (mProductAdapter.getCodeSize() == 0) {
            tipShow(QMTipExt.getFail(getContext(), "至少提交一个产品"));
            return;
        }
        mInboundPresenter.submitInboundProduct(inboundNo, mProductAdapter.getParentLists());
    }

    @Override
    protected void operation() {
        // The presenters are attached to this view and registered as lifecycle observers here.
        // Scan handling and button clicks call them, so this must run before any input arrives.
        super.operation();
        mQrCodePresenter = new QrCodePresenter();
        mQrCodePresenter.attach(this);
        getLifecycle().addObserver(mQrCodePresenter);

        mBigCodePresenter = new BigCodePresenter();
        mBigCodePresenter.attach(this);
        getLifecycle().addObserver(mBigCodePresenter);

        mInboundPresenter = new InboundPresenter();
        mInboundPresenter.attach(this);
        getLifecycle().addObserver(mInboundPresenter);
    }


    @Override
    public PlayStruct onScanResult(String result) {
        SnbLog.e(">>>>>>>扫描获得：" + result);
        PlayStruct playStruct = SoundStructManager.getNormal();
        if (canScan() && !StringUtil.isEmpty(result)) {
            ScanCodeInfoBean scanCodeInfoBean = ScanCodeUtil.parsingCode(result);
            playStruct = parsingScanInfo(scanCodeInfoBean);
        }

        clearQrCodeFocusEdit();
        return playStruct;
    }

    /**
     * Routes one parsed code by type. A single code needs a loaded order, room under the limit,
     * and must not already be in the adapter. A box code only needs room under the limit. A
     * product bar code is always refused. Any other type is treated as an order number.
     */
    private PlayStruct parsingScanInfo(ScanCodeInfoBean scanCodeInfoBean) {
        PlayStruct playStruct = SoundStructManager.getNormal();

        if (scanCodeInfoBean.getCodeType() == CodeType.SMALL_CODE) {
            String inboundNo = inboundNoView.getText().toString().trim();

            if (inboundNo.length() == 0) {
                SnbToast.showSmart("请先扫描入库单");
                playStruct = SoundStructManager.getWarning();
            } else {
                // This size check runs before the duplicate check, so near the limit even a
                // duplicate code gets the "too many" warning.
                if (mProductAdapter.getCodeSize() > MAX_SIZE) {
                    tipShow(QMTipExt.getInfo(getContext(), "太多了，先提交下吧"));
                    playStruct = SoundStructManager.getWarning();
                } else {
                    // This local duplicate check avoids a server call. The callback checks again
                    // using the code the server returns.
                    if (!mProductAdapter.isSmallCodeContains(scanCodeInfoBean.getCode())) {
                        //请求服务器
                        getProgressDialog().show();
                        mQrCodePresenter.getQrCodeInfo(scanCodeInfoBean.getCode());
                    } else {
                        playStruct = SoundStructManager.getExist();
                        SnbToast.showSmart(scanCodeInfoBean.getCode() + "已存在");
                    }
                }
            }
        } else if (scanCodeInfoBean.getCodeType() == CodeType.BIG_CODE) {
            // A box code is not checked for duplicates here. Overlap with codes already collected
            // is detected in onSmallCodeResult once the expanded list comes back.
            if (mProductAdapter.getCodeSize() > MAX_SIZE) {
                tipShow(QMTipExt.getInfo(getContext(), "太多了，先提交下吧"));
                playStruct = SoundStructManager.getWarning();
            } else {
                getProgressDialog().show();
                mBigCodePresenter.requestSmallCode(scanCodeInfoBean.getCode());
            }

        } else if (scanCodeInfoBean.getCodeType() == CodeType.BAR_CODE) {
            playStruct = SoundStructManager.getWarning();
            SnbToast.showSmart("无二维码商品请直接输入入库数量,有二维码商品请扫二维码");
        } else {
            // Order-code branch: with no order loaded it loads this one directly. With a different
            // order loaded it asks before switching. Scanning the order already loaded does
            // nothing and plays the normal sound.
            String inboundNo = inboundNoView.getText().toString();
            if (StringUtil.isEmpty(inboundNo)) {
                getProgressDialog().show();
                mInboundPresenter.requestInboundOrder(scanCodeInfoBean.getCode());
            } else if (!inboundNo.equals(scanCodeInfoBean.getCode())) {
                playStruct = SoundStructManager.getExist();
                dialogShow(DialogFactory.inboundOrderExchange(getContext(), inboundNo, scanCodeInfoBean.getCode(), result -> {
                    getProgressDialog().show();
                    mInboundPresenter.requestInboundOrder(scanCodeInfoBean.getCode());
                }));
            }
        }
        return playStruct;
    }

    @Override
    public void getQrCodeProduct(boolean isSuccess, SmallCodeBean smallCodeBean, String msg) {
        getProgressDialog().dismiss();
        if (isSuccess) {
            BarSmallCodeParentBean currentParent = mProductAdapter.getParent(smallCodeBean.getBarCode());
            if (currentParent == null) {
                SnbToast.showSmart("当前产品不在入库单中,请检查");
                playSound(SoundStructManager.getWarning());
            } else {
                if (mProductAdapter.isSmallCodeContains(smallCodeBean.getSmallCode())) {
                    SnbToast.showSmart("对应产品二维码已经存在");
                    playSound(SoundStructManager.getExist());
                } else {
                    BarSmallCodeChildBean barSmallCodeChildBean = new BarSmallCodeChildBean();
                    barSmallCodeChildBean.setChildBean(smallCodeBean);
                    mProductAdapter.nodeAddData(currentParent, 0, barSmallCodeChildBean);
                    int position = mProductAdapter.getData().indexOf(currentParent);
                    mProductAdapter.notifyItemChanged(position);
                }
            }
            updateCount();
        } else {
            tipShow(QMTipExt.getFail(getContext(), msg));
            playSound(SoundStructManager.getError());
        }

    }

    @Override
    public void onSmallCodeResult(boolean isSuccess, List<SmallCodeBean> list, String msg) {
        getProgressDialog().dismiss();
        if (isSuccess) {
            if (!mProductAdapter.isSmallCodeContains(list)) {
                boolean isCanUse = true;
                List<InOutboundProductBean> cacheList = mProductAdapter.getInboundProductListCache();

                // For each code, the inner loop leaves isCanUse true only when some cached parent
                // matches. The first code with no match ends the scan, and the list is then
                // refused.
                for (SmallCodeBean smallCodeBean : list) {
                    // Codes with no bar code have not been bound to a product. Returning here
                    // stops before anything is added and before the bar code is compared.
                    if (smallCodeBean.getBarCode() == null) {
                        tipShow(QMTipExt.getInfo(getContext(), "该箱产品存在未绑定产品，请先产品绑定"));
                        playSound(SoundStructManager.getWarning());
                        return;
                    }
                    for (BarSmallCodeParentBean parentBean : cacheList) {
                        if (smallCodeBean.getBarCode().equals(parentBean.getBarCode())) {
                            isCanUse = true;
                            break;
                        }
                        isCanUse = false;
                    }
                    if (!isCanUse) {
                        break;
                    }
                }
                if (isCanUse) {
                    // Each code goes to the first parent with an equal bar code, at the head of
                    // its children. The children are edited directly in the cached list, so the
                    // full refresh below is needed to redraw.
                    for (SmallCodeBean smallCodeBean : list) {
                        for (BarSmallCodeParentBean parentBean : cacheList) {
                            if (smallCodeBean.getBarCode().equals(parentBean.getBarCode())) {
                                BarSmallCodeChildBean tempCode = new BarSmallCodeChildBean();
                                tempCode.setChildBean(smallCodeBean);
                                parentBean.getChildNode().add(0, tempCode);
                                break;
                            }
                        }
                    }
                    mProductAdapter.notifyDataSetChanged();
                    updateCount();
                } else {
                    tipShow(QMTipExt.getInfo(getContext(), "包含未在入库单产品,请检查"));
                    playSound(SoundStructManager.getWarning());
                }
            } else {
                tipShow(QMTipExt.getInfo(getContext(), "已经包含过部分二维码,请检查"));
                playSound(SoundStructManager.getExist());
            }
        } else {
            playSound(SoundStructManager.getError());
        }
    }

    @Override
    public void getInboundOrderResult(boolean isSuccess, InboundOrderBean inboundOrderBean, String msg) {
        getProgressDialog().dismiss();
        if (isSuccess) {
            // The text shows the number returned by the server, and later comparisons in
            // parsingScanInfo use this text.
            inboundNoView.setText(inboundOrderBean.getGrnNum());
            mProductAdapter.initParent(inboundOrderBean.getItems());
            closeOrderBtn.setVisibility(View.VISIBLE);
        } else {
            inboundNoView.setText("");
            closeOrderBtn.setVisibility(View.GONE);
            tipShow(QMTipExt.getFail(getContext(), msg));
            playSound(SoundStructManager.getError());
        }
    }

    @Override
    public void submitInboundProductResult(boolean isSuccess, InboundOrderBean inboundOrderBean, String msg) {
        getProgressDialog().dismiss();
        if (isSuccess) {
            StringBuilder builder = new StringBuilder();
            builder.append("入库单详情:\n");
            for (InOutboundProductBean bean : inboundOrderBean.getItems()) {
                builder.append(bean.getSkuName());
                builder.append("\n");
                builder.append("应入库数量:").append(bean.getNum()).append("\n");
                builder.append("已入库数量:").append(bean.getCurrentNum()).append("\n");
            }
            builder.append("是否完结入库单，并提交道讯?(完结后无法继续入库)");
            dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                    .setTitle("提交成功")
                    .setMessage(builder)
                    .addAction("入库封箱", (dialog, index) -> {
                        dialog.dismiss();
                        getProgressDialog().show();
                        mInboundPresenter.closeInboundOrder(inboundOrderBean.getGrnNum());
                    })
                    .addAction("继续扫描", (dialog, index) -> {
                        dialog.dismiss();
                        // Continuing feeds the submitted order back through the load-order
                        // callback, which replaces the adapter's parents with the server's updated
                        // items.
                        getInboundOrderResult(true,inboundOrderBean,"继续扫描");
                    })
                    .create());
        } else {
            tipShow(QMTipExt.getFail(getContext(), msg));
        }
    }

    @Override
    public void onCloseInboundOrderResult(boolean isSuccess, String msg) {
        getProgressDialog().dismiss();
        if (isSuccess) {
            tipShow(QMTipExt.getSuccess(getContext(), msg));
            clearInfo();
        } else {
            tipShow(QMTipExt.getFail(getContext(), msg));
        }
    }
}
