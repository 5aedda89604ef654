/*
 * Runs the outbound inspection screen: an order number is scanned or typed to load its product
 * lines, then product codes are scanned against those lines until every quantity is met, and the
 * finished order is submitted. onScanResult sorts each scan by code type and hands it to one of
 * three presenters; their answers come back through the view callbacks below, which check each
 * result against the adapter's product list and update that list. The order-number TextView, the
 * adapter's list and the scanable flag are the state these steps share, and clearInfo resets them.
 * bindEvent and onScanResult use the adapter built in bindData and the presenters built in
 * operation, so those two must run first.
 */
package com.alleza.aiupda.modules.outbound;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.snbutil.SnbDisplayUtil;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.OutBoundProductAdapter;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.OutboundOrderBean;
import com.alleza.aiupda.bean2.OutboundProductBean;
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.mvp.BigCodePresenter;
import com.alleza.aiupda.mvp.OutboundPresenter;
import com.alleza.aiupda.mvp.QrCodePresenter;
import com.alleza.aiupda.util.DialogFactory;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.view.BottomSheetFragment;
import com.alleza.aiupda.view.CheckDialog;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OutboundInspectionActivity
        extends PdaActivity
        implements QrCodePresenter.IQrCodeView,
        BigCodePresenter.IBigCodeView,
        OutboundPresenter.IOutboundView {
    /**
     * The text here also acts as the current order: when it is empty, upOrderNo loads a new order
     * and onSubmitClick refuses to submit.
     */
    private TextView orderNumber;
    private RecyclerView mRecyclerView;
    private TextView remarkView;
    private QMUITipDialog progressTipDialog;
    private QrCodePresenter mQrCodePresenter;
    private BigCodePresenter mBigCodePresenter;
    private OutboundPresenter mOutboundPresenter;
    private OutBoundProductAdapter mProductAdapter;
    private BottomSheetFragment mBottomSheetFragment;
    /**
     * While false, onScanResult ignores every scan and returns no sound. getQrCodeProduct sets it
     * false while its expired-product dialog is open, and that dialog's confirm button sets it
     * true again.
     */
    private boolean scanable = true;

    @Override
    public void initView(View view) {
        orderNumber = findViewById(R.id.tv_order);
        remarkView = findViewById(R.id.tv_remarks);
        mRecyclerView = findViewById(R.id.rv_code_content);

        // submitBtn comes from the base class, and its click is handled by onSubmitClick.
        submitBtn.setText("确认出库");
    }

    @Override
    protected void bindData() {
        mProductAdapter = new OutBoundProductAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mProductAdapter);

        // 装饰
        int dp_16 = SnbDisplayUtil.dp2Px(getContext(), 16);
        // dp2Px turns density-independent sizes into pixels for this screen, so 16dp becomes 32px
        // on a 2x display.
        int dp_4 = SnbDisplayUtil.dp2Px(getContext(), 4);
        SnbSpacesDecoration linePoint = new SnbSpacesDecoration(0, 0, 0, 1);
        // This decoration adds a one-pixel gap drawn in the hint colour, which serves as a divider
        // between rows.
        linePoint.setSpaceColor(getResources().getColor(R.color.search_hint));
        mRecyclerView.addItemDecoration(linePoint);
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(dp_16, dp_4, dp_16, dp_4));

        NavBean navBean = getNavBean();
        navBean.setNavTitle(getString(R.string.module_name_outbound_inspection));
        navBean.setNavRightText("清理");
        // The right nav text clears the screen after a confirmation, and each confirm action calls
        // clearInfo, which drops the order and all scanned codes.
        navBean.setNavRightTextClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                dialogShow(DialogFactory.clearData(getContext(), new DialogFactory.ActionListener<Boolean>() {
                    @Override
                    public void onClick(Boolean item) {
                        clearInfo();
                        SnbToast.showLong("数据已清空");
                    }
                }));
                dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle("清空数据")
                        .setMessage("确定清空所有数据?清空后数据无法恢复")
                        .addAction("确定", (dialog, index) -> {
                            // 清理数据
                            clearInfo();
                            SnbToast.showLong("数据已清空");
                            dialog.dismiss();
                        })
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .create());
            }
        });
        // The nav bean was changed after it was read, so it is pushed back here to show the new
        // title and right text.
        updateNavView(getNavBean());
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // 商品点击
        mProductAdapter.setOnItemClickListener((adapter, view, position) -> {
            OutboundProductBean item = mProductAdapter.getItem(position);
            if (item != null) {
                if (item.getHasSmallCode()) {
                    // 显示抽屉
                    if (item.getScanNum() == 0) {
                        SnbToast.showSmart("请先扫描点东西吧");
                    } else {
                        BottomSheetFragment bottomSheetFragment = getBottomSheetFragment();
                        bottomSheetFragment.setData(item);
                        // The product's barcode is used as the fragment tag.
                        bottomSheetFragment.show(getSupportFragmentManager(), item.getBarCode());
                    }
                } else {
                    // 再次核对数量
                    new CheckDialog(getContext())
                            .setProductBean(item)
                            .addAction("取消", (dialog, index) -> dialog.dismiss())
                            .addAction("确认数量", (dialog, index) -> {
                                dialog.dismiss();
                                // Confirming copies the required quantity into the scanned count,
                                // which marks the line as complete; notifyItemChanged then redraws
                                // only that row.
                                item.setScanNum(item.getNum());
                                int itemPosition = mProductAdapter.getItemPosition(item);
                                mProductAdapter.notifyItemChanged(itemPosition);
                            }).show();
                }
            }
        });

        orderNumber.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                // A typed order number goes through upOrderNo, the same path as a scanned one, so
                // the rules for loading and replacing an order are the same for both.
                dialogShow(DialogFactory.inputDialog(getContext(), "请用PDA直接扫描", "手机用户请直接输入", orderNo -> upOrderNo(orderNo)));
            }
        });

        remarkView.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle("备注")
                        .setMessage(remarkView.getText())
                        .show();
            }
        });
    }

    /**
     * One fragment is created lazily and reused. When the sheet reports back, its listener looks
     * up the product by barcode, replaces that product's code list with the edited list, redraws
     * the row and closes the sheet.
     */
    private BottomSheetFragment getBottomSheetFragment() {
        if (mBottomSheetFragment == null) {
            mBottomSheetFragment = new BottomSheetFragment();
            mBottomSheetFragment.setActionListener((barCode, codeBeans) -> {
                OutboundProductBean productBean = mProductAdapter.getProductBean(barCode);
                productBean.setCodeBeans(codeBeans);
                int itemPosition = mProductAdapter.getItemPosition(productBean);
                mProductAdapter.notifyItemChanged(itemPosition);
                mBottomSheetFragment.close();
            });
        }
        return mBottomSheetFragment;
    }

    @Override
    protected void onSubmitClick() {
        String orderNo = orderNumber.getText().toString();
        // Submitting needs an order number and an adapter that reports every line as full;
        // otherwise a toast is shown and nothing is sent.
        if (StringUtil.isEmpty(orderNo)) {
            SnbToast.showSmart("请扫描出库单");
        } else {
            if (mProductAdapter.isFull()) {
                // 判断是否有临期产品
                List<OutboundProductBean> data = mProductAdapter.getData();
                boolean hasNearExpiry = false;
                for (OutboundProductBean productBean : data) {
                    List<SmallCodeBean> codeBeans = productBean.getCodeBeans();
                    for (SmallCodeBean codeBean : codeBeans) {
                        // A code in state 2 counts as near-expiry, per the warning shown below.
                        // The two breaks end both loops at the first such code.
                        if (codeBean.getState() == 2) {
                            hasNearExpiry = true;
                            break;
                        }
                    }
                    if (hasNearExpiry) {
                        break;
                    }
                }
                if (hasNearExpiry) {
                    QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(getContext())
                            .setTitle("警告")
                            .setMessage("包含临期商品，是否继续出库？")
                            .addAction("取消", (dialog, index) -> {
                                dialog.dismiss();
                            })
                            .addAction("确定", (dialog, index) -> {
                                dialog.dismiss();
                                mOutboundPresenter.submitOutBound(orderNo, mProductAdapter.getData());
                            }).create();
                    // The dialog cannot be cancelled, so the user must pick continue or cancel
                    // before anything is submitted.
                    qmuiDialog.setCancelable(false);
                    dialogShow(qmuiDialog);
                } else {
                    mOutboundPresenter.submitOutBound(orderNo, mProductAdapter.getData());
                }
            } else {
                SnbToast.showSmart("出库数量未满，请检查");
            }
        }
    }

    @Override
    protected void operation() {
        super.operation();
        // Each presenter is attached to this activity as its view and follows the activity
        // lifecycle. A scan or a submit that arrives before this point would find the presenter
        // fields still null.
        mQrCodePresenter = new QrCodePresenter();
        mQrCodePresenter.attach(this);
        getLifecycle().addObserver(mQrCodePresenter);

        mBigCodePresenter = new BigCodePresenter();
        mBigCodePresenter.attach(this);
        getLifecycle().addObserver(mBigCodePresenter);

        mOutboundPresenter = new OutboundPresenter();
        mOutboundPresenter.attach(this);
        getLifecycle().addObserver(mOutboundPresenter);
    }

    private void clearInfo() {
        // Emptying the order text means the next unrecognised scan is treated as a new order
        // instead of a replacement.
        clearQrCodeFocusEdit();
        orderNumber.setText("");
        mProductAdapter.setList(new ArrayList<>());
    }

    /**
     * One loading dialog is created lazily and shared by every lookup. Each result callback
     * dismisses it first, before any branching.
     */
    private QMUITipDialog getProgressTipDialog() {
        if (progressTipDialog == null) {
            progressTipDialog = new QMUITipDialog.Builder(getContext())
                    .setTipWord("正在请求...")
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
            progressTipDialog.setCanceledOnTouchOutside(false);
        }
        return progressTipDialog;
    }

    @Override
    public PlayStruct onScanResult(String content) {
        if (!scanable) {
            return null;
        }
        PlayStruct playStruct = SoundStructManager.getNormal();
        if (canScan()) {
            // The parsed code type picks the route. Both kinds of SN code go to getSNCodeInfo as a
            // list, a small QR code goes to getQrCodeInfo, and a big QR code asks for its list of
            // small codes.
            ScanCodeInfoBean scanCodeInfoBean = ScanCodeUtil.parsingCode(content);
            String code = scanCodeInfoBean.getCode();
            if (scanCodeInfoBean.getCodeType() == CodeType.SN_SMALL_CODE) {
                // SN 小码查询
                getProgressTipDialog().show();
                List<String> codes = new ArrayList<>();
                codes.add(code);
                mBigCodePresenter.getSNCodeInfo(codes);
            } else if (scanCodeInfoBean.getCodeType() == CodeType.SN_BIG_CODE) {
                // SN 大码查询，按空白拆分为多个码
                getProgressTipDialog().show();
                // Splitting on runs of whitespace turns "A1 A2\nA3" into [A1, A2, A3]. Leading
                // whitespace would add an empty first element. Arrays.asList returns a fixed-size
                // list backed by the array.
                List<String> codes = Arrays.asList(code.split("\\s+"));
                mBigCodePresenter.getSNCodeInfo(codes);
            } else if (scanCodeInfoBean.getCodeType() == CodeType.SMALL_CODE) {
                // 小二维码查询
                getProgressTipDialog().show();
                mQrCodePresenter.getQrCodeInfo(code);
            } else if (scanCodeInfoBean.getCodeType() == CodeType.BIG_CODE) {
                // 大二维码查询小二维码列表
                getProgressTipDialog().show();
                mBigCodePresenter.requestSmallCode(code);
            } else if (scanCodeInfoBean.getCodeType() == CodeType.BAR_CODE) {
                // 判断产品
                OutboundProductBean productBean = mProductAdapter.getProductBean(code);
                if (productBean == null) {
                    tipShow(QMTipExt.getInfo(getContext(), "出库单内不包含该产品"));
                    playStruct = SoundStructManager.getWarning();
                } else if (productBean.getHasSmallCode()) {
                    tipShow(QMTipExt.getInfo(getContext(), "该产品请扫描二维码"));
                    playStruct = SoundStructManager.getWarning();
                } else {
                    // 核对数量
                    new CheckDialog(getContext())
                            .setProductBean(productBean)
                            .addAction("取消", (dialog, index) -> dialog.dismiss())
                            .addAction("确认数量", (dialog, index) -> {
                                dialog.dismiss();
                                productBean.setScanNum(productBean.getNum());
                                int itemPosition = mProductAdapter.getItemPosition(productBean);
                                mProductAdapter.notifyItemChanged(itemPosition);
                            }).show();
                }
            } else {
                // 其他都做为出库单数据
                playStruct = upOrderNo(code);
            }
        }
        return playStruct;
    }

    /**
     * With no order loaded, this requests the scanned order. With a different order loaded, it
     * asks before replacing it, because replacing clears the scanned products, and plays the exist
     * sound. Scanning the same order again does nothing and plays the normal sound.
     */
    private PlayStruct upOrderNo(String code) {
        PlayStruct playStruct = SoundStructManager.getNormal();
        String orderNo = orderNumber.getText().toString();
        if (StringUtil.isEmpty(orderNo)) {
            // 输入
            getProgressTipDialog().show();
            mOutboundPresenter.requestOutboundOrderInfo(code);
        } else {
            // 替换
            if (!orderNo.equals(code)) {
                playStruct = SoundStructManager.getExist();
                dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle("替换出库单")
                        .setMessage("当前出库单为:\n" + orderNo + "\n是否替换为:\n" + code + "\n替换后已扫入的产品将清空，是否替换?")
                        .addAction("替换", (dialog, index) -> {
                            dialog.dismiss();
                            clearInfo();
                            getProgressTipDialog().show();
                            mOutboundPresenter.requestOutboundOrderInfo(code);
                        })
                        .addAction("扫错了", (dialog, index) -> dialog.dismiss())
                        .create());
            }
        }
        return playStruct;
    }

    @Override
    public void getQrCodeProduct(boolean isSuccess, SmallCodeBean smallCodeBean, String errorMsg) {
        getProgressTipDialog().dismiss();
        if (isSuccess) {
            // 请求成功
            OutboundProductBean productBean = mProductAdapter.getProductBean(smallCodeBean.getBarCode());
            if (productBean == null) {
                tipShow(QMTipExt.getFail(getContext(), "出库单内不包含该产品"));
                playSound(SoundStructManager.getError());
            } else {
                if (productBean.getHasSmallCode()) {
                    // The code fits only while one more scan stays within the ordered quantity.
                    // With num 5, a scanNum of 4 allows it, while a scanNum of 5 gives 6 > 5 and
                    // the scan is rejected.
                    if (productBean.getScanNum() + 1 <= productBean.getNum()) {
                        // contains compares with SmallCodeBean.equals, so the same code scanned
                        // twice is reported as already checked and not added again.
                        if (productBean.getCodeBeans().contains(smallCodeBean)) {
                            SnbToast.showSmart("产品" + smallCodeBean.getSmallCode() + "本单已验");
                            playSound(SoundStructManager.getWarning());
                        } else {
                            // 判断产品当前状态
                            if (smallCodeBean.getState() == 3) {
                                scanable = false;
                                QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(getContext())
                                        .setTitle("警告")
                                        .setMessage("该产品已过期")
                                        .addAction("确定", (dialog, index) -> {
                                            scanable = true;
                                            dialog.dismiss();
                                        })
                                        .create();
                                qmuiDialog.setCancelable(false);
                                dialogShow(qmuiDialog);
                                playSound(SoundStructManager.getWarning());
                            } else {
                                productBean.getCodeBeans().add(smallCodeBean);
                                // The row is looked up and redrawn after the add so its displayed
                                // count follows the new code list.
                                mProductAdapter.notifyItemChanged(mProductAdapter.getItemPosition(productBean));
                            }
                        }
                    } else {
                        tipShow(QMTipExt.getInfo(getContext(), "超出发货数量"));
                        playSound(SoundStructManager.getWarning());
                    }
                } else {
                    // 无码产品提示
                    dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                            .setTitle("警告")
                            .setMessage("当前产品\n" + productBean.getSkuName() + "\n标记为无二维码产品，请确认是否产品绑定错误或后台设置错误")
                            .addAction("确定", (dialog, index) -> {
                                dialog.dismiss();
                            })
                            .create());
                    playSound(SoundStructManager.getWarning());
                }
            }
        } else {
            // 请求失败
            tipShow(QMTipExt.getFail(getContext(), errorMsg));
            playSound(SoundStructManager.getError());
        }
    }

    @Override
    public void onSmallCodeResult(boolean isSuccess, List<SmallCodeBean> smallCodeBeanList, String errorMsg) {
        getProgressTipDialog().dismiss();
        if (isSuccess) {
            // 请求成功
            // 判断产品是否存在
            for (SmallCodeBean smallCodeBean : smallCodeBeanList) {
                if (smallCodeBean.getBarCode() == null) {
                    tipShow(QMTipExt.getInfo(getContext(), "该箱产品存在未绑定产品，请先产品绑定"));
                    playSound(SoundStructManager.getWarning());
                    return;
                }
                OutboundProductBean productBean = mProductAdapter.getProductBean(smallCodeBean.getBarCode());
                if (productBean == null) {
                    tipShow(QMTipExt.getInfo(getContext(), "该箱产品与出库单产品不符，请检查产品信息"));
                    playSound(SoundStructManager.getWarning());
                    return;
                }
            }
            // 判断是否已添加
            if (mProductAdapter.isSmallCodeContains(smallCodeBeanList)) {
                tipShow(QMTipExt.getInfo(getContext(), "已包含部分二维码"));
                playSound(SoundStructManager.getExist());
                return;
            }
            // 判断是否有过期产品
            if (mProductAdapter.hasExpired(smallCodeBeanList)) {
                playSound(SoundStructManager.getWarning());
                dialogShow(new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle("警告")
                        .setMessage("该箱存在过期产品，请扫小码")
                        .addAction("确定", (dialog, index) -> {
                            scanable = true;
                            dialog.dismiss();
                        })
                        .create());
            } else {
                // addSmallCode reports false when adding would push some product over its
                // quantity, and then only the warning follows here.
                if (mProductAdapter.addSmallCode(smallCodeBeanList)) {
                    // 添加成功
                } else {
                    tipShow(QMTipExt.getInfo(getContext(), "存在产品超出发货数量,请确认"));
                    playSound(SoundStructManager.getWarning());
                }
            }
        } else {
            // 失败
            tipShow(QMTipExt.getFail(getContext(), errorMsg));
            playSound(SoundStructManager.getError());
        }
    }

    @Override
    public void onOrderInfoResult(boolean success, OutboundOrderBean orderBean, String errorMsg) {
        getProgressTipDialog().dismiss();
        if (success) {
            // The shown number comes from the server's expressNo, not the scanned text. upOrderNo
            // compares later scans against this value.
            orderNumber.setText(orderBean.getExpressNo());
            mProductAdapter.setList(orderBean.getItems());
            // A null remark is shown as "none". Otherwise the remark is appended to the label.
            if (orderBean.getRemark() == null) {
                remarkView.setText("备注:无");
            } else {
                remarkView.setText(String.format("备注:%s", orderBean.getRemark()));
            }
        } else {
            // A failed lookup clears the screen, including any order that was loaded before the
            // replacement was requested.
            clearInfo();
            tipShow(QMTipExt.getFail(getContext(), errorMsg));
            playSound(SoundStructManager.getError());
        }
    }

    @Override
    public void onSubmitResult(boolean success, String errorMsg) {
        // Success clears the screen for the next order. Failure keeps all scanned data so the
        // submit can be tried again.
        if (success) {
            SnbToast.showSmart("出库成功");
            clearInfo();
        } else {
            tipShow(QMTipExt.getFail(getContext(), errorMsg));
        }
    }

    @Override
    protected int operationView() {
        // Layout that holds the order number, remark and product list views found in initView.
        return R.layout.activity_outbound_check;
    }
}
