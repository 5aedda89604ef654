/*
 * Typed holder for the activity_factory_uhf_mixed layout, exposing two checkboxes, the code list,
 * four text views and a wrapped view_add_sub sub-layout. Both inflate overloads end in bind, which
 * walks eight ids in a set order. bind returns a binding only when every id is found; at the first
 * missing one it throws with that id's resource name. The nested view is turned into a
 * ViewAddSubHolderBinding before construction, and all fields are final after the private
 * constructor sets them.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ActivityFactoryUhfMixedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbCheckProductBtn;

    @NonNull
    public final CheckBox cbStrictBtn;

    @NonNull
    public final RecyclerView rvCodeContent;

    @NonNull
    public final TextView tvBarCodeInfo;

    @NonNull
    public final TextView tvBigQrCode;

    @NonNull
    public final TextView tvBigQrCodeTitle;

    @NonNull
    public final TextView tvCodeCount;

    /**
     * Wrapper for the view_add_sub subtree, produced in bind by ViewAddSubHolderBinding.bind.
     */
    @NonNull
    public final ViewAddSubHolderBinding viewAddSub;

    /**
     * Private, so a binding exists only once bind has found all eight views.
     */
    private ActivityFactoryUhfMixedBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbCheckProductBtn, @NonNull CheckBox cbStrictBtn,
            @NonNull RecyclerView rvCodeContent, @NonNull TextView tvBarCodeInfo,
            @NonNull TextView tvBigQrCode, @NonNull TextView tvBigQrCodeTitle,
            @NonNull TextView tvCodeCount, @NonNull ViewAddSubHolderBinding viewAddSub) {
        this.rootView = rootView;
        this.cbCheckProductBtn = cbCheckProductBtn;
        this.cbStrictBtn = cbStrictBtn;
        this.rvCodeContent = rvCodeContent;
        this.tvBarCodeInfo = tvBarCodeInfo;
        this.tvBigQrCode = tvBigQrCode;
        this.tvBigQrCodeTitle = tvBigQrCodeTitle;
        this.tvCodeCount = tvCodeCount;
        this.viewAddSub = viewAddSub;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFactoryUhfMixedBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root's layout_ attributes go unresolved and the tree is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFactoryUhfMixedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so this returns the layout's own root; attaching, if asked for,
        // is done just below.
        View root = inflater.inflate(R.layout.activity_factory_uhf_mixed, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true fails on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFactoryUhfMixedBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: if tv_big_qr_code and tv_code_count are both missing, four checks pass, the
        // break fires at tv_big_qr_code, and tv_code_count is never looked up.
        missingId: {
            id = R.id.cb_check_product_btn;
            // findViewById looks through rootView and all its descendants; a match of the wrong
            // class makes the cast throw ClassCastException instead of the missing-view error.
            CheckBox cbCheckProductBtn = (CheckBox) rootView.findViewById(id);
            if (cbCheckProductBtn == null) {
                break missingId;
            }

            id = R.id.cb_strict_btn;
            CheckBox cbStrictBtn = (CheckBox) rootView.findViewById(id);
            if (cbStrictBtn == null) {
                break missingId;
            }

            id = R.id.rv_code_content;
            RecyclerView rvCodeContent = (RecyclerView) rootView.findViewById(id);
            if (rvCodeContent == null) {
                break missingId;
            }

            id = R.id.tv_bar_code_info;
            TextView tvBarCodeInfo = (TextView) rootView.findViewById(id);
            if (tvBarCodeInfo == null) {
                break missingId;
            }

            id = R.id.tv_big_qr_code;
            TextView tvBigQrCode = (TextView) rootView.findViewById(id);
            if (tvBigQrCode == null) {
                break missingId;
            }

            id = R.id.tv_big_qr_code_title;
            TextView tvBigQrCodeTitle = (TextView) rootView.findViewById(id);
            if (tvBigQrCodeTitle == null) {
                break missingId;
            }

            id = R.id.tv_code_count;
            TextView tvCodeCount = (TextView) rootView.findViewById(id);
            if (tvCodeCount == null) {
                break missingId;
            }

            id = R.id.view_add_sub;
            // Looked up untyped, since the next step wraps it in its own binding.
            View viewAddSub = rootView.findViewById(id);
            if (viewAddSub == null) {
                break missingId;
            }
            // Reached only with a non-null view; nothing here catches what the nested bind may
            // throw.
            ViewAddSubHolderBinding binding_viewAddSub = ViewAddSubHolderBinding.bind(viewAddSub);

            // Casting the root assumes the layout's top element is a LinearLayout.
            return new ActivityFactoryUhfMixedBinding((LinearLayout) rootView, cbCheckProductBtn,
                    cbStrictBtn, rvCodeContent, tvBarCodeInfo, tvBigQrCode, tvBigQrCodeTitle,
                    tvCodeCount, binding_viewAddSub);
        }
        // id holds the failed lookup, e.g. com.alleza.aiupda:id/view_add_sub.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
