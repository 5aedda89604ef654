/*
 * Binds the activity_big_code_bind layout, a LinearLayout root with a RecyclerView and a TextView.
 * bind looks up both children by id, and every inflate call ends in bind; if a child is missing,
 * bind throws instead of returning.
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

public final class ActivityBigCodeBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final TextView tvCodeCount;

  /**
   * Only bind calls this, after both lookups returned non-null views.
   */
  private ActivityBigCodeBindBinding(@NonNull LinearLayout rootView,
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
  public static ActivityBigCodeBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBigCodeBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, never by the inflater; a null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.activity_big_code_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBigCodeBindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      // The root view is cast, so it must be a LinearLayout.
      return new ActivityBigCodeBindBinding((LinearLayout) rootView, rvCodeContent, tvCodeCount);
    }
    // Example: a layout lacking tv_code_count passes the first check, breaks out at the second,
    // and the message names id/tv_code_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
