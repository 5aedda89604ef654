/*
 * Lists one outbound product's scanned small codes in a bottom sheet, where the user can remove
 * entries and confirm the list that remains. onCreateView runs initView, initData and bindEvent in
 * order. onStart finds the sheet container, expands it and keeps its behavior so close can use it.
 * The product arrives through setData, either before or after the views exist; updateView fills
 * them only once they do, and initData replays the stored bean. Every list change refreshes the
 * count label, and confirm hands the barcode and the adapter's current list to the listener.
 */
package com.alleza.aiupda.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.snbutil.SnbLog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.SmallCodeAdapter;
import com.alleza.aiupda.bean2.OutboundProductBean;
import com.alleza.aiupda.bean2.SmallCodeBean;

import java.util.List;
import java.util.Locale;

public class BottomSheetFragment extends BottomSheetDialogFragment {

    private OutboundProductBean mBean;
    private ViewGroup mContainer;
    private TextView productNameView;
    private TextView barCodeView;
    private TextView productNumView;
    private RecyclerView mRecyclerView;
    private TextView confirmBtn;
    private SmallCodeAdapter mSmallCodeAdapter = new SmallCodeAdapter();
    private View closeBtn;

    private ActionListener mActionListener;
    private BottomSheetBehavior<FrameLayout> mBehavior;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without a context the themed BottomSheetDialog cannot be built, so the default dialog is
        // returned instead.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        BottomSheetDialog sheetDialog = new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
        sheetDialog.setCanceledOnTouchOutside(true);
        return sheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainer = container;
        View view = inflater.inflate(R.layout.dialog_code_bottom_sheet, container, false);
        initView(view);
        initData();
        bindEvent();
        return view;
    }

    private void initView(View view) {
        closeBtn = view.findViewById(R.id.img_close_btn);
        productNameView = view.findViewById(R.id.tv_product_name);
        barCodeView = view.findViewById(R.id.tv_bar_code);
        productNumView = view.findViewById(R.id.tv_product_size);
        mRecyclerView = view.findViewById(R.id.rv_content);
        confirmBtn = view.findViewById(R.id.tv_confirm_btn);
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(0, 10, 0, 10));
        // A second spacing decoration with its own color is stacked on top of the first one.
        SnbSpacesDecoration decoration = new SnbSpacesDecoration(0, 0, 0, 1);
        decoration.setSpaceColor(getContext().getResources().getColor(R.color.search_hint));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mSmallCodeAdapter);
        SnbLog.e(">>>>>initData:" + mBean);
        // Applies a bean given to setData before the views existed, when updateView had returned
        // without touching them.
        updateView(mBean);
    }

    private void bindEvent() {
        closeBtn.setOnClickListener(v -> {
            close();
        });
        mSmallCodeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the remove icon inside a row reacts. Removing from the adapter changes the data
            // that confirm later sends, and the count label is refreshed to match.
            if (view.getId() == R.id.img_remove_btn) {
                mSmallCodeAdapter.removeAt(position);
                notifyCount();
            }
        });
        confirmBtn.setOnClickListener(v -> {
            if (mActionListener != null && mBean != null) {
                mActionListener.onConfirmClick(mBean.getBarCode(), mSmallCodeAdapter.getData());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the soft keyboard hidden when the sheet appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();

        // design_bottom_sheet is the Material container that hosts the content, and its behavior
        // controls expanding and hiding.
        FrameLayout sheetView = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (sheetView != null) {
            mBehavior = BottomSheetBehavior.from(sheetView);
            // Expanded together with skipCollapsed opens the sheet at full height and sends it
            // straight to hidden when dragged down, with no peek state in between.
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            mBehavior.setSkipCollapsed(true);
            // Hideable is needed for close to move the sheet to STATE_HIDDEN.
            mBehavior.setHideable(true);
        }
    }

    /**
     * Stays null until onStart has found the sheet container.
     */
    public BottomSheetBehavior<FrameLayout> getBehavior() {
        return mBehavior;
    }

    public void setData(OutboundProductBean bean) {
        mBean = bean;
        SnbLog.e(">>>>>setData:" + mBean);
        updateView(bean);
    }

    private void updateView(OutboundProductBean bean) {
        if (bean != null) {
            SnbLog.e(bean.toString());
            // A null productNameView means the views are not yet created; the bean stays stored
            // and initData applies it later.
            if (productNameView != null) {
                productNameView.setText(bean.getSkuName());
                barCodeView.setText(String.format("条形码:%s", bean.getBarCode()));
                // Replaces the adapter list with the bean's codes, which drops any earlier
                // removals, then recounts.
                mSmallCodeAdapter.setList(bean.getCodeBeans());
                notifyCount();
            }
        }
    }

    private void notifyCount() {
        // Example: with three codes left the label reads 数量3, formatted in the default locale.
        productNumView.setText(String.format(Locale.getDefault(), "数量%d", mSmallCodeAdapter.getItemCount()));
    }

    public void close() {
        // Relies on onStart having already set mBehavior.
        getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public interface ActionListener {
        void onConfirmClick(String barCode, List<SmallCodeBean> smallCodeBeans);
    }
}
