/*
 * QMUI dialog builder whose content is a vertical RecyclerView of IItemBean rows. setData copies
 * the items into the builder's own list, and setMenuClickListener stores a callback; both return
 * the builder so calls can be chained. When the content is created, the adapter receives that
 * list, and each tap hands the dialog, the row view and the tapped item to the callback. Nothing
 * here dismisses the dialog, so the callback gets the dialog in order to close it.
 */
package com.alleza.aiupda.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleza.aiupda.adapter.MenuDialogItemAdapter;
import com.alleza.aiupda.bean2.local.IItemBean;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;

import java.util.ArrayList;
import java.util.List;

public class QMListDialog extends QMUIDialogBuilder<QMListDialog> {
    /**
     * The builder keeps its own list, which only setData changes.
     */
    private final List<IItemBean> mData = new ArrayList<>();
    private MenuClickListener mMenuClickListener;

    public QMListDialog(Context context) {
        super(context);
    }

    @Override
    protected View onCreateContent(QMUIDialog dialog, QMUIDialogView parent, Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        MenuDialogItemAdapter adapter = new MenuDialogItemAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Nothing here notifies the adapter of later setData calls, so items should be set before
        // the dialog is created.
        adapter.setList(mData);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The field is read on every tap, so a listener set after the dialog is built still
            // receives clicks.
            if (mMenuClickListener != null)
                mMenuClickListener.onItemClick(dialog, view, adapter.getItem(position));
        });
        return recyclerView;
    }

    public QMListDialog setMenuClickListener(MenuClickListener menuClickListener) {
        mMenuClickListener = menuClickListener;
        return this;
    }

    public QMListDialog setData(List<? extends IItemBean> list) {
        // A null list keeps the current items. Passing mData itself is skipped, because clearing
        // it first would empty the source before addAll copies it.
        if (list != null && list != mData) {
            mData.clear();
            mData.addAll(list);
        }
        return this;
    }

    public interface MenuClickListener {
        void onItemClick(QMUIDialog dialog, View v, IItemBean bean);
    }
}
