/*
 * Holds the views of the activity_product_bind layout, a CheckBox, a RecyclerView and two
 * TextViews, under a LinearLayout root. Every instance comes from bind, called either directly on
 * an existing tree or after one of the inflate methods. bind fails with a NullPointerException
 * naming the first absent id rather than leave any field null.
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

public final class ActivityProductBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the id cb_check_product_btn; bind requires a CheckBox there, otherwise the typed
   * lookup fails with ClassCastException.
   */
  @NonNull
  public final CheckBox cbCheckProductBtn;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final TextView tvBarCodeInfo;

  @NonNull
  public final TextView tvCodeCount;

  private ActivityProductBindBinding(@NonNull LinearLayout rootView,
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
  public static ActivityProductBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. The inflater is told not to attach so that
    // it returns the new root, which is added below on request.
    View root = inflater.inflate(R.layout.activity_product_bind, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductBindBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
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

      // The root view itself becomes getRoot's value, so a tree whose top view is not a
      // LinearLayout fails here with ClassCastException.
      return new ActivityProductBindBinding((LinearLayout) rootView, cbCheckProductBtn,
          rvCodeContent, tvBarCodeInfo, tvCodeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
