/*
 * Binds the item_recycler_view_empty layout, a LinearLayout holding the img_empty_hint_icon image
 * and the tv_empty_hint_text text view. Inflating through either overload ends in bind, and bind
 * may also wrap a view inflated elsewhere. Both children are found once and kept in final fields,
 * and getRoot exposes the LinearLayout root.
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

public final class ItemRecyclerViewEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgEmptyHintIcon;

  @NonNull
  public final TextView tvEmptyHintText;

  private ItemRecyclerViewEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgEmptyHintIcon, @NonNull TextView tvEmptyHintText) {
    this.rootView = rootView;
    this.imgEmptyHintIcon = imgEmptyHintIcon;
    this.tvEmptyHintText = tvEmptyHintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attaching and no container layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recycler_view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerViewEmptyBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // The image is checked before the text; the first one that findViewById cannot find is the one
    // named in the NullPointerException message.
    missingId: {
      id = R.id.img_empty_hint_icon;
      ImageView imgEmptyHintIcon = rootView.findViewById(id);
      if (imgEmptyHintIcon == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint_text;
      TextView tvEmptyHintText = rootView.findViewById(id);
      if (tvEmptyHintText == null) {
        break missingId;
      }

      // The cast needs the root itself to be a LinearLayout; a different root type throws
      // ClassCastException after both lookups succeed.
      return new ItemRecyclerViewEmptyBinding((LinearLayout) rootView, imgEmptyHintIcon,
          tvEmptyHintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
