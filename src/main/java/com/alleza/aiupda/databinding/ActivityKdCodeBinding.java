/*
 * Wraps the activity_kd_code layout, exposing its RecyclerView, two SnbLineView instances and two
 * TextViews under a LinearLayout root. Construction always goes through bind, called either
 * directly or from inflate. bind checks five ids in turn before calling the private constructor.
 * Every field is final and set once, so a binding stays tied to the single view tree it was built
 * from.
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

import blq.ssnb.snbview.SnbLineView;

import com.alleza.aiupda.R;

public final class ActivityKdCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final SnbLineView slvBottomLine;

  @NonNull
  public final SnbLineView slvTopLine;

  @NonNull
  public final TextView tvCodeCount;

  @NonNull
  public final TextView tvExtPath;

  private ActivityKdCodeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCodeContent, @NonNull SnbLineView slvBottomLine,
      @NonNull SnbLineView slvTopLine, @NonNull TextView tvCodeCount, @NonNull TextView tvExtPath) {
    this.rootView = rootView;
    this.rvCodeContent = rvCodeContent;
    this.slvBottomLine = slvBottomLine;
    this.slvTopLine = slvTopLine;
    this.tvCodeCount = tvCodeCount;
    this.tvExtPath = tvExtPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKdCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKdCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView separately means inflate returns
    // the layout's own root rather than the parent, which bind needs because it casts that root to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_kd_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKdCodeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.rv_code_content;
      RecyclerView rvCodeContent = rootView.findViewById(id);
      if (rvCodeContent == null) {
        break missingId;
      }

      id = R.id.slv_bottom_line;
      // Assigning to SnbLineView casts the result of findViewById, so a view of another class
      // under this id throws ClassCastException rather than being reported as missing.
      SnbLineView slvBottomLine = rootView.findViewById(id);
      if (slvBottomLine == null) {
        break missingId;
      }

      id = R.id.slv_top_line;
      SnbLineView slvTopLine = rootView.findViewById(id);
      if (slvTopLine == null) {
        break missingId;
      }

      id = R.id.tv_code_count;
      TextView tvCodeCount = rootView.findViewById(id);
      if (tvCodeCount == null) {
        break missingId;
      }

      id = R.id.tv_ext_path;
      TextView tvExtPath = rootView.findViewById(id);
      if (tvExtPath == null) {
        break missingId;
      }

      return new ActivityKdCodeBinding((LinearLayout) rootView, rvCodeContent, slvBottomLine,
          slvTopLine, tvCodeCount, tvExtPath);
    }
    // If both SnbLineView ids are absent, only slv_bottom_line is named, since it is looked up
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
