/*
 * Binds the activity_repacking layout under a LinearLayout root: a CheckBox, a RecyclerView, three
 * TextViews and a nested binding over the view_add_sub subtree. The inflate methods create the
 * tree and defer to bind. bind looks up the six ids in field order and throws a
 * NullPointerException naming the first missing one. The nested part is built by
 * ViewAddSubHolderBinding.bind on the found subtree, so the outer binding is only constructed
 * after that call returns.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ActivityRepackingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbStrictBtn;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final TextView tvBigQrCode;

  @NonNull
  public final TextView tvBigQrCodeTitle;

  @NonNull
  public final TextView tvCodeCount;

  /**
   * Holds a binding object for the view_add_sub subtree instead of the view itself, so its
   * children are reached through this field.
   */
  @NonNull
  public final ViewAddSubHolderBinding viewAddSub;

  private ActivityRepackingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbStrictBtn, @NonNull RecyclerView rvCodeContent,
      @NonNull TextView tvBigQrCode, @NonNull TextView tvBigQrCodeTitle,
      @NonNull TextView tvCodeCount, @NonNull ViewAddSubHolderBinding viewAddSub) {
    this.rootView = rootView;
    this.cbStrictBtn = cbStrictBtn;
    this.rvCodeContent = rvCodeContent;
    this.tvBigQrCode = tvBigQrCode;
    this.tvBigQrCodeTitle = tvBigQrCodeTitle;
    this.tvCodeCount = tvCodeCount;
    this.viewAddSub = viewAddSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the new root, not the parent; the parent still
    // decides the root's layout params.
    View root = inflater.inflate(R.layout.activity_repacking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepackingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cb_strict_btn;
      CheckBox cbStrictBtn = rootView.findViewById(id);
      if (cbStrictBtn == null) {
        break missingId;
      }

      id = R.id.rv_code_content;
      RecyclerView rvCodeContent = rootView.findViewById(id);
      if (rvCodeContent == null) {
        break missingId;
      }

      id = R.id.tv_big_qr_code;
      TextView tvBigQrCode = rootView.findViewById(id);
      if (tvBigQrCode == null) {
        break missingId;
      }

      id = R.id.tv_big_qr_code_title;
      TextView tvBigQrCodeTitle = rootView.findViewById(id);
      if (tvBigQrCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_code_count;
      TextView tvCodeCount = rootView.findViewById(id);
      if (tvCodeCount == null) {
        break missingId;
      }

      id = R.id.view_add_sub;
      // Looked up as a plain View because it is needed only as the root handed to the nested bind
      // below.
      View viewAddSub = rootView.findViewById(id);
      if (viewAddSub == null) {
        break missingId;
      }
      // Runs after the five direct lookups, so a missing cb_strict_btn, list or text view is
      // detected before this nested bind is called.
      ViewAddSubHolderBinding binding_viewAddSub = ViewAddSubHolderBinding.bind(viewAddSub);

      return new ActivityRepackingBinding((LinearLayout) rootView, cbStrictBtn, rvCodeContent,
          tvBigQrCode, tvBigQrCodeTitle, tvCodeCount, binding_viewAddSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
