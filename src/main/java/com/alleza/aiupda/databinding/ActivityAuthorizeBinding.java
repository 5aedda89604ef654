/*
 * Collects the children of the activity_authorize layout, a LinearLayout root with a RecyclerView,
 * two ImageViews and four TextViews, into final fields. inflate builds the tree and passes its
 * root to bind. bind looks up the seven ids in turn and either returns the full binding or throws
 * a NullPointerException naming the first absent id.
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

public final class ActivityAuthorizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so through this field only TextView members are reachable, whatever
   * subclass the layout places under this id.
   */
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
  public final TextView tvCodeWrite;

  @NonNull
  public final TextView tvExpressNumber;

  /**
   * Called only by bind once all seven views are found, so no argument is null.
   */
  private ActivityAuthorizeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView editUserNameInput, @NonNull ImageView imgClearBtn,
      @NonNull ImageView imgExpressClearBtn, @NonNull RecyclerView rvCodeContent,
      @NonNull TextView tvCodeCount, @NonNull TextView tvCodeWrite,
      @NonNull TextView tvExpressNumber) {
    this.rootView = rootView;
    this.editUserNameInput = editUserNameInput;
    this.imgClearBtn = imgClearBtn;
    this.imgExpressClearBtn = imgExpressClearBtn;
    this.rvCodeContent = rvCodeContent;
    this.tvCodeCount = tvCodeCount;
    this.tvCodeWrite = tvCodeWrite;
    this.tvExpressNumber = tvExpressNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true it must be non-null, as
    // the view is added to it directly.
    View root = inflater.inflate(R.layout.activity_authorize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_user_name_input;
      // The lookup succeeds for any TextView subclass with this id, since the assignment casts to
      // TextView.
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

      id = R.id.tv_code_write;
      TextView tvCodeWrite = rootView.findViewById(id);
      if (tvCodeWrite == null) {
        break missingId;
      }

      id = R.id.tv_express_number;
      TextView tvExpressNumber = rootView.findViewById(id);
      if (tvExpressNumber == null) {
        break missingId;
      }

      // Reached only when every check passed; a root that is not a LinearLayout makes this cast
      // throw.
      return new ActivityAuthorizeBinding((LinearLayout) rootView, editUserNameInput, imgClearBtn,
          imgExpressClearBtn, rvCodeContent, tvCodeCount, tvCodeWrite, tvExpressNumber);
    }
    // Example: if the first three views exist but rv_code_content does not, the fourth check
    // breaks out and the message ends with the name of id/rv_code_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
