/*
 * An Android screen for shipping after-sale outbound orders. A tracking number, typed into a
 * dialog or scanned, goes to a presenter that looks up the order. The presenter's result callback
 * then fills in the number, receiver, remark and product list. Submitting checks that a number and
 * at least one product are shown, asks for confirmation, then hands the displayed number to the
 * presenter. One loading dialog is shown before each presenter call and dismissed in the matching
 * result callback.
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
import com.alleza.aiupda.adapter.AfterSaleProductAdapter;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.bean2.OutboundOrderBean;
import com.alleza.aiupda.mvp.AfterSaleOutboundPresenter;
import com.alleza.aiupda.util.DialogFactory;
import com.alleza.aiupda.util.StringUtil;
import com.alleza.aiupda.view.QMTipExt;
import com.alleza.basesdk.sound.PlayStruct;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

public class AfterSaleOutboundActivity extends PdaActivity implements AfterSaleOutboundPresenter.IAfterSaleOutboundView {
    private TextView outboundNoView;
    private TextView remarkView;
    private TextView receiverNameView;
    private RecyclerView contentView;

    private AfterSaleProductAdapter mProductAdapter;
    private QMUITipDialog progressDialog;
    private AfterSaleOutboundPresenter mPresenter;

    /**
     * Builds the loading dialog lazily and reuses it, so each show() before a presenter call is
     * paired with dismiss() on the same instance in the result callback.
     */
    private QMUITipDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("执行中...").create();
        }
        return progressDialog;
    }

    @Override
    protected int operationView() {
        return R.layout.activity_after_sale_outbound;
    }

    @Override
    public void initView(View view) {
        outboundNoView = view.findViewById(R.id.tv_outbound_info);
        remarkView = view.findViewById(R.id.tv_remarks);
        receiverNameView = view.findViewById(R.id.tv_receiver_name);
        contentView = view.findViewById(R.id.rv_code_content);

        mProductAdapter = new AfterSaleProductAdapter();
        contentView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Converts 4 dp to pixels for the device density; the decoration adds this gap above and
        // below each row and none at the sides.
        int size = SnbDisplayUtil.dp2Px(getContext(), 4.0F);
        contentView.addItemDecoration(new SnbSpacesDecoration(0, size, 0, size));
        contentView.setAdapter(mProductAdapter);

        // submitBtn comes from the base class; only its label is changed here, and its clicks lead
        // to onSubmitClick.
        submitBtn.setText("出库");
    }

    @Override
    protected void bindData() {
        getNavBean().setNavTitle(getString(R.string.module_name_after_sale_outbound));
        getNavBean().setNavRightText(getString(R.string.clear));
        // Clearing runs only after the user confirms in the dialog built by
        // DialogFactory.clearData.
        getNavBean().setNavRightTextClickListener(view -> dialogShow(DialogFactory.clearData(getContext(), confirmed -> {
            clearInfo();
            SnbToast.showLong("数据已清空");
        })));
        updateNavView(getNavBean());
    }

    /**
     * Empties the scan input, the three text views and the product list, so onSubmitClick refuses
     * to submit until a new order loads.
     */
    private void clearInfo() {
        clearQrCodeFocusEdit();
        outboundNoView.setText("");
        remarkView.setText("");
        receiverNameView.setText("");
        mProductAdapter.setList(new ArrayList<>());
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Tapping the number opens an input dialog. Empty input is rejected with a toast and sends
        // no request. The view's text is not set here; it changes only when the lookup succeeds.
        outboundNoView.setOnClickListener(view -> dialogShow(DialogFactory.inputDialog(getContext(), "输入快递单号", null, input -> {
            if (StringUtil.isEmpty(input)) {
                SnbToast.showSmart("请填写出库单号");
                return;
            }
            SnbLog.e("快递单号:" + input);
            request(input);
        })));
        remarkView.setOnClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                // The remark text already carries the "备注:" prefix added in
                // requestAfterSaleOutboundOrderResult.
                new QMUIDialog.MessageDialogBuilder(AfterSaleOutboundActivity.this.getContext()).setTitle("备注").setMessage(remarkView.getText()).show();
            }
        });
    }

    /**
     * Depends on mPresenter having been created in operation(). The loading dialog is dismissed in
     * requestAfterSaleOutboundOrderResult.
     */
    private void request(String orderNo) {
        getProgressDialog().show();
        mPresenter.requestAfterSaleOutboundOrder(orderNo);
    }

    @Override
    protected void onSubmitClick() {
        // The displayed number is only set by a successful lookup and is wiped by any failed one,
        // so submitting always uses a number the presenter returned.
        if (StringUtil.isEmpty(outboundNoView.getText().toString())) {
            tipShow(QMTipExt.getFail(getContext(), "请扫描快递单号"));
            return;
        }
        if (mProductAdapter.getItemCount() == 0) {
            tipShow(QMTipExt.getFail(getContext(), "至少提交一个产品"));
            return;
        }
        // Only "确认出库" shows the loading dialog and submits; "再瞧一眼" just closes the dialog and
        // leaves the data in place.
        new QMUIDialog.MessageDialogBuilder(getContext()).setTitle("出库单确认").setMessage("请确认发货产品与出库单内容相同，是否确定出库?").addAction("确认出库", (dialog, which) -> {
            getProgressDialog().show();
            mPresenter.submitOrder(outboundNoView.getText().toString());
            dialog.dismiss();
        }).addAction("再瞧一眼", (dialog, which) -> dialog.dismiss()).show();
    }

    @Override
    protected void operation() {
        super.operation();
        mPresenter = new AfterSaleOutboundPresenter();
        mPresenter.attach(this);
        // Registering the presenter as a lifecycle observer lets it receive this activity's
        // lifecycle events.
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    public PlayStruct onScanResult(String scan) {
        SnbLog.e(">>>>>>>扫描获得：" + scan);
        PlayStruct playStruct = SoundStructManager.getNormal();
        // The normal sound is returned even when the scan is ignored because canScan() is false or
        // the text is empty. The scan input is cleared in every case.
        if (canScan() && !StringUtil.isEmpty(scan)) {
            request(scan);
        }
        clearQrCodeFocusEdit();
        return playStruct;
    }

    @Override
    public void requestAfterSaleOutboundOrderResult(boolean requestSuccess, OutboundOrderBean orderBean, String msg) {
        getProgressDialog().dismiss();
        if (requestSuccess) {
            outboundNoView.setText(orderBean.getExpressNo());
            receiverNameView.setText(orderBean.getReceiverName());
            mProductAdapter.setList(orderBean.getItems());
            // A null remark shows "备注:无"; otherwise the remark is prefixed, so "fragile" shows as
            // "备注:fragile".
            if (orderBean.getRemark() == null) {
                remarkView.setText("备注:无");
            } else {
                remarkView.setText(String.format("备注:%s", orderBean.getRemark()));
            }
            SnbToast.showLong("订单信息请求成功");
        } else {
            // A failed lookup wipes the previous order so it cannot be submitted by mistake, then
            // shows the message and plays the error sound.
            clearInfo();
            tipShow(QMTipExt.getFail(getContext(), msg));
            playSound(SoundStructManager.getError());
        }
    }

    @Override
    public void submitOrderResult(boolean submitSuccess, String msg) {
        getProgressDialog().dismiss();
        // Success clears the screen for the next order. Failure keeps the data so the user can
        // retry, showing a generic tip plus the presenter's message as a toast.
        if (submitSuccess) {
            clearInfo();
            tipShow(QMTipExt.getSuccess(getContext(), "提交成功"));

        } else {
            tipShow(QMTipExt.getFail(getContext(), "提交错误"));
            SnbToast.showLong(msg);
        }
    }
}
