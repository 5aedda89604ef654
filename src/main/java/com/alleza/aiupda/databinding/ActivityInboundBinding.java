/*
 * Gives typed access to the four child views of the activity_inbound layout: a RecyclerView and
 * three TextViews inside a LinearLayout root. inflate creates the tree from
 * R.layout.activity_inbound and can add it to a parent. It then delegates to bind, which does all
 * the lookups and either returns a complete binding or throws.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ActivityInboundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final TextView tvCloseOrderBtn;

  @NonNull
  public final TextView tvCodeCount;

  @NonNull
  public final TextView tvInboundInfo;

  private ActivityInboundBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCodeContent, @NonNull TextView tvCloseOrderBtn,
      @NonNull TextView tvCodeCount, @NonNull TextView tvInboundInfo) {
    this.rootView = rootView;
    this.rvCodeContent = rvCodeContent;
    this.tvCloseOrderBtn = tvCloseOrderBtn;
    this.tvCodeCount = tvCodeCount;
    this.tvInboundInfo = tvInboundInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInboundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the inflated root is detached and gets no layout parameters
    // from a container until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_inbound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboundBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Each break leaves this labelled block early, skipping the constructor call and falling
    // through to the exception that follows the block.
    missingId: {
      id = R.id.rv_code_content;
      RecyclerView rvCodeContent = rootView.findViewById(id);
      if (rvCodeContent == null) {
        break missingId;
      }

      id = R.id.tv_close_order_btn;
      TextView tvCloseOrderBtn = rootView.findViewById(id);
      if (tvCloseOrderBtn == null) {
        break missingId;
      }

      id = R.id.tv_code_count;
      TextView tvCodeCount = rootView.findViewById(id);
      if (tvCodeCount == null) {
        break missingId;
      }

      id = R.id.tv_inbound_info;
      TextView tvInboundInfo = rootView.findViewById(id);
      if (tvInboundInfo == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views, so the binding never holds a
      // null field.
      return new ActivityInboundBinding((LinearLayout) rootView, rvCodeContent, tvCloseOrderBtn,
          tvCodeCount, tvInboundInfo);
    }
    // Because id was set just before the failed lookup, the reported name is the missing view's,
    // not one of the views already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
