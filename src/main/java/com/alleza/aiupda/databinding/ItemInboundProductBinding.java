/*
 * Binds an item_inbound_product row, rooted in a ConstraintLayout, with four text views for bar
 * code, inbound number, product name and product size. Inflating through either overload ends in
 * bind, which resolves all four children up front. The final fields then let list code fill the
 * row without more tree searches, and getRoot returns the same view that bind was given.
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

public final class ItemInboundProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBarCode;

  @NonNull
  public final TextView tvInboundNumber;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductSize;

  private ItemInboundProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBarCode, @NonNull TextView tvInboundNumber,
      @NonNull TextView tvProductName, @NonNull TextView tvProductSize) {
    this.rootView = rootView;
    this.tvBarCode = tvBarCode;
    this.tvInboundNumber = tvInboundNumber;
    this.tvProductName = tvProductName;
    this.tvProductSize = tvProductSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboundProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false: the row is inflated
    // without layout params from a container and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboundProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_inbound_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboundProductBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // The order is tv_bar_code, tv_inbound_number, tv_product_name, tv_product_size; if both
    // tv_product_name and tv_product_size are missing, the message names only tv_product_name,
    // because the search stops at the first null.
    missingId: {
      id = R.id.tv_bar_code;
      TextView tvBarCode = rootView.findViewById(id);
      if (tvBarCode == null) {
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

      // The cast requires the root to be a ConstraintLayout; any other root throws
      // ClassCastException here, after all four lookups have succeeded.
      return new ItemInboundProductBinding((ConstraintLayout) rootView, tvBarCode, tvInboundNumber,
          tvProductName, tvProductSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
