/*
 * Resolves the dialog_check_product layout's LinearLayout root and three text views into final
 * fields. Both inflate overloads funnel into bind, which looks each view up once and fails fast on
 * the first absent ID.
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

public final class DialogCheckProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBarCode;

  @NonNull
  public final TextView tvOutBoundNub;

  @NonNull
  public final TextView tvProductName;

  private DialogCheckProductBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBarCode,
      @NonNull TextView tvOutBoundNub, @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.tvBarCode = tvBarCode;
    this.tvOutBoundNub = tvOutBoundNub;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated view detached, without LayoutParams derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root, not the parent. A
    // true attachToParent adds the view afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_check_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckProductBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tv_bar_code;
      TextView tvBarCode = rootView.findViewById(id);
      if (tvBarCode == null) {
        break missingId;
      }

      // This view is checked second. If both it and tv_product_name are missing, the error names
      // tv_out_bound_nub.
      id = R.id.tv_out_bound_nub;
      TextView tvOutBoundNub = rootView.findViewById(id);
      if (tvOutBoundNub == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new DialogCheckProductBinding((LinearLayout) rootView, tvBarCode, tvOutBoundNub,
          tvProductName);
    }
    // id is the ID of the failed lookup; getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
