/*
 * Wraps the activity_after_sale_outbound layout: a LinearLayout root whose RecyclerView and four
 * TextViews are exposed as final public fields. Inflation goes through bind, which resolves the
 * five children by id in fixed order and either returns a complete binding or throws, naming the
 * first id it could not find.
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

public final class ActivityAfterSaleOutboundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final TextView tvOutboundInfo;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvRemarks;

  @NonNull
  public final TextView tvUpLimitHint;

  /**
   * Reached only from bind after all five lookups succeed, so none of the arguments is null.
   */
  private ActivityAfterSaleOutboundBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCodeContent, @NonNull TextView tvOutboundInfo,
      @NonNull TextView tvReceiverName, @NonNull TextView tvRemarks,
      @NonNull TextView tvUpLimitHint) {
    this.rootView = rootView;
    this.rvCodeContent = rvCodeContent;
    this.tvOutboundInfo = tvOutboundInfo;
    this.tvReceiverName = tvReceiverName;
    this.tvRemarks = tvRemarks;
    this.tvUpLimitHint = tvUpLimitHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAfterSaleOutboundBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false; the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAfterSaleOutboundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attachment, when asked for, happens through
    // parent.addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_after_sale_outbound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfterSaleOutboundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findViewById searches the root and all its descendants, so these views may sit at any depth
    // below the root.
    missingId: {
      id = R.id.rv_code_content;
      RecyclerView rvCodeContent = rootView.findViewById(id);
      if (rvCodeContent == null) {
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

      id = R.id.tv_up_limit_hint;
      TextView tvUpLimitHint = rootView.findViewById(id);
      if (tvUpLimitHint == null) {
        break missingId;
      }

      // The root is cast, not looked up: a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new ActivityAfterSaleOutboundBinding((LinearLayout) rootView, rvCodeContent,
          tvOutboundInfo, tvReceiverName, tvRemarks, tvUpLimitHint);
    }
    // getResourceName turns the int id into a readable name, such as one ending in id/tv_remarks,
    // which the message appends. The label and this local can share the name missingId because
    // Java keeps labels apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
