/*
 * Exposes the views of the activity_uhfbind layout as final fields: a CheckBox, a RecyclerView and
 * three TextViews. inflate creates the layout detached and then calls bind. bind looks up all five
 * by ID in a fixed order and either returns a complete binding or throws, naming the first ID not
 * found.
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

public final class ActivityUhfbindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbQuery;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final TextView tvEpcCode;

  @NonNull
  public final TextView tvTidCode;

  private ActivityUhfbindBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbQuery,
      @NonNull TextView emptyText, @NonNull RecyclerView rvCodeContent, @NonNull TextView tvEpcCode,
      @NonNull TextView tvTidCode) {
    this.rootView = rootView;
    this.cbQuery = cbQuery;
    this.emptyText = emptyText;
    this.rvCodeContent = rvCodeContent;
    this.tvEpcCode = tvEpcCode;
    this.tvTidCode = tvTidCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUhfbindBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUhfbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the layout's own LinearLayout comes back. The caller's
    // parent affects only the layout params until addView runs.
    View root = inflater.inflate(R.layout.activity_uhfbind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUhfbindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves its ID in id and breaks to the error path. Because the checks run in
    // a fixed order, absent cb_query and tv_tid_code report only cb_query.
    missingId: {
      id = R.id.cb_query;
      CheckBox cbQuery = rootView.findViewById(id);
      if (cbQuery == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.rv_code_content;
      RecyclerView rvCodeContent = rootView.findViewById(id);
      if (rvCodeContent == null) {
        break missingId;
      }

      id = R.id.tv_epc_code;
      TextView tvEpcCode = rootView.findViewById(id);
      if (tvEpcCode == null) {
        break missingId;
      }

      id = R.id.tv_tid_code;
      TextView tvTidCode = rootView.findViewById(id);
      if (tvTidCode == null) {
        break missingId;
      }

      // The cast means only a tree whose root is a LinearLayout can be bound; other root types
      // throw a ClassCastException.
      return new ActivityUhfbindBinding((LinearLayout) rootView, cbQuery, emptyText, rvCodeContent,
          tvEpcCode, tvTidCode);
    }
    // getResourceName converts the stored ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
