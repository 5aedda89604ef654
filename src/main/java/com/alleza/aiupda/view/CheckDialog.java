/*
 * Builds a QMUI dialog whose content shows a product's name, barcode and outbound quantity for
 * checking. The bean must be set through setProductBean before the builder creates the dialog,
 * because onCreateContent reads it once while inflating. Without a bean the layout keeps its
 * default texts.
 */
package com.alleza.aiupda.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.OutboundProductBean;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;

public class CheckDialog extends QMUIDialogBuilder<CheckDialog> {

    private OutboundProductBean mProductBean;
    private TextView productNameView;
    private TextView barCodeView;
    private TextView numView;

    public CheckDialog(Context context) {
        super(context);
    }

    @Override
    protected View onCreateContent(QMUIDialog dialog, QMUIDialogView parent, Context context) {
        // Inflated against the dialog view for layout parameters but not attached, so the builder
        // can place it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_check_product, parent, false);
        productNameView = view.findViewById(R.id.tv_product_name);
        barCodeView = view.findViewById(R.id.tv_bar_code);
        numView = view.findViewById(R.id.tv_out_bound_nub);
        if (mProductBean != null) {
            productNameView.setText(mProductBean.getSkuName());
            barCodeView.setText("产品条码:" + mProductBean.getBarCode());
            // Shows num, the outbound quantity, rather than the scanned count.
            numView.setText("出库数量:" + mProductBean.getNum());
        }
        return view;
    }

    /**
     * Returns the builder so other QMUI builder calls can follow in a chain.
     */
    public CheckDialog setProductBean(OutboundProductBean bean) {
        this.mProductBean = bean;
        return this;
    }
}
