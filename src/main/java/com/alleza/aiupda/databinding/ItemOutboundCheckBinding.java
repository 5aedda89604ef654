/*
 * Binds an item_outbound_check row, a ConstraintLayout with a Guideline, an arrow image and four
 * text views for check count, count, QR icon and title. Both inflate overloads produce the view
 * and end in bind. bind requires all six children, including the Guideline, before it builds the
 * instance through the private constructor, so each public field is non-null once an object
 * exists.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ItemOutboundCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a field like the visible children, so a layout without gl_v_80_f cannot be bound even
   * though a Guideline only positions other views.
   */
  @NonNull
  public final Guideline glV80F;

  @NonNull
  public final ImageView srcArrowBtn;

  @NonNull
  public final TextView tvCheckCount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvQrIcon;

  @NonNull
  public final TextView tvTitle;

  private ItemOutboundCheckBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline glV80F,
      @NonNull ImageView srcArrowBtn, @NonNull TextView tvCheckCount, @NonNull TextView tvCount,
      @NonNull TextView tvQrIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.glV80F = glV80F;
    this.srcArrowBtn = srcArrowBtn;
    this.tvCheckCount = tvCheckCount;
    this.tvCount = tvCount;
    this.tvQrIcon = tvQrIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutboundCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutboundCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; whether the row is added to it is decided solely by
    // the attachToParent check that follows.
    View root = inflater.inflate(R.layout.item_outbound_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutboundCheckBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Six ids are checked in the order gl_v_80_f, src_arrow_btn, tv_check_count, tv_count,
    // tv_qr_icon, tv_title, and the first null ends the search. For example, a layout missing only
    // tv_count fails after three successful lookups.
    missingId: {
      id = R.id.gl_v_80_f;
      Guideline glV80F = rootView.findViewById(id);
      if (glV80F == null) {
        break missingId;
      }

      id = R.id.src_arrow_btn;
      ImageView srcArrowBtn = rootView.findViewById(id);
      if (srcArrowBtn == null) {
        break missingId;
      }

      id = R.id.tv_check_count;
      TextView tvCheckCount = rootView.findViewById(id);
      if (tvCheckCount == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_qr_icon;
      TextView tvQrIcon = rootView.findViewById(id);
      if (tvQrIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast then requires the root to be a
      // ConstraintLayout, or ClassCastException is thrown.
      return new ItemOutboundCheckBinding((ConstraintLayout) rootView, glV80F, srcArrowBtn,
          tvCheckCount, tvCount, tvQrIcon, tvTitle);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
