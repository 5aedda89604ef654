/*
 * Typed holder for the activity_factory_package_deliver layout. It covers three checkboxes, the
 * editUserNameInput TextView, an ImageView, the code list, four more text views and a nested
 * sub-layout. inflate builds the tree and calls bind, which resolves eleven ids in a fixed order
 * and throws with the resource name of the first one absent. The view_add_sub element is wrapped
 * by ViewAddSubHolderBinding.bind rather than kept as a View. All fields are final and set once by
 * the private constructor, so the binding never changes after bind returns.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ActivityFactoryPackageDeliverBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbCheckAuthorizationBtn;

    @NonNull
    public final CheckBox cbCheckProductBtn;

    @NonNull
    public final CheckBox cbStrictBtn;

    /**
     * Typed as TextView, so the lookup also accepts an EditText, which extends TextView; code that
     * needs EditText methods must cast.
     */
    @NonNull
    public final TextView editUserNameInput;

    @NonNull
    public final ImageView imgClearBtn;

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
     * Binding of the nested view_add_sub subtree rather than the raw view.
     */
    @NonNull
    public final ViewAddSubHolderBinding viewAddSub;

    /**
     * Private: instances come only from bind, after every lookup has passed.
     */
    private ActivityFactoryPackageDeliverBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbCheckAuthorizationBtn, @NonNull CheckBox cbCheckProductBtn,
            @NonNull CheckBox cbStrictBtn, @NonNull TextView editUserNameInput,
            @NonNull ImageView imgClearBtn, @NonNull RecyclerView rvCodeContent,
            @NonNull TextView tvBarCodeInfo, @NonNull TextView tvBigQrCode,
            @NonNull TextView tvBigQrCodeTitle, @NonNull TextView tvCodeCount,
            @NonNull ViewAddSubHolderBinding viewAddSub) {
        this.rootView = rootView;
        this.cbCheckAuthorizationBtn = cbCheckAuthorizationBtn;
        this.cbCheckProductBtn = cbCheckProductBtn;
        this.cbStrictBtn = cbStrictBtn;
        this.editUserNameInput = editUserNameInput;
        this.imgClearBtn = imgClearBtn;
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
    public static ActivityFactoryPackageDeliverBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not resolved against a
        // container and the tree stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFactoryPackageDeliverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns this layout's root instead of parent.
        View root = inflater.inflate(R.layout.activity_factory_package_deliver, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails on this dereference.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFactoryPackageDeliverBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: with only img_clear_btn and tv_code_count absent, the first four checks pass,
        // the break fires at img_clear_btn, and tv_code_count is never reached.
        missingId: {
            id = R.id.cb_check_authorization_btn;
            // findViewById searches rootView and every descendant; a match of the wrong class
            // throws ClassCastException here rather than reaching the error below.
            CheckBox cbCheckAuthorizationBtn = (CheckBox) rootView.findViewById(id);
            if (cbCheckAuthorizationBtn == null) {
                break missingId;
            }

            id = R.id.cb_check_product_btn;
            CheckBox cbCheckProductBtn = (CheckBox) rootView.findViewById(id);
            if (cbCheckProductBtn == null) {
                break missingId;
            }

            id = R.id.cb_strict_btn;
            CheckBox cbStrictBtn = (CheckBox) rootView.findViewById(id);
            if (cbStrictBtn == null) {
                break missingId;
            }

            id = R.id.edit_user_name_input;
            TextView editUserNameInput = (TextView) rootView.findViewById(id);
            if (editUserNameInput == null) {
                break missingId;
            }

            id = R.id.img_clear_btn;
            ImageView imgClearBtn = (ImageView) rootView.findViewById(id);
            if (imgClearBtn == null) {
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
            // Kept as a plain View, since only the wrapper made from it is stored.
            View viewAddSub = rootView.findViewById(id);
            if (viewAddSub == null) {
                break missingId;
            }
            // Only reached once the view is known to be non-null; any exception from this call
            // propagates unchanged out of bind.
            ViewAddSubHolderBinding binding_viewAddSub = ViewAddSubHolderBinding.bind(viewAddSub);

            // The root cast requires the layout's top element to be a LinearLayout.
            return new ActivityFactoryPackageDeliverBinding((LinearLayout) rootView,
                    cbCheckAuthorizationBtn, cbCheckProductBtn, cbStrictBtn, editUserNameInput,
                    imgClearBtn, rvCodeContent, tvBarCodeInfo, tvBigQrCode, tvBigQrCodeTitle,
                    tvCodeCount, binding_viewAddSub);
        }
        // id still holds the failed check, so the message names it, e.g.
        // com.alleza.aiupda:id/img_clear_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
