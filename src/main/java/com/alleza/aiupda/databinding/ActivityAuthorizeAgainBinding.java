/*
 * Exposes the children of the activity_authorize_again layout, a ConstraintLayout root holding a
 * Toolbar, two EditTexts, two ImageViews, a RecyclerView, an SnbLineView and five TextViews.
 * inflate creates the view tree and hands its root to bind. bind fetches the twelve children by
 * id, one after another, and builds the binding only if every one exists; otherwise it throws,
 * naming the first id missing. Instances are immutable: every field is final and set once in the
 * private constructor.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import blq.ssnb.snbview.SnbLineView;

import com.alleza.aiupda.R;

public final class ActivityAuthorizeAgainBinding implements ViewBinding {
  /**
   * Not one of the looked-up views: it is the view passed to bind, so getRoot returns that same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editQrFocus;

  @NonNull
  public final EditText editUserNameInput;

  @NonNull
  public final ImageView imgBackBtn;

  @NonNull
  public final ImageView imgClearBtn;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final SnbLineView slvBottomLine;

  @NonNull
  public final Toolbar toolbarNavigationBar;

  @NonNull
  public final TextView tvCodeCount;

  @NonNull
  public final TextView tvNavigationClearBtn;

  @NonNull
  public final TextView tvNavigationTitle;

  @NonNull
  public final TextView tvScanBtn;

  @NonNull
  public final TextView tvSubmitBtn;

  private ActivityAuthorizeAgainBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editQrFocus, @NonNull EditText editUserNameInput,
      @NonNull ImageView imgBackBtn, @NonNull ImageView imgClearBtn,
      @NonNull RecyclerView rvCodeContent, @NonNull SnbLineView slvBottomLine,
      @NonNull Toolbar toolbarNavigationBar, @NonNull TextView tvCodeCount,
      @NonNull TextView tvNavigationClearBtn, @NonNull TextView tvNavigationTitle,
      @NonNull TextView tvScanBtn, @NonNull TextView tvSubmitBtn) {
    this.rootView = rootView;
    this.editQrFocus = editQrFocus;
    this.editUserNameInput = editUserNameInput;
    this.imgBackBtn = imgBackBtn;
    this.imgClearBtn = imgClearBtn;
    this.rvCodeContent = rvCodeContent;
    this.slvBottomLine = slvBottomLine;
    this.toolbarNavigationBar = toolbarNavigationBar;
    this.tvCodeCount = tvCodeCount;
    this.tvNavigationClearBtn = tvNavigationClearBtn;
    this.tvNavigationTitle = tvNavigationTitle;
    this.tvScanBtn = tvScanBtn;
    this.tvSubmitBtn = tvSubmitBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorizeAgainBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizeAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is kept false; the parent here only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_authorize_again, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorizeAgainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of checks decides the report: with both img_back_btn and tv_scan_btn absent, only
    // img_back_btn is named, since it is checked first.
    missingId: {
      id = R.id.edit_qr_focus;
      EditText editQrFocus = rootView.findViewById(id);
      if (editQrFocus == null) {
        break missingId;
      }

      id = R.id.edit_user_name_input;
      EditText editUserNameInput = rootView.findViewById(id);
      if (editUserNameInput == null) {
        break missingId;
      }

      id = R.id.img_back_btn;
      ImageView imgBackBtn = rootView.findViewById(id);
      if (imgBackBtn == null) {
        break missingId;
      }

      id = R.id.img_clear_btn;
      ImageView imgClearBtn = rootView.findViewById(id);
      if (imgClearBtn == null) {
        break missingId;
      }

      id = R.id.rv_code_content;
      RecyclerView rvCodeContent = rootView.findViewById(id);
      if (rvCodeContent == null) {
        break missingId;
      }

      id = R.id.slv_bottom_line;
      // findViewById is generic, so the cast to SnbLineView happens at this assignment; a view
      // with this id but of another class throws ClassCastException rather than the missing-view
      // error below.
      SnbLineView slvBottomLine = rootView.findViewById(id);
      if (slvBottomLine == null) {
        break missingId;
      }

      id = R.id.toolbar_navigation_bar;
      Toolbar toolbarNavigationBar = rootView.findViewById(id);
      if (toolbarNavigationBar == null) {
        break missingId;
      }

      id = R.id.tv_code_count;
      TextView tvCodeCount = rootView.findViewById(id);
      if (tvCodeCount == null) {
        break missingId;
      }

      id = R.id.tv_navigation_clear_btn;
      TextView tvNavigationClearBtn = rootView.findViewById(id);
      if (tvNavigationClearBtn == null) {
        break missingId;
      }

      id = R.id.tv_navigation_title;
      TextView tvNavigationTitle = rootView.findViewById(id);
      if (tvNavigationTitle == null) {
        break missingId;
      }

      id = R.id.tv_scan_btn;
      TextView tvScanBtn = rootView.findViewById(id);
      if (tvScanBtn == null) {
        break missingId;
      }

      id = R.id.tv_submit_btn;
      TextView tvSubmitBtn = rootView.findViewById(id);
      if (tvSubmitBtn == null) {
        break missingId;
      }

      // All twelve lookups passed; the root must also be a ConstraintLayout, or this cast throws.
      return new ActivityAuthorizeAgainBinding((ConstraintLayout) rootView, editQrFocus,
          editUserNameInput, imgBackBtn, imgClearBtn, rvCodeContent, slvBottomLine,
          toolbarNavigationBar, tvCodeCount, tvNavigationClearBtn, tvNavigationTitle, tvScanBtn,
          tvSubmitBtn);
    }
    // Resolves the id saved at the failed check into its full resource name, in package:type/entry
    // form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
