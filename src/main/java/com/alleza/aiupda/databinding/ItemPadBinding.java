/*
 * Gives typed access to the icon image and the name text of an item_pad row whose root is a
 * ConstraintLayout. Either inflate overload produces the view and passes it to bind. bind can also
 * wrap an existing view, and it finds both children before the private constructor stores them in
 * final fields.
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

public final class ItemPadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPadIcon;

  @NonNull
  public final TextView tvPdaName;

  private ItemPadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgPadIcon,
      @NonNull TextView tvPdaName) {
    this.rootView = rootView;
    this.imgPadIcon = imgPadIcon;
    this.tvPdaName = tvPdaName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and false, so nothing is attached and the root gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPadBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // img_pad_icon is checked before tv_pda_name; if the icon is missing, the text view is never
    // looked up and the error names img_pad_icon.
    missingId: {
      id = R.id.img_pad_icon;
      ImageView imgPadIcon = rootView.findViewById(id);
      if (imgPadIcon == null) {
        break missingId;
      }

      id = R.id.tv_pda_name;
      TextView tvPdaName = rootView.findViewById(id);
      if (tvPdaName == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here rather than
      // the NullPointerException used for missing children.
      return new ItemPadBinding((ConstraintLayout) rootView, imgPadIcon, tvPdaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
