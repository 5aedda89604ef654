/*
 * Binds the item_code_uhf layout, a LinearLayout holding a remove-button image and two text views,
 * to final fields so they can be read without repeated lookups. Both inflate overloads end in
 * bind, which also works alone on an existing view. The instance keeps the root for getRoot and
 * the three children bind found, and none of them change after construction.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ItemCodeUhfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgRemoveBtn;

  @NonNull
  public final TextView tvCodeTitle;

  @NonNull
  public final TextView tvUhfCode;

  private ItemCodeUhfBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgRemoveBtn,
      @NonNull TextView tvCodeTitle, @NonNull TextView tvUhfCode) {
    this.rootView = rootView;
    this.imgRemoveBtn = imgRemoveBtn;
    this.tvCodeTitle = tvCodeTitle;
    this.tvUhfCode = tvUhfCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCodeUhfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCodeUhfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a real parent but attach false still gives the root the parent's layout
    // params; the view joins the parent only through addView, and only when asked.
    View root = inflater.inflate(R.layout.item_code_uhf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCodeUhfBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Three ids are checked in the order img_remove_btn, tv_code_title, tv_uhf_code; the first
    // null stops the search, and its id is turned into a resource name for the
    // NullPointerException below.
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

      id = R.id.tv_uhf_code;
      TextView tvUhfCode = rootView.findViewById(id);
      if (tvUhfCode == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; a root of another type passes every lookup but
      // throws ClassCastException at this cast.
      return new ItemCodeUhfBinding((LinearLayout) rootView, imgRemoveBtn, tvCodeTitle, tvUhfCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
