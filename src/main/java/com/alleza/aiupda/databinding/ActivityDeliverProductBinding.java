/*
 * Gives typed, final references to the seventeen children of the activity_deliver_product layout,
 * whose root is a ConstraintLayout: a CheckBox, an EditText, an ImageView, a RecyclerView, an
 * SnbLineView, a Toolbar and eleven TextViews. Every inflate path creates the tree and calls bind,
 * which looks the children up one id at a time in the constructor's parameter order. Only when all
 * seventeen are found does it build the binding. The first miss ends the search and is reported in
 * a NullPointerException, so callers never see a partial object.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class ActivityDeliverProductBinding implements ViewBinding {
  /**
   * The view handed to bind itself, cast rather than found by id; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbCheckBigCode;

  @NonNull
  public final EditText editQrFocus;

  @NonNull
  public final ImageView imgBackBtn;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final SnbLineView slvBottomLine;

  @NonNull
  public final Toolbar toolbarNavigationBar;

  @NonNull
  public final TextView tvAddBqr;

  @NonNull
  public final TextView tvAddBr;

  @NonNull
  public final TextView tvAddSqr;

  @NonNull
  public final TextView tvCodeCount;

  @NonNull
  public final TextView tvExpressCompany;

  @NonNull
  public final TextView tvExpressNumber;

  @NonNull
  public final TextView tvNavigationClearBtn;

  @NonNull
  public final TextView tvNavigationTitle;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvScanBtn;

  @NonNull
  public final TextView tvSubmitBtn;

  private ActivityDeliverProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbCheckBigCode, @NonNull EditText editQrFocus,
      @NonNull ImageView imgBackBtn, @NonNull RecyclerView rvCodeContent,
      @NonNull SnbLineView slvBottomLine, @NonNull Toolbar toolbarNavigationBar,
      @NonNull TextView tvAddBqr, @NonNull TextView tvAddBr, @NonNull TextView tvAddSqr,
      @NonNull TextView tvCodeCount, @NonNull TextView tvExpressCompany,
      @NonNull TextView tvExpressNumber, @NonNull TextView tvNavigationClearBtn,
      @NonNull TextView tvNavigationTitle, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvScanBtn, @NonNull TextView tvSubmitBtn) {
    this.rootView = rootView;
    this.cbCheckBigCode = cbCheckBigCode;
    this.editQrFocus = editQrFocus;
    this.imgBackBtn = imgBackBtn;
    this.rvCodeContent = rvCodeContent;
    this.slvBottomLine = slvBottomLine;
    this.toolbarNavigationBar = toolbarNavigationBar;
    this.tvAddBqr = tvAddBqr;
    this.tvAddBr = tvAddBr;
    this.tvAddSqr = tvAddSqr;
    this.tvCodeCount = tvCodeCount;
    this.tvExpressCompany = tvExpressCompany;
    this.tvExpressNumber = tvExpressNumber;
    this.tvNavigationClearBtn = tvNavigationClearBtn;
    this.tvNavigationTitle = tvNavigationTitle;
    this.tvOrderNumber = tvOrderNumber;
    this.tvScanBtn = tvScanBtn;
    this.tvSubmitBtn = tvSubmitBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliverProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: the root is built without parent layout
    // params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliverProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent is used only for the root's layout params, and
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_deliver_product, parent, false);
    // When true, parent must be non-null, since addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliverProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findViewById searches the root and all its descendants, so a child may sit at any depth
    // below the root.
    missingId: {
      id = R.id.cb_check_big_code;
      CheckBox cbCheckBigCode = rootView.findViewById(id);
      if (cbCheckBigCode == null) {
        break missingId;
      }

      id = R.id.edit_qr_focus;
      EditText editQrFocus = rootView.findViewById(id);
      if (editQrFocus == null) {
        break missingId;
      }

      id = R.id.img_back_btn;
      ImageView imgBackBtn = rootView.findViewById(id);
      if (imgBackBtn == null) {
        break missingId;
      }

      id = R.id.rv_code_content;
      RecyclerView rvCodeContent = rootView.findViewById(id);
      if (rvCodeContent == null) {
        break missingId;
      }

      id = R.id.slv_bottom_line;
      // The generic findViewById casts at this assignment, so a view with this id that is not an
      // SnbLineView throws ClassCastException, not the missing-view error.
      SnbLineView slvBottomLine = rootView.findViewById(id);
      if (slvBottomLine == null) {
        break missingId;
      }

      id = R.id.toolbar_navigation_bar;
      Toolbar toolbarNavigationBar = rootView.findViewById(id);
      if (toolbarNavigationBar == null) {
        break missingId;
      }

      // The three tv_add views are checked in the order bqr, br, sqr; if tv_add_br and tv_add_sqr
      // were both absent, only tv_add_br would be reported.
      id = R.id.tv_add_bqr;
      TextView tvAddBqr = rootView.findViewById(id);
      if (tvAddBqr == null) {
        break missingId;
      }

      id = R.id.tv_add_br;
      TextView tvAddBr = rootView.findViewById(id);
      if (tvAddBr == null) {
        break missingId;
      }

      id = R.id.tv_add_sqr;
      TextView tvAddSqr = rootView.findViewById(id);
      if (tvAddSqr == null) {
        break missingId;
      }

      id = R.id.tv_code_count;
      TextView tvCodeCount = rootView.findViewById(id);
      if (tvCodeCount == null) {
        break missingId;
      }

      id = R.id.tv_express_company;
      TextView tvExpressCompany = rootView.findViewById(id);
      if (tvExpressCompany == null) {
        break missingId;
      }

      id = R.id.tv_express_number;
      TextView tvExpressNumber = rootView.findViewById(id);
      if (tvExpressNumber == null) {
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

      id = R.id.tv_order_number;
      TextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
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

      // All seventeen lookups passed; the cast also requires the root to be a ConstraintLayout.
      return new ActivityDeliverProductBinding((ConstraintLayout) rootView, cbCheckBigCode,
          editQrFocus, imgBackBtn, rvCodeContent, slvBottomLine, toolbarNavigationBar, tvAddBqr,
          tvAddBr, tvAddSqr, tvCodeCount, tvExpressCompany, tvExpressNumber, tvNavigationClearBtn,
          tvNavigationTitle, tvOrderNumber, tvScanBtn, tvSubmitBtn);
    }
    // Example: if the layout lacks only tv_order_number, fourteen checks pass and the fifteenth
    // breaks out with id set to it. The exception message then ends in its full name,
    // id/tv_order_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
