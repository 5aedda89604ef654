/*
 * Binds the item_code layout, a ConstraintLayout root with a remove image and a code title text
 * view. Both inflate overloads end in bind, which looks up the two children by ID and throws an
 * error naming the first one absent.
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
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ItemCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgRemoveBtn;

  @NonNull
  public final TextView tvCodeTitle;

  private ItemCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgRemoveBtn,
      @NonNull TextView tvCodeTitle) {
    this.rootView = rootView;
    this.imgRemoveBtn = imgRemoveBtn;
    this.tvCodeTitle = tvCodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the view detached, with no parent to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call returns the layout root because attachToRoot is false; the parent only shapes
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_code, parent, false);
    // A null parent here throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCodeBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // img_remove_btn is checked first, so with both views absent the error names it.
      id = R.id.img_remove_btn;
      ImageView imgRemoveBtn = rootView.findViewById(id);
      if (imgRemoveBtn == null) {
        break missingId;
      }

      id = R.id.tv_code_title;
      TextView tvCodeTitle = rootView.findViewById(id);
      if (tvCodeTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemCodeBinding((ConstraintLayout) rootView, imgRemoveBtn, tvCodeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
