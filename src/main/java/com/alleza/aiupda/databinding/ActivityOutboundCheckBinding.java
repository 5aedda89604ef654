/*
 * Binds the activity_outbound_check layout to ten typed views under a ConstraintLayout root. They
 * are a nested ConstraintLayout, a Guideline, a RecyclerView, an SnbLineView, a LinearLayout and
 * five TextViews. inflate creates the tree and passes it to bind, which looks up each id in a
 * fixed sequence and constructs the binding only when every view is present. The fields are public
 * and final, so callers read them directly, and each always refers to the view found during
 * binding.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import blq.ssnb.snbview.SnbLineView;

import com.alleza.aiupda.R;

public final class ActivityOutboundCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTabTitle;

  @NonNull
  public final Guideline glV80F;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final SnbLineView slvTopLine;

  @NonNull
  public final TextView tvCheckCount;

  /**
   * Declared as LinearLayout, not TextView, so only the LinearLayout API is available through this
   * field, and bind requires the view under tv_code_count to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout tvCodeCount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvRemarks;

  @NonNull
  public final TextView tvTitle;

  private ActivityOutboundCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTabTitle, @NonNull Guideline glV80F,
      @NonNull RecyclerView rvCodeContent, @NonNull SnbLineView slvTopLine,
      @NonNull TextView tvCheckCount, @NonNull LinearLayout tvCodeCount, @NonNull TextView tvCount,
      @NonNull TextView tvOrder, @NonNull TextView tvRemarks, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTabTitle = clTabTitle;
    this.glV80F = glV80F;
    this.rvCodeContent = rvCodeContent;
    this.slvTopLine = slvTopLine;
    this.tvCheckCount = tvCheckCount;
    this.tvCodeCount = tvCodeCount;
    this.tvCount = tvCount;
    this.tvOrder = tvOrder;
    this.tvRemarks = tvRemarks;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOutboundCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutboundCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the return value as the layout root,
    // which bind casts to ConstraintLayout; a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_outbound_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutboundCheckBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Ten lookups share one exit: each break carries control past the constructor call to the
    // throw, with id naming the lookup that failed.
    missingId: {
      id = R.id.cl_tab_title;
      ConstraintLayout clTabTitle = rootView.findViewById(id);
      if (clTabTitle == null) {
        break missingId;
      }

      id = R.id.gl_v_80_f;
      // A Guideline is a view in the hierarchy too, so it is found by findViewById and must be
      // present just like the visible views.
      Guideline glV80F = rootView.findViewById(id);
      if (glV80F == null) {
        break missingId;
      }

      id = R.id.rv_code_content;
      RecyclerView rvCodeContent = rootView.findViewById(id);
      if (rvCodeContent == null) {
        break missingId;
      }

      id = R.id.slv_top_line;
      SnbLineView slvTopLine = rootView.findViewById(id);
      if (slvTopLine == null) {
        break missingId;
      }

      id = R.id.tv_check_count;
      TextView tvCheckCount = rootView.findViewById(id);
      if (tvCheckCount == null) {
        break missingId;
      }

      id = R.id.tv_code_count;
      // Because bind checks only for null, a view of another class under this id throws
      // ClassCastException from this assignment instead of producing the missing-view message.
      LinearLayout tvCodeCount = rootView.findViewById(id);
      if (tvCodeCount == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_remarks;
      TextView tvRemarks = rootView.findViewById(id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityOutboundCheckBinding((ConstraintLayout) rootView, clTabTitle, glV80F,
          rvCodeContent, slvTopLine, tvCheckCount, tvCodeCount, tvCount, tvOrder, tvRemarks,
          tvTitle);
    }
    // If, say, tv_order and tv_title were both absent, only tv_order would be named, because the
    // lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
