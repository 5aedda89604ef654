/*
 * Gives bottom-sheet fragments a fixed setup sequence. onCreateView inflates the layout id that a
 * subclass returns from rootViewID, then calls initView, initData and bindEvent in that order, so
 * event wiring can rely on views and data already being set up. The container passed in is held
 * weakly so subclasses can read it later through getContainer.
 */
package com.alleza.aiupda.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.lang.ref.WeakReference;

public abstract class AbsBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private WeakReference<ViewGroup> mViewGroupWeakReference;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keep the first non-collected container for getContainer()
        if (mViewGroupWeakReference == null || mViewGroupWeakReference.get() == null) {
            mViewGroupWeakReference = new WeakReference<>(container);
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(rootViewID(), container, false);
        initView(view);
        initData();
        bindEvent();
        return view;
    }

    protected abstract void bindEvent();

    protected abstract void initData();

    protected abstract void initView(View view);

    public abstract int rootViewID();

    protected ViewGroup getContainer() {
        // Returns null if the container has been garbage-collected or if the framework passed
        // none.
        return mViewGroupWeakReference.get();
    }
}
