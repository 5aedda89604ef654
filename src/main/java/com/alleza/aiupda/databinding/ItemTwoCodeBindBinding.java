/*
 * Binds the item_two_code_bind layout, a RelativeLayout root with an ImageView, a LinearLayout and
 * two TextViews, to typed fields. The inflate overloads create the tree and pass it to bind, which
 * looks up the four children in a fixed order. It constructs the binding only when all four are
 * found; otherwise it stops at the first gap and throws a NullPointerException naming that ID.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ItemTwoCodeBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCloseBtn;

  @NonNull
  public final LinearLayout llQrCode;

  @NonNull
  public final TextView tvQrCode;

  @NonNull
  public final TextView tvUhfCode;

  private ItemTwoCodeBindBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCloseBtn,
      @NonNull LinearLayout llQrCode, @NonNull TextView tvQrCode, @NonNull TextView tvUhfCode) {
    this.rootView = rootView;
    this.imgCloseBtn = imgCloseBtn;
    this.llQrCode = llQrCode;
    this.tvQrCode = tvQrCode;
    this.tvUhfCode = tvUhfCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTwoCodeBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root comes back detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTwoCodeBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here; attaching depends on the flag check
    // below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.item_two_code_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTwoCodeBindBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Each null check breaks out with id set to the view just tried; for example, if tv_qr_code is
    // absent, the first two lookups succeed, id holds R.id.tv_qr_code, and that name ends up in
    // the message.
    missingId: {
      id = R.id.img_close_btn;
      ImageView imgCloseBtn = rootView.findViewById(id);
      if (imgCloseBtn == null) {
        break missingId;
      }

      id = R.id.ll_qr_code;
      LinearLayout llQrCode = rootView.findViewById(id);
      if (llQrCode == null) {
        break missingId;
      }

      id = R.id.tv_qr_code;
      TextView tvQrCode = rootView.findViewById(id);
      if (tvQrCode == null) {
        break missingId;
      }

      id = R.id.tv_uhf_code;
      TextView tvUhfCode = rootView.findViewById(id);
      if (tvUhfCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a RelativeLayout.
      return new ItemTwoCodeBindBinding((RelativeLayout) rootView, imgCloseBtn, llQrCode, tvQrCode,
          tvUhfCode);
    }
    // This line is reached only through a break, so id always names a lookup that returned null;
    // getResourceName turns it into a readable package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
