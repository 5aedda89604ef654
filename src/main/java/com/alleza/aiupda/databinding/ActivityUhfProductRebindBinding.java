/*
 * Maps the activity_uhf_product_rebind layout onto four typed fields: a CheckBox, a RecyclerView
 * and two TextViews. inflate builds the layout detached and delegates to bind. bind resolves each
 * child by ID in a fixed order, throws on the first that is absent, and otherwise constructs an
 * instance whose fields never change.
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

public final class ActivityUhfProductRebindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheckProductBtn;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final TextView tvBarCodeInfo;

  @NonNull
  public final TextView tvCodeCount;

  private ActivityUhfProductRebindBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbCheckProductBtn, @NonNull RecyclerView rvCodeContent,
      @NonNull TextView tvBarCodeInfo, @NonNull TextView tvCodeCount) {
    this.rootView = rootView;
    this.cbCheckProductBtn = cbCheckProductBtn;
    this.rvCodeContent = rvCodeContent;
    this.tvBarCodeInfo = tvBarCodeInfo;
    this.tvCodeCount = tvCodeCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUhfProductRebindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUhfProductRebindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives this layout's root rather than the parent.
    // If attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.activity_uhf_product_rebind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUhfProductRebindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup jumps past the constructor to the error path with the failing ID in id.
    // Lookups run from cb_check_product_btn to tv_code_count, so if rv_code_content and
    // tv_code_count are both absent, rv_code_content is reported.
    missingId: {
      id = R.id.cb_check_product_btn;
      CheckBox cbCheckProductBtn = rootView.findViewById(id);
      if (cbCheckProductBtn == null) {
        break missingId;
      }

      id = R.id.rv_code_content;
      RecyclerView rvCodeContent = rootView.findViewById(id);
      if (rvCodeContent == null) {
        break missingId;
      }

      id = R.id.tv_bar_code_info;
      TextView tvBarCodeInfo = rootView.findViewById(id);
      if (tvBarCodeInfo == null) {
        break missingId;
      }

      id = R.id.tv_code_count;
      TextView tvCodeCount = rootView.findViewById(id);
      if (tvCodeCount == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the bound tree's root to be that type, or a
      // ClassCastException is thrown.
      return new ActivityUhfProductRebindBinding((LinearLayout) rootView, cbCheckProductBtn,
          rvCodeContent, tvBarCodeInfo, tvCodeCount);
    }
    // Resolves the numeric ID to its resource name so that the NullPointerException message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
