/*
 * Holds typed references to the activity_yunlong_authorize layout's LinearLayout root and its six
 * required children: three text views, two image views and a RecyclerView. Callers either use an
 * inflate overload, which creates the tree and ends in bind, or call bind on a view that is
 * already inflated. bind resolves every child by ID once, so later code reads these final fields
 * instead of searching the tree again.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ActivityYunlongAuthorizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editUserNameInput;

  @NonNull
  public final ImageView imgClearBtn;

  @NonNull
  public final ImageView imgExpressClearBtn;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final TextView tvCodeCount;

  @NonNull
  public final TextView tvExpressNumber;

  private ActivityYunlongAuthorizeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView editUserNameInput, @NonNull ImageView imgClearBtn,
      @NonNull ImageView imgExpressClearBtn, @NonNull RecyclerView rvCodeContent,
      @NonNull TextView tvCodeCount, @NonNull TextView tvExpressNumber) {
    this.rootView = rootView;
    this.editUserNameInput = editUserNameInput;
    this.imgClearBtn = imgClearBtn;
    this.imgExpressClearBtn = imgExpressClearBtn;
    this.rvCodeContent = rvCodeContent;
    this.tvCodeCount = tvCodeCount;
    this.tvExpressNumber = tvExpressNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYunlongAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no container to produce
    // LayoutParams, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYunlongAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build LayoutParams that suit it. With
    // attachToRoot false the call returns the layout root rather than the parent, and bind needs
    // the layout root.
    View root = inflater.inflate(R.layout.activity_yunlong_authorize, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYunlongAuthorizeBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.edit_user_name_input;
      TextView editUserNameInput = rootView.findViewById(id);
      if (editUserNameInput == null) {
        break missingId;
      }

      id = R.id.img_clear_btn;
      ImageView imgClearBtn = rootView.findViewById(id);
      if (imgClearBtn == null) {
        break missingId;
      }

      id = R.id.img_express_clear_btn;
      ImageView imgExpressClearBtn = rootView.findViewById(id);
      if (imgExpressClearBtn == null) {
        break missingId;
      }

      id = R.id.rv_code_content;
      RecyclerView rvCodeContent = rootView.findViewById(id);
      if (rvCodeContent == null) {
        break missingId;
      }

      id = R.id.tv_code_count;
      TextView tvCodeCount = rootView.findViewById(id);
      if (tvCodeCount == null) {
        break missingId;
      }

      id = R.id.tv_express_number;
      TextView tvExpressNumber = rootView.findViewById(id);
      if (tvExpressNumber == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException, even after all six lookups succeed.
      return new ActivityYunlongAuthorizeBinding((LinearLayout) rootView, editUserNameInput,
          imgClearBtn, imgExpressClearBtn, rvCodeContent, tvCodeCount, tvExpressNumber);
    }
    // id still holds the ID of the lookup that failed, so the message names that view in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
