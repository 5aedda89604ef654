/*
 * Binds the dialog_add_sub_product layout: a LinearLayout root, three text views and an embedded
 * sub-layout exposed as its own ViewAddSubHolderBinding. bind finds the three text views and the
 * container view by ID, then passes that container to ViewAddSubHolderBinding.bind, so the nested
 * binding is built in the same pass. Both inflate overloads end in bind.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class DialogAddSubProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBarCode;

  @NonNull
  public final TextView tvConfirmBtn;

  @NonNull
  public final TextView tvProductName;

  /**
   * This is a nested binding for the view with ID view_add_sub rather than a plain View, so
   * callers reach that view's children through it.
   */
  @NonNull
  public final ViewAddSubHolderBinding viewAddSub;

  private DialogAddSubProductBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBarCode,
      @NonNull TextView tvConfirmBtn, @NonNull TextView tvProductName,
      @NonNull ViewAddSubHolderBinding viewAddSub) {
    this.rootView = rootView;
    this.tvBarCode = tvBarCode;
    this.tvConfirmBtn = tvConfirmBtn;
    this.tvProductName = tvProductName;
    this.viewAddSub = viewAddSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddSubProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddSubProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching waits for the check below.
    View root = inflater.inflate(R.layout.dialog_add_sub_product, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddSubProductBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tv_bar_code;
      TextView tvBarCode = rootView.findViewById(id);
      if (tvBarCode == null) {
        break missingId;
      }

      id = R.id.tv_confirm_btn;
      TextView tvConfirmBtn = rootView.findViewById(id);
      if (tvConfirmBtn == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.view_add_sub;
      // The view is fetched as a plain View because only its presence is checked here. Its typed
      // children are resolved by the nested bind call that follows.
      View viewAddSub = rootView.findViewById(id);
      if (viewAddSub == null) {
        break missingId;
      }
      // This runs only after the null check has passed, so the nested bind never receives null.
      ViewAddSubHolderBinding binding_viewAddSub = ViewAddSubHolderBinding.bind(viewAddSub);

      return new DialogAddSubProductBinding((LinearLayout) rootView, tvBarCode, tvConfirmBtn,
          tvProductName, binding_viewAddSub);
    }
    // Only a null from the four lookups above reaches this point; anything thrown inside the
    // nested bind propagates as is.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
