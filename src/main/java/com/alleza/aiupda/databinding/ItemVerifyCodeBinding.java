/*
 * Binds the item_verify_code layout, a RelativeLayout root with a LinearLayout and two TextViews,
 * to typed fields. The inflate overloads build the tree and delegate to bind, which checks the
 * three children in order and constructs the binding only when each one exists. A missing child
 * ends the lookup with a NullPointerException naming it.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ItemVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llQrCode;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvSkuName;

  private ItemVerifyCodeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llQrCode,
      @NonNull TextView tvCode, @NonNull TextView tvSkuName) {
    this.rootView = rootView;
    this.llQrCode = llQrCode;
    this.tvCode = tvCode;
    this.tvSkuName = tvSkuName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a container the root is detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout parameters; attaching waits for the flag, and a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVerifyCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Breaking from this block keeps id at the failed view; for example, if tv_code is absent,
    // ll_qr_code was found, tv_sku_name is never searched, and tv_code is reported.
    missingId: {
      id = R.id.ll_qr_code;
      LinearLayout llQrCode = rootView.findViewById(id);
      if (llQrCode == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_sku_name;
      TextView tvSkuName = rootView.findViewById(id);
      if (tvSkuName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new ItemVerifyCodeBinding((RelativeLayout) rootView, llQrCode, tvCode, tvSkuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
