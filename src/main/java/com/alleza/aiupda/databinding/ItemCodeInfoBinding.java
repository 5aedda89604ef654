/*
 * Gives typed access to the remove-button image and the code-title text inside the item_code_info
 * layout, whose root is a ConstraintLayout. Both inflate overloads create the view and hand it to
 * bind, and bind can also be called on a view that was inflated elsewhere. bind finds every child
 * once and passes them to the private constructor, so callers read the final fields instead of
 * searching the tree again.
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

public final class ItemCodeInfoBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a ConstraintLayout rather than
   * a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgRemoveBtn;

  @NonNull
  public final TextView tvCodeTitle;

  private ItemCodeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgRemoveBtn, @NonNull TextView tvCodeTitle) {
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
  public static ItemCodeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCodeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // always happens in the explicit addView below, so attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.item_code_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCodeInfoBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Lookups run in a fixed order and leave the labeled block at the first null, so if both views
    // are absent the error names img_remove_btn, not tv_code_title.
    missingId: {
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

      return new ItemCodeInfoBinding((ConstraintLayout) rootView, imgRemoveBtn, tvCodeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
