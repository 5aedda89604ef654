/*
 * Wraps the dialog_item_select layout, a LinearLayout root holding a RecyclerView and a title text
 * view. The inflate overloads create the view tree and pass its root to bind, which finds both
 * children by ID and throws if either is absent.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class DialogItemSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvContentList;

  @NonNull
  public final TextView tvTitle;

  private DialogItemSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvContentList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvContentList = rvContentList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the view detached, with no parent to supply LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; the parent, when given, only shapes
    // its LayoutParams.
    View root = inflater.inflate(R.layout.dialog_item_select, parent, false);
    // A true flag with a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemSelectBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // This view is searched first, so with both children absent the error names rv_content_list.
      id = R.id.rv_content_list;
      RecyclerView rvContentList = rootView.findViewById(id);
      if (rvContentList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogItemSelectBinding((LinearLayout) rootView, rvContentList, tvTitle);
    }
    // The message carries the package:type/entry name of whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
