/*
 * Gives typed access to the children of the activity_retail layout: one RecyclerView and two
 * TextViews. inflate builds the layout detached and passes its root to bind. bind looks up each
 * child by ID in a fixed order and throws on the first one that is absent, naming it. All fields
 * are final and fixed at construction.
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

public final class ActivityRetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final TextView tvCodeCount;

  @NonNull
  public final TextView tvTotalPrice;

  private ActivityRetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCodeContent, @NonNull TextView tvCodeCount,
      @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.rvCodeContent = rvCodeContent;
    this.tvCodeCount = tvCodeCount;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root is free to be placed
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated LinearLayout itself reaches bind. Attaching to the
    // parent happens afterwards, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_retail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block to the error path below, with the unmatched ID left
    // in id.
    missingId: {
      id = R.id.rv_code_content;
      RecyclerView rvCodeContent = rootView.findViewById(id);
      if (rvCodeContent == null) {
        break missingId;
      }

      id = R.id.tv_code_count;
      TextView tvCodeCount = rootView.findViewById(id);
      if (tvCodeCount == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = rootView.findViewById(id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // The cast means the bound tree's root must be a LinearLayout.
      return new ActivityRetailBinding((LinearLayout) rootView, rvCodeContent, tvCodeCount,
          tvTotalPrice);
    }
    // If only tv_total_price is absent, the first two lookups succeed but their results are
    // discarded, and the message ends with tv_total_price's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
