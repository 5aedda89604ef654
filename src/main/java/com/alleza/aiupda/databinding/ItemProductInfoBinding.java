/*
 * Binds an item_product_info row, a ConstraintLayout holding text views for bar code, product
 * name, product size and QR icon. Both inflate overloads end in bind, which looks up all four
 * children once. The private constructor then stores them in final fields, so code that fills the
 * row reads them directly, and getRoot returns the root that bind received.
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

public final class ItemProductInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBarCode;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductSize;

  @NonNull
  public final TextView tvQrIcon;

  private ItemProductInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBarCode,
      @NonNull TextView tvProductName, @NonNull TextView tvProductSize,
      @NonNull TextView tvQrIcon) {
    this.rootView = rootView;
    this.tvBarCode = tvBarCode;
    this.tvProductName = tvProductName;
    this.tvProductSize = tvProductSize;
    this.tvQrIcon = tvQrIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root without attaching it;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductInfoBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // The lookup order is tv_bar_code, tv_product_name, tv_product_size, tv_qr_icon; with
    // tv_bar_code and tv_qr_icon both missing, the error names tv_bar_code, the first one checked.
    missingId: {
      id = R.id.tv_bar_code;
      TextView tvBarCode = rootView.findViewById(id);
      if (tvBarCode == null) {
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

      // All four children were found when this runs; the cast is the last place bind can fail and
      // requires a ConstraintLayout root.
      return new ItemProductInfoBinding((ConstraintLayout) rootView, tvBarCode, tvProductName,
          tvProductSize, tvQrIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
