/*
 * Shows one outbound product's name and barcode with a plus/minus counter, and reports the chosen
 * count on confirm. The bean may be set before or after the dialog is created, because
 * setProductBean and initView both call updateView. updateView fills the views only once they
 * exist and a bean is present. The counter starts at the bean's scan number, with num as its
 * ceiling and zero as its floor. Confirm passes the barcode and the counter's current value to the
 * listener.
 */
package com.alleza.aiupda.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.OutboundProductBean;

/**
 * 描述: 通过条形码直接出库
 */
public class AddSubDialog extends Dialog {

    private OutboundProductBean mBean;
    private TextView productNameView;
    private TextView barCodeView;
    private View addSubView;
    private TextView confirmBtn;
    private AddSubViewHolder mAddSubViewHolder;
    private ActionListener mActionListener;

    public AddSubDialog(@NonNull Context context) {
        super(context);
    }

    public AddSubDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AddSubDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_add_sub_product, null);
        initView(contentView);
        bindEvent();
        setContentView(contentView);
    }

    private void initView(View contentView) {
        productNameView = contentView.findViewById(R.id.tv_product_name);
        barCodeView = contentView.findViewById(R.id.tv_bar_code);
        addSubView = contentView.findViewById(R.id.view_add_sub);
        confirmBtn = contentView.findViewById(R.id.tv_confirm_btn);
        // Must exist before the next line, since updateView binds and limits the counter through
        // it.
        mAddSubViewHolder = new AddSubViewHolder(addSubView);
        // Applies a bean given to setProductBean before the dialog was shown, when the views did
        // not exist yet.
        updateView(mBean);
    }

    private void bindEvent() {
        confirmBtn.setOnClickListener(v -> {
            if (mActionListener != null && mBean != null) {
                // Nothing is reported unless both a listener and a bean are set. The count is
                // whatever value the counter last accepted.
                mActionListener.onConfirmClick(mBean.getBarCode(), mAddSubViewHolder.getLimitNumber());
            }
        });
    }

    private void updateView(OutboundProductBean bean) {
        // A null productNameView means onCreate has not run; the bean stays in mBean and initView
        // applies it later.
        if (bean != null && productNameView != null) {
            productNameView.setText(bean.getSkuName());
            barCodeView.setText("条形码:" + bean.getBarCode());
            // The starting value is taken as is; the limits set next only gate later taps.
            mAddSubViewHolder.bindData(bean.getScanNum());
            mAddSubViewHolder.setTopLimit(bean.getNum());
            mAddSubViewHolder.setBottomLimit(0);
        }
    }

    /**
     * Returns the dialog for chaining before show, for example new
     * AddSubDialog(ctx).setProductBean(bean).
     */
    public AddSubDialog setProductBean(OutboundProductBean bean) {
        mBean = bean;
        updateView(mBean);
        return this;
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public interface ActionListener {
        void onConfirmClick(String barCode, int pickMaxSize);
    }
}
