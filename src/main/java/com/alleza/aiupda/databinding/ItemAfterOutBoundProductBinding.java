/*
 * Binds the item_after_out_bound_product layout, a ConstraintLayout root holding seven text views.
 * The inflate overloads inflate the tree and hand its root to bind, which resolves each child by
 * ID once so code can set text through the fields. getRoot is typed as ConstraintLayout rather
 * than LinearLayout.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ItemAfterOutBoundProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBarCode;

  @NonNull
  public final TextView tvHaveScanSize;

  @NonNull
  public final TextView tvInboundNumber;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductSize;

  @NonNull
  public final TextView tvQrIcon;

  @NonNull
  public final TextView tvTotalNumber;

  private ItemAfterOutBoundProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBarCode, @NonNull TextView tvHaveScanSize,
      @NonNull TextView tvInboundNumber, @NonNull TextView tvProductName,
      @NonNull TextView tvProductSize, @NonNull TextView tvQrIcon,
      @NonNull TextView tvTotalNumber) {
    this.rootView = rootView;
    this.tvBarCode = tvBarCode;
    this.tvHaveScanSize = tvHaveScanSize;
    this.tvInboundNumber = tvInboundNumber;
    this.tvProductName = tvProductName;
    this.tvProductSize = tvProductSize;
    this.tvQrIcon = tvQrIcon;
    this.tvTotalNumber = tvTotalNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type matches the type the root is cast to in bind.
    return rootView;
  }

  @NonNull
  public static ItemAfterOutBoundProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAfterOutBoundProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned; the parent only informs
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_after_out_bound_product, parent, false);
    // parent must be non-null when this is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAfterOutBoundProductBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Seven lookups run in a fixed order. For example, if tv_have_scan_size and tv_total_number
      // are both missing, the error names tv_have_scan_size because it is checked first.
      id = R.id.tv_bar_code;
      TextView tvBarCode = rootView.findViewById(id);
      if (tvBarCode == null) {
        break missingId;
      }

      id = R.id.tv_have_scan_size;
      TextView tvHaveScanSize = rootView.findViewById(id);
      if (tvHaveScanSize == null) {
        break missingId;
      }

      id = R.id.tv_inbound_number;
      TextView tvInboundNumber = rootView.findViewById(id);
      if (tvInboundNumber == null) {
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

      id = R.id.tv_qr_icon;
      TextView tvQrIcon = rootView.findViewById(id);
      if (tvQrIcon == null) {
        break missingId;
      }

      id = R.id.tv_total_number;
      TextView tvTotalNumber = rootView.findViewById(id);
      if (tvTotalNumber == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new ItemAfterOutBoundProductBinding((ConstraintLayout) rootView, tvBarCode,
          tvHaveScanSize, tvInboundNumber, tvProductName, tvProductSize, tvQrIcon, tvTotalNumber);
    }
    // id holds the failed lookup's ID, rendered as package:type/entry in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
