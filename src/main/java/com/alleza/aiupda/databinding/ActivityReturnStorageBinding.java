/*
 * Exposes the RecyclerView and the TextView of the activity_return_storage layout as final fields
 * of one object. inflate creates the layout detached and delegates to bind. bind finds both
 * children by ID and throws if either is absent, naming the first missing one.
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

public final class ActivityReturnStorageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final TextView tvCodeCount;

  private ActivityReturnStorageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCodeContent, @NonNull TextView tvCodeCount) {
    this.rootView = rootView;
    this.rvCodeContent = rvCodeContent;
    this.tvCodeCount = tvCodeCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReturnStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReturnStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root. The parent,
    // when given, only supplies layout params until addView runs below.
    View root = inflater.inflate(R.layout.activity_return_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReturnStorageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // rv_content is checked before tv_code_count, so when both are absent the error names
    // rv_code_content.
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

      // The root is cast to LinearLayout, so binding a tree with a different root type fails with
      // a ClassCastException.
      return new ActivityReturnStorageBinding((LinearLayout) rootView, rvCodeContent, tvCodeCount);
    }
    // getResourceName turns the stored ID back into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
