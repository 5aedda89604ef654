/*
 * Binds the dialog_code_bottom_sheet layout: a LinearLayout root with a close image, a
 * RecyclerView and six text views. bind resolves all eight children in a fixed order and builds
 * the object only when each one exists. The inflate overloads create the view first and then defer
 * to bind. Because the fields are final, a binding always points at the views of the tree it was
 * built from.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class DialogCodeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCloseBtn;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvBarCode;

  @NonNull
  public final TextView tvConfirmBtn;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductSize;

  @NonNull
  public final TextView tvTitle;

  private DialogCodeBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCloseBtn, @NonNull RecyclerView rvContent, @NonNull TextView tvBarCode,
      @NonNull TextView tvConfirmBtn, @NonNull TextView tvEmpty, @NonNull TextView tvProductName,
      @NonNull TextView tvProductSize, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgCloseBtn = imgCloseBtn;
    this.rvContent = rvContent;
    this.tvBarCode = tvBarCode;
    this.tvConfirmBtn = tvConfirmBtn;
    this.tvEmpty = tvEmpty;
    this.tvProductName = tvProductName;
    this.tvProductSize = tvProductSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to produce LayoutParams, and
    // the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive LayoutParams. Keeping attachToRoot false means the call
    // returns the inflated view itself, not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_code_bottom_sheet, parent, false);
    // This requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCodeBottomSheetBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order. For example, with rv_content and tv_title both absent,
      // the error names rv_content, the earlier one.
      id = R.id.img_close_btn;
      ImageView imgCloseBtn = rootView.findViewById(id);
      if (imgCloseBtn == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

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

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_size;
      TextView tvProductSize = rootView.findViewById(id);
      if (tvProductSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight views were found. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new DialogCodeBottomSheetBinding((LinearLayout) rootView, imgCloseBtn, rvContent,
          tvBarCode, tvConfirmBtn, tvEmpty, tvProductName, tvProductSize, tvTitle);
    }
    // id still holds the last ID tried, which is the missing one, and getResourceName gives its
    // package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
