/*
 * Binds an item_retail_product row, a ConstraintLayout with seven text views for bar code, product
 * name, QR icon, retail price, sale price, scan number and SKU code. Both inflate overloads
 * produce the view and pass it to bind, which finds all seven children before anything is
 * constructed. Each public field is therefore non-null and final once an instance exists, and
 * getRoot returns the root given to bind.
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

public final class ItemRetailProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBarCode;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvQrIcon;

  @NonNull
  public final TextView tvRetailPrice;

  @NonNull
  public final TextView tvSalePrice;

  @NonNull
  public final TextView tvScanNum;

  @NonNull
  public final TextView tvSkuCode;

  private ItemRetailProductBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBarCode,
      @NonNull TextView tvProductName, @NonNull TextView tvQrIcon,
      @NonNull TextView tvRetailPrice, @NonNull TextView tvSalePrice,
      @NonNull TextView tvScanNum, @NonNull TextView tvSkuCode) {
    this.rootView = rootView;
    this.tvBarCode = tvBarCode;
    this.tvProductName = tvProductName;
    this.tvQrIcon = tvQrIcon;
    this.tvRetailPrice = tvRetailPrice;
    this.tvSalePrice = tvSalePrice;
    this.tvScanNum = tvScanNum;
    this.tvSkuCode = tvSkuCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRetailProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRetailProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater; the root is added to the parent only by the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_retail_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRetailProductBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Seven ids are checked in the order tv_bar_code, tv_product_name, tv_qr_icon,
    // tv_retail_price, tv_sale_price, tv_scan_num, tv_sku_code. For example, a layout missing
    // tv_sale_price and tv_sku_code fails after four successful lookups, and the message names
    // tv_sale_price.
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

      id = R.id.tv_qr_icon;
      TextView tvQrIcon = rootView.findViewById(id);
      if (tvQrIcon == null) {
        break missingId;
      }

      id = R.id.tv_retail_price;
      TextView tvRetailPrice = rootView.findViewById(id);
      if (tvRetailPrice == null) {
        break missingId;
      }

      id = R.id.tv_sale_price;
      TextView tvSalePrice = rootView.findViewById(id);
      if (tvSalePrice == null) {
        break missingId;
      }

      id = R.id.tv_scan_num;
      TextView tvScanNum = rootView.findViewById(id);
      if (tvScanNum == null) {
        break missingId;
      }

      id = R.id.tv_sku_code;
      TextView tvSkuCode = rootView.findViewById(id);
      if (tvSkuCode == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must still be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new ItemRetailProductBinding((ConstraintLayout) rootView, tvBarCode, tvProductName,
          tvQrIcon, tvRetailPrice, tvSalePrice, tvScanNum, tvSkuCode);
    }
    // id still holds the value assigned just before the failed lookup, so its resource name
    // identifies the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
