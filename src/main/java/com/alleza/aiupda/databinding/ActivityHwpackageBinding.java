/*
 * Binds the activity_hwpackage layout to typed fields: a CheckBox, a RecyclerView and two
 * TextViews under a LinearLayout root. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id and constructs the binding only when all four are found. A
 * caller therefore gets either an instance whose public final fields are all non-null, or a
 * NullPointerException naming the absent view.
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

public final class ActivityHwpackageBinding implements ViewBinding {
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

  private ActivityHwpackageBinding(@NonNull LinearLayout rootView,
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
  public static ActivityHwpackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHwpackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the root gets layout parameters that fit it;
    // attaching happens by hand below, so with attachToParent true a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_hwpackage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHwpackageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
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

      // The cast assumes the layout's root is a LinearLayout; binding a root of any other class
      // throws ClassCastException here.
      return new ActivityHwpackageBinding((LinearLayout) rootView, cbCheckProductBtn,
          rvCodeContent, tvBarCodeInfo, tvCodeCount);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName turns it
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
