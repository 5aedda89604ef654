/*
 * Binds the view_add_sub_holder layout, a LinearLayout root with three TextViews, to typed fields.
 * Inflation always routes through bind, which finds the three children in a fixed order. It
 * returns a binding only if all are present; otherwise it throws a NullPointerException naming the
 * first one missing.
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

public final class ViewAddSubHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddBtn;

  @NonNull
  public final TextView tvPickMaxSize;

  @NonNull
  public final TextView tvSubBtn;

  private ViewAddSubHolderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddBtn,
      @NonNull TextView tvPickMaxSize, @NonNull TextView tvSubBtn) {
    this.rootView = rootView;
    this.tvAddBtn = tvAddBtn;
    this.tvPickMaxSize = tvPickMaxSize;
    this.tvSubBtn = tvSubBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddSubHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // The root returned here is not attached and carries no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddSubHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the layout parameters suit it; attachment is decided by the flag,
    // which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.view_add_sub_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddSubHolderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Each break leaves id at the child not found; for example, if tv_pick_max_size is missing,
    // tv_add_btn was found and tv_sub_btn is skipped, so tv_pick_max_size is reported.
    missingId: {
      id = R.id.tv_add_btn;
      TextView tvAddBtn = rootView.findViewById(id);
      if (tvAddBtn == null) {
        break missingId;
      }

      id = R.id.tv_pick_max_size;
      TextView tvPickMaxSize = rootView.findViewById(id);
      if (tvPickMaxSize == null) {
        break missingId;
      }

      id = R.id.tv_sub_btn;
      TextView tvSubBtn = rootView.findViewById(id);
      if (tvSubBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ViewAddSubHolderBinding((LinearLayout) rootView, tvAddBtn, tvPickMaxSize,
          tvSubBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
