/*
 * Binds the activity_pda_base layout, whose root is a ConstraintLayout, to typed fields. Either
 * inflate method builds the tree and calls bind, which finds the views by id in field order. bind
 * wraps the navigation_view subtree in a ViewNavHolderBinding and throws a NullPointerException
 * naming the first id it cannot resolve. The phoneScanFragment field is never looked up: it is the
 * root itself, so it and getRoot return the same object.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import blq.ssnb.snbview.SnbLineView;

import com.alleza.aiupda.R;

public final class ActivityPdaBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editQrFocus;

  @NonNull
  public final LinearLayout llContentView;

  /**
   * Holds a nested binding over the navigation_view subtree rather than the view itself, so that
   * subtree's children are reached through this field.
   */
  @NonNull
  public final ViewNavHolderBinding navigationView;

  @NonNull
  public final ConstraintLayout phoneScanFragment;

  @NonNull
  public final SnbLineView slvBottomLine;

  @NonNull
  public final TextView tvScanBtn;

  @NonNull
  public final TextView tvSubmitBtn;

  private ActivityPdaBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editQrFocus, @NonNull LinearLayout llContentView,
      @NonNull ViewNavHolderBinding navigationView,
      @NonNull ConstraintLayout phoneScanFragment, @NonNull SnbLineView slvBottomLine,
      @NonNull TextView tvScanBtn, @NonNull TextView tvSubmitBtn) {
    this.rootView = rootView;
    this.editQrFocus = editQrFocus;
    this.llContentView = llContentView;
    this.navigationView = navigationView;
    this.phoneScanFragment = phoneScanFragment;
    this.slvBottomLine = slvBottomLine;
    this.tvScanBtn = tvScanBtn;
    this.tvSubmitBtn = tvSubmitBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdaBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdaBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent. The view is
    // attached by the addView below when requested.
    View root = inflater.inflate(R.layout.activity_pda_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdaBaseBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_qr_focus;
      EditText editQrFocus = rootView.findViewById(id);
      if (editQrFocus == null) {
        break missingId;
      }

      id = R.id.ll_content_view;
      LinearLayout llContentView = rootView.findViewById(id);
      if (llContentView == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      View navigationView = rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }
      // This nested bind runs before slv_bottom_line and the two buttons are checked, so it is
      // called even when one of those later views is missing.
      ViewNavHolderBinding binding_navigationView = ViewNavHolderBinding.bind(navigationView);

      // No lookup here; the root is reused. This cast and the one in the constructor call below
      // need the same ConstraintLayout and would fail together with ClassCastException.
      ConstraintLayout phoneScanFragment = (ConstraintLayout) rootView;

      id = R.id.slv_bottom_line;
      SnbLineView slvBottomLine = rootView.findViewById(id);
      if (slvBottomLine == null) {
        break missingId;
      }

      id = R.id.tv_scan_btn;
      TextView tvScanBtn = rootView.findViewById(id);
      if (tvScanBtn == null) {
        break missingId;
      }

      id = R.id.tv_submit_btn;
      TextView tvSubmitBtn = rootView.findViewById(id);
      if (tvSubmitBtn == null) {
        break missingId;
      }

      return new ActivityPdaBaseBinding((ConstraintLayout) rootView, editQrFocus, llContentView,
          binding_navigationView, phoneScanFragment, slvBottomLine, tvScanBtn, tvSubmitBtn);
    }
    // For example, if only tv_submit_btn is absent, every earlier lookup succeeds and the message
    // ends in the resource name of tv_submit_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
