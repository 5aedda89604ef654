/*
 * Holds typed references to the children of the activity_after_outbound layout, whose root is a
 * LinearLayout with one RecyclerView and seven TextViews. Both inflate overloads end in bind,
 * which finds each child by id under the given root. It builds the object only when every lookup
 * succeeds; otherwise it throws a NullPointerException naming the first missing id, so no partly
 * filled binding exists.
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

public final class ActivityAfterOutboundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final TextView tvCloseOrderBtn;

  @NonNull
  public final TextView tvCodeCount;

  @NonNull
  public final TextView tvOutboundInfo;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvRemarks;

  @NonNull
  public final TextView tvTotalCount;

  @NonNull
  public final TextView tvUpLimitHint;

  private ActivityAfterOutboundBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCodeContent, @NonNull TextView tvCloseOrderBtn,
      @NonNull TextView tvCodeCount, @NonNull TextView tvOutboundInfo,
      @NonNull TextView tvReceiverName, @NonNull TextView tvRemarks, @NonNull TextView tvTotalCount,
      @NonNull TextView tvUpLimitHint) {
    this.rootView = rootView;
    this.rvCodeContent = rvCodeContent;
    this.tvCloseOrderBtn = tvCloseOrderBtn;
    this.tvCodeCount = tvCodeCount;
    this.tvOutboundInfo = tvOutboundInfo;
    this.tvReceiverName = tvReceiverName;
    this.tvRemarks = tvRemarks;
    this.tvTotalCount = tvTotalCount;
    this.tvUpLimitHint = tvUpLimitHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAfterOutboundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no layout params from a parent and is left out of any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAfterOutboundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that parent, while
    // attaching is always done by hand below; with attachToParent true the parent must be
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_after_outbound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfterOutboundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow constructor order, so if several views are absent only the earliest here is
    // reported.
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

      id = R.id.tv_outbound_info;
      TextView tvOutboundInfo = rootView.findViewById(id);
      if (tvOutboundInfo == null) {
        break missingId;
      }

      id = R.id.tv_receiver_name;
      TextView tvReceiverName = rootView.findViewById(id);
      if (tvReceiverName == null) {
        break missingId;
      }

      id = R.id.tv_remarks;
      TextView tvRemarks = rootView.findViewById(id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      TextView tvTotalCount = rootView.findViewById(id);
      if (tvTotalCount == null) {
        break missingId;
      }

      id = R.id.tv_up_limit_hint;
      TextView tvUpLimitHint = rootView.findViewById(id);
      if (tvUpLimitHint == null) {
        break missingId;
      }

      return new ActivityAfterOutboundBinding((LinearLayout) rootView, rvCodeContent,
          tvCloseOrderBtn, tvCodeCount, tvOutboundInfo, tvReceiverName, tvRemarks, tvTotalCount,
          tvUpLimitHint);
    }
    // Example: with rv_code_content and tv_close_order_btn present but tv_code_count absent, the
    // third check breaks out and id holds R.id.tv_code_count. The message then ends with its full
    // name in package:id/tv_code_count form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
