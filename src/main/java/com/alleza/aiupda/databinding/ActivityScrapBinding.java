/*
 * Wraps the activity_scrap layout, whose root is a ConstraintLayout, and exposes no child views.
 * inflate builds the layout detached and passes it to bind, which only checks and casts the root.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ActivityScrapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityScrapBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScrapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to the parent afterwards, only when asked, so bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_scrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScrapBinding bind(@NonNull View rootView) {
    // With no child lookups to perform, the only check is on rootView itself; a null root throws
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Binding a tree whose root is not a ConstraintLayout throws a ClassCastException here.
    return new ActivityScrapBinding((ConstraintLayout) rootView);
  }
}
