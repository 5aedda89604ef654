/*
 * Bottom-sheet dialog that lists the PDA models held by PDAManager and records the one the user
 * taps. initView builds the list and its adapter, and both initData and bindEvent use that
 * adapter, so they rely on initView having run first. initData sets the title and loads the
 * manager's list. A tap saves the choice in PDAManager by row position, then notifies the optional
 * listener and closes the sheet.
 */
package com.alleza.aiupda.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blq.ssnb.baseconfigure.widget.SnbSpacesDecoration;
import blq.ssnb.snbutil.SnbDisplayUtil;

import com.alleza.aiupda.R;
import com.alleza.aiupda.adapter.PDAAdapter;
import com.alleza.aiupda.globale.PDAManager;

public class PDASelectBSDialog extends AbsBottomSheetDialogFragment {
    private TextView titleView;
    private RecyclerView mRecyclerView;
    private PDAAdapter mPDAAdapter;

    @Override
    protected void initView(View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        mRecyclerView = rootView.findViewById(R.id.rv_content_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The 16 dp and 4 dp gaps are converted to pixels for the current screen density before
        // they go to the decoration.
        int space16 = SnbDisplayUtil.dp2Px(rootView.getContext(), 16.0f);
        int space4 = SnbDisplayUtil.dp2Px(rootView.getContext(), 4.0f);
        mRecyclerView.addItemDecoration(new SnbSpacesDecoration(space16, space4, space16, space4));

        mPDAAdapter = new PDAAdapter();
        mRecyclerView.setAdapter(mPDAAdapter);
    }

    @Override
    protected void initData() {
        titleView.setText("选择PDA型号");
        // Rows keep the order of the manager's list, so a row position is also the index that
        // setSelectBean receives on a tap.
        mPDAAdapter.addData(PDAManager.getInstance().getPdaList());
    }

    @Override
    protected void bindEvent() {
        mPDAAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The choice is saved before the listener runs, so a listener that reads PDAManager
            // already sees the new selection.
            PDAManager.getInstance().setSelectBean(view.getContext(), position);
            OnPdaSelectListener listener = mOnItemClickListener;
            if (listener != null)
                listener.onSelect(position);
            dismiss();
        });
    }

    public int rootViewID() {
        return R.layout.dialog_item_select;
    }

    public interface OnPdaSelectListener {
        void onSelect(int position);
    }

    /**
     * Optional; when it is null, a tap still saves the choice and dismisses the sheet.
     */
    private OnPdaSelectListener mOnItemClickListener;

    public void setOnItemClickListener(OnPdaSelectListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
