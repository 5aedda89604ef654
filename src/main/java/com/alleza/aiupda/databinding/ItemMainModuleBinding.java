/*
 * Holds the background image and the two module-name text views of item_main_module under a
 * ConstraintLayout root. The inflate overloads create the view and pass it to bind, and bind can
 * also be called on an existing view. In each case every field is set once in the private
 * constructor and never reassigned.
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

public final class ItemMainModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final TextView tvModuleName;

  @NonNull
  public final TextView tvModuleNameEn;

  private ItemMainModuleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBg,
      @NonNull TextView tvModuleName, @NonNull TextView tvModuleNameEn) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.tvModuleName = tvModuleName;
    this.tvModuleNameEn = tvModuleNameEn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; passing false and then calling addView
    // keeps binding to the same root whether or not the row is attached.
    View root = inflater.inflate(R.layout.item_main_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainModuleBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // img_bg is looked up first, then tv_module_name, then tv_module_name_en. For example, with
    // tv_module_name missing, the loop of checks stops there, and tv_module_name_en is never
    // searched for.
    missingId: {
      id = R.id.img_bg;
      ImageView imgBg = rootView.findViewById(id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.tv_module_name;
      TextView tvModuleName = rootView.findViewById(id);
      if (tvModuleName == null) {
        break missingId;
      }

      id = R.id.tv_module_name_en;
      TextView tvModuleNameEn = rootView.findViewById(id);
      if (tvModuleNameEn == null) {
        break missingId;
      }

      // The root view is cast, not searched for, so bind must receive the layout's
      // ConstraintLayout root itself and not one of its children.
      return new ItemMainModuleBinding((ConstraintLayout) rootView, imgBg, tvModuleName,
          tvModuleNameEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
