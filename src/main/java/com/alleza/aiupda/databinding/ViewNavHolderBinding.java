/*
 * Binds the view_nav_holder layout, whose root is a Toolbar holding an ImageView and two
 * TextViews, to typed fields. The inflate overloads build the tree and call bind, which checks the
 * three children in order. The toolbar field is the root itself, not a looked-up child, so getRoot
 * and toolbarNavigationBar return the same object.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ViewNavHolderBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView imgBackBtn;

  @NonNull
  public final Toolbar toolbarNavigationBar;

  @NonNull
  public final TextView tvNavigationRightBtn;

  @NonNull
  public final TextView tvNavigationTitle;

  private ViewNavHolderBinding(@NonNull Toolbar rootView, @NonNull ImageView imgBackBtn,
      @NonNull Toolbar toolbarNavigationBar, @NonNull TextView tvNavigationRightBtn,
      @NonNull TextView tvNavigationTitle) {
    this.rootView = rootView;
    this.imgBackBtn = imgBackBtn;
    this.toolbarNavigationBar = toolbarNavigationBar;
    this.tvNavigationRightBtn = tvNavigationRightBtn;
    this.tvNavigationTitle = tvNavigationTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a container the Toolbar is detached and has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only the layout parameters; a true flag needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.view_nav_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNavHolderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // A break leaves id at the view that was not found; for example, if tv_navigation_title is
    // missing, the two earlier lookups succeeded and tv_navigation_title is reported.
    missingId: {
      id = R.id.img_back_btn;
      ImageView imgBackBtn = rootView.findViewById(id);
      if (imgBackBtn == null) {
        break missingId;
      }

      // The root stands in for this view, so no ID is checked; a root that is not a Toolbar throws
      // ClassCastException here, before the remaining lookups run.
      Toolbar toolbarNavigationBar = (Toolbar) rootView;

      id = R.id.tv_navigation_right_btn;
      TextView tvNavigationRightBtn = rootView.findViewById(id);
      if (tvNavigationRightBtn == null) {
        break missingId;
      }

      id = R.id.tv_navigation_title;
      TextView tvNavigationTitle = rootView.findViewById(id);
      if (tvNavigationTitle == null) {
        break missingId;
      }

      // rootView and toolbarNavigationBar are passed the same Toolbar instance.
      return new ViewNavHolderBinding((Toolbar) rootView, imgBackBtn, toolbarNavigationBar,
          tvNavigationRightBtn, tvNavigationTitle);
    }
    // Reached only by a break, so id holds one of the three checked child IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
