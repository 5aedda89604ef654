/*
 * Drives a handheld-scanner screen for picking and checking the goods of one outbound order before
 * it is closed. A scan or typed code is sorted by ScanCodeUtil into a code type, and
 * parsingScanInfo either edits the product list at once or sends a request to one of three
 * presenters. Each presenter answers through one of the result callbacks below, which check
 * quantity, duplicate, expiry and order-membership rules before changing the adapter's products.
 * One shared progress dialog is shown before each request and dismissed at the start of each
 * result callback. The order number shown in outboundNoView is the state that submit, close and
 * order replacement all read back.
 */
package com.alleza.aiupda.modules.outbound;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.snbutil.SnbDisplayUtil;
import blq.ssnb.snbutil.SnbLog;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.AfterOutboundProductAdapter;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.AfterOutboundOrderBean;
import com.alleza.aiupda.bean2.InOutboundProductBean2;
import com.alleza.aiupda.bean2.OutboundProductBean;
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.mvp.AfterOutboundPresenter;
import com.alleza.aiupda.mvp.BigCodePresenter;
import com.alleza.aiupda.mvp.QrCodePresenter;
import com.alleza.aiupda.util.DialogFactory;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.view.BottomSheetFragment;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the view for three presenters; each presenter reports back through the matching
 * callback method in this class.
 */
public class AfterOutboundActivity extends PdaActivity implements QrCodePresenter.IQrCodeView, BigCodePresenter.IBigCodeView, AfterOutboundPresenter.IAfterOutboundView {
    /**
     * Upper bound on QR codes held in the list, as counted by the adapter's getScanQrCodeCount;
     * both scan callbacks refuse to go past it, and initView shows it in the limit hint.
     */
    private static final int MAX_SIZE = 2000;

    private TextView outboundNoView;//出库单信息

    private TextView remarkView;//备注
    private TextView upLimitView;//上限提示

    private TextView totalView;//提交数量
    private TextView receiverNameView;//收件人
    private View closeOrderBtn;//完结按钮

    private TextView countView;//数量
    private RecyclerView contentView;//列表

    private AfterOutboundProductAdapter mProductAdapter;

    private QrCodePresenter mQrCodePresenter;

    private BigCodePresenter mBigCodePresenter;

    private AfterOutboundPresenter mAfterOutboundPresenter;

    private QMUITipDialog progressDialog;

    /**
     * Created on first use so that every request and callback shares one dialog instance; showing
     * or dismissing it twice acts on the same object.
     */
    private QMUITipDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("执行中...").create();
        }
        return progressDialog;
    }

    @Override
    public void initView(View customerView) {
        outboundNoView = customerView.findViewById(R.id.tv_outbound_info);
        remarkView = customerView.findViewById(R.id.tv_remarks);
        upLimitView = customerView.findViewById(R.id.tv_up_limit_hint);
        totalView = customerView.findViewById(R.id.tv_total_count);
        receiverNameView = customerView.findViewById(R.id.tv_receiver_name);
        closeOrderBtn = customerView.findViewById(R.id.tv_close_order_btn);

        countView = customerView.findViewById(R.id.tv_code_count);
        contentView = customerView.findViewById(R.id.rv_code_content);

        mProductAdapter = new AfterOutboundProductAdapter();

        contentView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds 4dp of spacing above and below each product row and none at the sides.
        int padding = SnbDisplayUtil.dp2Px(getContext(), 4);
        SnbSpacesDecoration itemDecoration = new SnbSpacesDecoration(0, padding, 0, padding);
        contentView.addItemDecoration(itemDecoration);
        contentView.setAdapter(mProductAdapter);

        upLimitView.setText("带有二维码的产品单次最多上传" + MAX_SIZE + "件");
    }

    @Override
    protected void bindData() {
        getNavBean().setNavTitle(getString(R.string.module_name_after_authorize));
        getNavBean().setNavRightText(getString(R.string.clear));
        // The nav "clear" action asks for confirmation through DialogFactory first and only then
        // wipes the order and its scanned products.
        getNavBean().setNavRightTextClickListener(v ->
                dialogShow(DialogFactory.clearData(getContext(), b -> {
                    clearInfo();
                    SnbToast.showLong("数据已清空");
                }))
        );
        updateNavView(getNavBean());
    }

    /**
     * Resets the scan focus field, the order number, the product list and the close button; the
     * remark and receiver texts are left as they are. Because the order number is emptied, the
     * next order code scanned is loaded without the replace prompt.
     */
    private void clearInfo() {
        clearQrCodeFocusEdit();

        outboundNoView.setText("");

        mProductAdapter.setList(new ArrayList<>());
        closeOrderBtn.setVisibility(View.GONE);
        updateCount();
    }

    /**
     * Sums getScanNum over all products, e.g. rows with 3, 0 and 5 give "数量:8".
     * updateScanQrCodeCount writes to the same countView in a different format, so the label shows
     * whichever of the two ran last.
     */
    private void updateCount() {
        int count = 0;
        for (InOutboundProductBean2 productBean2 : mProductAdapter.getData()) {
            count += productBean2.getScanNum();
        }
        countView.setText(String.format(Locale.getDefault(), "数量:%d", count));
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Closing the order needs a confirmed dialog and a non-empty order number; with an empty
        // number the button is hidden again instead of sending a request.
        closeOrderBtn.setOnClickListener(v -> dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                .setTitle("拣货完结")
                .setMessage("完结后该笔出库单将无法继续拣货，请完结后在道讯中打包快递\n确定完结?")
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    String orderNo = outboundNoView.getText().toString();
                    if (StringUtil.isEmpty(orderNo)) {
                        SnbToast.showSmart("请填入或扫描出库单");
                        closeOrderBtn.setVisibility(View.GONE);
                    } else {
                        // The progress dialog stays up until onCloseAfterOutboundOrderResult
                        // dismisses it.
                        getProgressDialog().show();
                        mAfterOutboundPresenter.closeAfterOutboundOrder(orderNo);
                    }
                }).addAction("取消", (dialog, index) -> dialog.dismiss()).create()
        ));

        // A typed order number is wrapped as an ORDER_CODE and sent through parsingScanInfo, so it
        // follows the same load and replace rules as a scanned one.
        outboundNoView.setOnClickListener(v -> dialogShow(DialogFactory.inputDialog(getContext(), "输入出库单号(SXXXXX)", null, text -> {
            if (StringUtil.isEmpty(text)) {
                SnbToast.showSmart("请填写出库单号");
            } else {
                parsingScanInfo(new ScanCodeInfoBean(CodeType.ORDER_CODE, text));
            }
        })));

        // A row without QR codes gets a quantity editor, a QR-code row with nothing scanned only
        // gets a hint, and a QR-code row with scans opens the bottom sheet listing its codes.
        mProductAdapter.setOnItemClickListener((adapter, view, position) -> {
            InOutboundProductBean2 productBean = mProductAdapter.getItem(position);
            if (!productBean.isHasSmallCode()) {
                DialogFactory.inputDialog(getContext(), "请填入出库数量", String.valueOf(productBean.getScanNum()), text -> {
                    // Any text that Integer.parseInt rejects, including an empty string, shows
                    // "请输入数字" and leaves the old quantity in place.
                    try {
                        productBean.setScanNum(Integer.parseInt(text));
                        mProductAdapter.notifyDataSetChanged();
                        updateCount();
                    } catch (Exception e) {
                        SnbToast.showSmart("请输入数字");
                    }
                }).show();
            } else if (productBean.getScanNum() == 0) {
                SnbToast.showSmart("请先扫描点东西吧");
            } else {
                BottomSheetFragment fragment = getBottomSheetFragment();
                // The sheet is given a new OutboundProductBean holding the row's fields; the row's
                // barcode is also the fragment tag and comes back in the sheet's action listener.
                OutboundProductBean bean = new OutboundProductBean();
                bean.setSkuName(productBean.getSkuName());
                bean.setScanNum(productBean.getScanNum());
                bean.setCodeBeans(productBean.getCodeBeans());
                bean.setBarCode(productBean.getBarCode());
                bean.setHasSmallCode(productBean.isHasSmallCode());
                bean.setNum(productBean.getNum());
                fragment.setData(bean);
                fragment.show(getSupportFragmentManager(), productBean.getBarCode());
            }
        });

        remarkView.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View view) {
                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle("备注")
                        .setMessage(remarkView.getText())
                        .show();
            }
        });
    }

    private BottomSheetFragment mBottomSheetFragment;

    /**
     * Built once and reused; its listener looks the product up again by barcode, stores the code
     * list the sheet returns, refreshes only that row and closes the sheet.
     */
    private BottomSheetFragment getBottomSheetFragment() {
        if (mBottomSheetFragment == null) {
            mBottomSheetFragment = new BottomSheetFragment();
            mBottomSheetFragment.setActionListener((barCode, codeBeans) -> {
                InOutboundProductBean2 product = mProductAdapter.getProductBean(barCode);
                product.setCodeBeans(codeBeans);
                int index = mProductAdapter.getItemPosition(product);
                mProductAdapter.notifyItemChanged(index);
                mBottomSheetFragment.close();
            });
        }
        return mBottomSheetFragment;
    }

    @Override
    protected void onSubmitClick() {
        // Submitting needs an order number and at least one product row.
        String orderNum = outboundNoView.getText().toString();
        if (StringUtil.isEmpty(orderNum)) {
            tipShow(QMTipExt.getFail(getContext(), "请扫描出库单"));
            return;
        }
        if (mProductAdapter.getItemCount() == 0) {
            tipShow(QMTipExt.getFail(getContext(), "至少提交一个产品"));
            return;
        }
        // The first code found with state 2 stops the scan and shows one non-cancelable
        // near-expiry dialog; submitting then happens only from its "确定" action, and the return
        // keeps the direct submit below from also running.
        for (InOutboundProductBean2 productBean : mProductAdapter.getData()) {
            for (SmallCodeBean bean : productBean.getCodeBeans()) {
                if (bean.getState() == 2) {
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(getContext())
                            .setTitle("警告")
                            .setMessage("包含临期商品，是否继续出库？")
                            .addAction("取消", (dialog1, index) -> dialog1.dismiss()).addAction("确定", (dialog1, index) -> {
                                dialog1.dismiss();
                                mAfterOutboundPresenter.submitAfterOutboundProduct(orderNum, mProductAdapter.getData());
                            }).create();
                    dialog.setCancelable(false);
                    dialogShow(dialog);
                    return;
                }
            }
        }
        // Reached only when no code in any product has state 2.
        mAfterOutboundPresenter.submitAfterOutboundProduct(orderNum, mProductAdapter.getData());
    }

    @Override
    protected void operation() {
        super.operation();
        // Each presenter is attached to this view and registered as a lifecycle observer;
        // parsingScanInfo and the click handlers call these fields, so this must run before any
        // scan or click reaches them.
        mQrCodePresenter = new QrCodePresenter();
        mQrCodePresenter.attach(this);
        getLifecycle().addObserver(mQrCodePresenter);

        mBigCodePresenter = new BigCodePresenter();
        mBigCodePresenter.attach(this);
        getLifecycle().addObserver(mBigCodePresenter);

        mAfterOutboundPresenter = new AfterOutboundPresenter();
        mAfterOutboundPresenter.attach(this);
        getLifecycle().addObserver(mAfterOutboundPresenter);
    }


    /**
     * Cleared while the expired-product dialog is open; only that dialog's button sets it back,
     * and the dialog cannot be cancelled, so scans stay blocked until it is confirmed.
     */
    private boolean scanable = true;

    @Override
    public PlayStruct onScanResult(String qrCode) {
        // Returning null while blocked means no sound struct is handed back for the ignored scan.
        if (!scanable) {
            return null;
        }
        SnbLog.e(">>>>>>>扫描获得：" + qrCode);
        PlayStruct struct = SoundStructManager.getNormal();
        // The normal sound is kept unless canScan allows it and the code is non-empty, in which
        // case parsingScanInfo picks the sound.
        if (canScan() && !StringUtil.isEmpty(qrCode)) {
            ScanCodeInfoBean scanCodeInfoBean = ScanCodeUtil.parsingCode(qrCode);
            struct = parsingScanInfo(scanCodeInfoBean);
        }
        // Runs for every accepted scan, empty or not, so the focus field is reset after each one.
        clearQrCodeFocusEdit();
        return struct;
    }

    /**
     * Returns the sound for the scan: normal by default, warning or "exist" where a branch sets
     * it. Branches that send a request return normal at once; the result callbacks play their own
     * sounds later.
     */
    private PlayStruct parsingScanInfo(ScanCodeInfoBean scanCodeInfoBean) {
        PlayStruct playStruct = SoundStructManager.getNormal();
        if (canScan()) {
            String code = scanCodeInfoBean.getCode();
            // A single SN code is sent as a one-item list to the same SN lookup used for SN big
            // codes.
            if (scanCodeInfoBean.getCodeType() == CodeType.SN_SMALL_CODE) {
                getProgressDialog().show();
                List<String> codes = new ArrayList<>();
                codes.add(code);
                mBigCodePresenter.getSNCodeInfo(codes);
            } else if (scanCodeInfoBean.getCodeType() == CodeType.SN_BIG_CODE) {
                getProgressDialog().show();
                // The big code's text is split on any run of whitespace, e.g. "A1 B2\nC3" gives
                // the list [A1, B2, C3].
                List<String> codes = Arrays.asList(code.split("\\s+"));
                mBigCodePresenter.getSNCodeInfo(codes);
            } else if (scanCodeInfoBean.getCodeType() == CodeType.SMALL_CODE) {
                getProgressDialog().show();
                mQrCodePresenter.getQrCodeInfo(code);
            } else if (scanCodeInfoBean.getCodeType() == CodeType.BIG_CODE) {
                getProgressDialog().show();
                mBigCodePresenter.requestSmallCode(code);
            } else if (scanCodeInfoBean.getCodeType() == CodeType.BAR_CODE) {
                // A plain barcode is handled locally: it must match a product of the loaded order,
                // and that product must be one without QR codes.
                InOutboundProductBean2 productBean = mProductAdapter.getProductBean(code);
                if (productBean == null) {
                    tipShow(QMTipExt.getInfo(getContext(), "出库单内不包含该产品"));
                    playStruct = SoundStructManager.getWarning();
                } else {
                    if (productBean.isHasSmallCode()) {
                        tipShow(QMTipExt.getInfo(getContext(), "该产品请扫描二维码"));
                        playStruct = SoundStructManager.getWarning();
                    } else {
                        tipShow(QMTipExt.getInfo(getContext(), "产品正确，请核实数量后确认"));
                        DialogFactory.inputDialog(getContext(), "请填入出库数量", String.valueOf(productBean.getScanNum()), text -> {
                            try {
                                productBean.setScanNum(Integer.parseInt(text));
                                mProductAdapter.notifyDataSetChanged();
                                updateCount();
                            } catch (Exception e) {
                                SnbToast.showSmart("请输入数字");
                            }
                        }).show();
                    }
                }
            } else {
                // Every other code type is treated as an order number.
                String orderNum = outboundNoView.getText().toString();
                // With no order loaded yet the code is requested at once.
                if (StringUtil.isEmpty(orderNum)) {
                    getProgressDialog().show();
                    mAfterOutboundPresenter.requestAfterOutboundOrder(code);
                } else if (!orderNum.equals(code)) {
                    playStruct = SoundStructManager.getExist();
                    dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                            .setTitle("替换出库单")
                            .setMessage("当前出库单为:\n" + orderNum + "\n是否替换为:\n" + code + "\n替换后已扫入的产品将清空，是否替换?")
                            .addAction("替换", (dialog, index) -> {
                                dialog.dismiss();
                                clearInfo();
                                getProgressDialog().show();
                                mAfterOutboundPresenter.requestAfterOutboundOrder(code);
                            }).addAction("扫错了", (dialog, index) -> dialog.dismiss()).create()
                    );
                }
            }
        }
        return playStruct;
    }

    /**
     * Handles one QR code lookup. The checks run in this order and the first failing one ends the
     * call: list limit, product in order, product uses QR codes, shipping quantity, duplicate,
     * expiry. Only a code passing all of them is added to its product.
     */
    @Override
    public void getQrCodeProduct(boolean success, SmallCodeBean qrCodeProductBean, String msg) {
        getProgressDialog().dismiss();
        if (success) {
            // With MAX_SIZE 2000, a list holding 1999 still takes one more code, while one holding
            // 2000 refuses it.
            if (mProductAdapter.getScanQrCodeCount() >= MAX_SIZE) {
                tipShow(QMTipExt.getInfo(getContext(), "太多了，先提交下吧"));
                playSound(SoundStructManager.getWarning());
                return;
            }

            // The code is matched to a row through its barcode; a code whose product is not in the
            // loaded order is an error.
            InOutboundProductBean2 product = mProductAdapter.getProductBean(qrCodeProductBean.getBarCode());
            if (product == null) {
                tipShow(QMTipExt.getFail(getContext(), "出库单内不包含该产品"));
                playSound(SoundStructManager.getError());
                return;
            }
            if (!product.isHasSmallCode()) {
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle("警告")
                        .setMessage("当前产品\n" + product.getSkuName() + "\n标记为无二维码产品，请确认是否产品绑定错误或后台设置错误")
                        .addAction("确定", (dialog1, index) -> dialog1.dismiss()).create();
                dialogShow(dialog);
                playSound(SoundStructManager.getWarning());
                return;
            }
            if (product.isHasSmallCode()) {
                // For example, with getLastNum 5 and getScanNum already 5, 5 + 1 > 5 refuses the
                // code.
                if (product.getScanNum() + 1 > product.getLastNum()) {
                    tipShow(QMTipExt.getInfo(getContext(), "超出发货数量"));
                    playSound(SoundStructManager.getWarning());
                    return;
                }
            }
            // Duplicate detection relies on List.contains, that is on SmallCodeBean.equals.
            if (product.getCodeBeans().contains(qrCodeProductBean)) {
                SnbToast.showSmart("产品" + qrCodeProductBean.getSmallCode() + "本单已验");
                playSound(SoundStructManager.getWarning());
                return;
            }
            // state 3: expired
            if (qrCodeProductBean.getState() == 3) {
                // Scanning stays blocked until the non-cancelable expiry dialog is confirmed.
                scanable = false;
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle("警告")
                        .setMessage("该产品已过期")
                        .addAction("确定", (dialog1, index) -> {
                            scanable = true;
                            dialog1.dismiss();
                        }).create();
                dialog.setCancelable(false);
                dialogShow(dialog);
                playSound(SoundStructManager.getWarning());
                return;
            }

            // The code is added straight into the product's code list, then only that row is
            // refreshed and the scanned-code count label is updated.
            product.getCodeBeans().add(qrCodeProductBean);
            mProductAdapter.notifyItemChanged(mProductAdapter.getItemPosition(product));
            updateScanQrCodeCount();
        } else {
            tipShow(QMTipExt.getFail(getContext(), msg));
            playSound(SoundStructManager.getError());
        }
    }

    /**
     * Handles the small codes found for a big code or for SN codes; each check below rejects the
     * whole batch, so either all codes are handed to the adapter or none.
     */
    @Override
    public void onSmallCodeResult(boolean success, List<SmallCodeBean> smallCodeList, String msg) {
        getProgressDialog().dismiss();
        if (success) {
            if (smallCodeList.isEmpty()) {
                tipShow(QMTipExt.getInfo(getContext(), "此大码未绑定小码"));
                playSound(SoundStructManager.getWarning());
            } else {
                // The whole batch must fit: 1990 held plus 10 new gives 2000 and passes, plus 11
                // gives 2001 and is refused.
                if (mProductAdapter.getScanQrCodeCount() + smallCodeList.size() > MAX_SIZE) {
                    tipShow(QMTipExt.getInfo(getContext(), "太多了，先提交下吧"));
                    playSound(SoundStructManager.getWarning());
                    return;
                }
                for (SmallCodeBean smallCode : smallCodeList) {
                    // Any code without a barcode cannot be matched to a product, so the batch
                    // stops before any order or duplicate checks.
                    if (smallCode.getBarCode() == null) {
                        tipShow(QMTipExt.getInfo(getContext(), "该箱产品存在未绑定产品，请先产品绑定"));
                        playSound(SoundStructManager.getWarning());
                        return;
                    }
                }
                // Order-membership, duplicate and expiry checks run in that order and only the
                // first failing one is reported.
                if (!mProductAdapter.isProductInOrder(smallCodeList)) {
                    tipShow(QMTipExt.getInfo(getContext(), "出库单内不包含该大箱中的某些产品"));
                    playSound(SoundStructManager.getWarning());
                } else if (mProductAdapter.isSmallCodeContains(smallCodeList)) {
                    tipShow(QMTipExt.getInfo(getContext(), "已包含部分二维码"));
                    playSound(SoundStructManager.getExist());
                } else if (mProductAdapter.hasExpired(smallCodeList)) {
                    tipShow(QMTipExt.getInfo(getContext(), "该箱存在过期产品，请扫小码"));
                    playSound(SoundStructManager.getWarning());
                } else {
                    // A false result from addSmallCode is only reported as a quantity warning; the
                    // count label is updated in both cases.
                    if (!mProductAdapter.addSmallCode(smallCodeList)) {
                        tipShow(QMTipExt.getInfo(getContext(), "存在产品超出发货数量,请确认"));
                        playSound(SoundStructManager.getWarning());
                    }
                    updateScanQrCodeCount();
                }
            }
        } else {
            tipShow(QMTipExt.getFail(getContext(), msg));
            playSound(SoundStructManager.getError());
        }
    }

    /**
     * Shows the adapter's QR code count in the same countView that updateCount uses.
     */
    private void updateScanQrCodeCount() {
        countView.setText("当前扫描数量:" + mProductAdapter.getScanQrCodeCount());
    }

    /**
     * On success fills the order number, products, submitted total, remark and receiver and shows
     * the close button. On failure it empties the order number, receiver and remark and hides the
     * button, but the product list is left unchanged.
     */
    @Override
    public void getAfterOutboundOrderResult(boolean success, AfterOutboundOrderBean order, String msg) {
        getProgressDialog().dismiss();
        if (success) {
            outboundNoView.setText(order.getGdnNum());
            mProductAdapter.setList(order.getItems());
            closeOrderBtn.setVisibility(View.VISIBLE);
            totalView.setText(String.format("已提交数量:%d", order.getTotalNum()));
            // A null remark is shown as "备注:无".
            remarkView.setText(order.getRemark() == null ? "备注:无" : "备注:" + order.getRemark());
            receiverNameView.setText(order.getReceiverName());
        } else {
            outboundNoView.setText("");
            receiverNameView.setText("");
            remarkView.setText("");
            closeOrderBtn.setVisibility(View.GONE);
            tipShow(QMTipExt.getFail(getContext(), msg));
            playSound(SoundStructManager.getError());
        }
    }

    /**
     * On success lists each product's expected and already picked quantities from the returned
     * order.
     */
    @Override
    public void submitAfterOutboundProductResult(boolean success, AfterOutboundOrderBean order, String msg) {
        getProgressDialog().dismiss();
        if (success) {
            StringBuilder builder = new StringBuilder();
            builder.append("出库单详情:\n");
            for (InOutboundProductBean2 product : order.getItems()) {
                builder.append(product.getSkuName()).append("\n");
                builder.append("应出库数量:").append(product.getNum()).append("\n");
                builder.append("已拣货验货数量:").append(product.getCurrentNum()).append("\n");
            }
            builder.append("拣货验货是否完成(完成后该单无法继续拣货验货)");

            // Both dialog buttons reload the screen from the returned order through
            // getAfterOutboundOrderResult, so the list is replaced by the server's items; the
            // message argument passed there is used only on failure.
            dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                    .setTitle("提交成功")
                    .setMessage(builder).addAction("取消", (dialog, index) -> {
                        dialog.dismiss();
                        getAfterOutboundOrderResult(true, order, "继续扫描");
                    })
                    .addAction("继续扫描", (dialog, index) -> {
                        dialog.dismiss();
                        getAfterOutboundOrderResult(true, order, "继续扫描");
                    }).create());
        } else {
            tipShow(QMTipExt.getFail(getContext(), msg));
        }
    }

    /**
     * Builds the same non-cancelable expiry dialog as getQrCodeProduct, whose button sets scanable
     * back to true.
     */
    private void showWarningDialog() {
        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(getContext())
                .setTitle("警告")
                .setMessage("该产品已过期")
                .addAction("确定", (dialog1, index) -> {
                    scanable = true;
                    dialog1.dismiss();
                }).create();
        dialog.setCancelable(false);
        dialogShow(dialog);
    }

    /**
     * After a successful close the screen is cleared so a new order can be scanned without the
     * replace prompt; on failure the current order stays loaded.
     */
    @Override
    public void onCloseAfterOutboundOrderResult(boolean success, String msg) {
        getProgressDialog().dismiss();
        if (success) {
            tipShow(QMTipExt.getSuccess(getContext(), msg));
            clearInfo();
        } else {
            tipShow(QMTipExt.getFail(getContext(), msg));
        }
    }

    /**
     * Layout inflated for this screen; initView looks up its views by these ids.
     */
    @Override
    protected int operationView() {
        return R.layout.activity_after_outbound;
    }
}
