/*
 * Binds the twenty-three views of the activity_package_weight layout, under a ConstraintLayout
 * root, to typed final fields. Each inflate method creates the tree and passes it to bind. bind
 * resolves the views one id at a time in the same order as the fields, then passes them
 * positionally to the private constructor. If a view is absent, it throws a NullPointerException
 * naming the first id it cannot find. Every field is final and set once, so a binding keeps
 * pointing at the tree it was built from.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import blq.ssnb.snbview.SnbLineView;

import com.alleza.aiupda.R;
import com.alleza.aiupda.view.XiuXiuXiu;

public final class ActivityPackageWeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbWeightStyle;

  /**
   * Only stored here; the binding sets no focus, text or listener on this EditText.
   */
  @NonNull
  public final EditText editQrFocus;

  @NonNull
  public final ImageView imgBackBtn;

  @NonNull
  public final RecyclerView rvBlueContent;

  @NonNull
  public final LinearLayout scanView;

  @NonNull
  public final SnbLineView slvBottomLine;

  @NonNull
  public final SnbLineView slvTopLine;

  /**
   * This is the platform android.widget.Switch, so the view at switch_auto must be that class or a
   * subclass of it.
   */
  @NonNull
  public final Switch switchAuto;

  /**
   * This is the androidx Toolbar, so a platform android.widget.Toolbar at toolbar_navigation_bar
   * would fail the typed lookup in bind.
   */
  @NonNull
  public final Toolbar toolbarNavigationBar;

  @NonNull
  public final TextView tvBlueName;

  /**
   * Declared as LinearLayout, so callers get container methods rather than TextView ones, and the
   * view at tv_blue_tooth_root must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout tvBlueToothRoot;

  @NonNull
  public final TextView tvClearBtn;

  @NonNull
  public final TextView tvCloseBtn;

  /**
   * Also a LinearLayout rather than a TextView, so no setText is available on this field.
   */
  @NonNull
  public final LinearLayout tvCodeCount;

  @NonNull
  public final TextView tvNavigationClearBtn;

  @NonNull
  public final TextView tvNavigationTitle;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvScanBtn;

  @NonNull
  public final TextView tvStatusHint;

  @NonNull
  public final TextView tvSubmitBtn;

  @NonNull
  public final TextView tvWeightShow;

  @NonNull
  public final TextView tvWeightStyle;

  /**
   * Typed to the project's own view class, so bind needs exactly that class, or a subclass, at
   * xiu_view.
   */
  @NonNull
  public final XiuXiuXiu xiuView;

  private ActivityPackageWeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbWeightStyle, @NonNull EditText editQrFocus,
      @NonNull ImageView imgBackBtn, @NonNull RecyclerView rvBlueContent,
      @NonNull LinearLayout scanView, @NonNull SnbLineView slvBottomLine,
      @NonNull SnbLineView slvTopLine, @NonNull Switch switchAuto,
      @NonNull Toolbar toolbarNavigationBar, @NonNull TextView tvBlueName,
      @NonNull LinearLayout tvBlueToothRoot, @NonNull TextView tvClearBtn,
      @NonNull TextView tvCloseBtn, @NonNull LinearLayout tvCodeCount,
      @NonNull TextView tvNavigationClearBtn, @NonNull TextView tvNavigationTitle,
      @NonNull TextView tvOrder, @NonNull TextView tvScanBtn, @NonNull TextView tvStatusHint,
      @NonNull TextView tvSubmitBtn, @NonNull TextView tvWeightShow, @NonNull TextView tvWeightStyle,
      @NonNull XiuXiuXiu xiuView) {
    this.rootView = rootView;
    this.cbWeightStyle = cbWeightStyle;
    this.editQrFocus = editQrFocus;
    this.imgBackBtn = imgBackBtn;
    this.rvBlueContent = rvBlueContent;
    this.scanView = scanView;
    this.slvBottomLine = slvBottomLine;
    this.slvTopLine = slvTopLine;
    this.switchAuto = switchAuto;
    this.toolbarNavigationBar = toolbarNavigationBar;
    this.tvBlueName = tvBlueName;
    this.tvBlueToothRoot = tvBlueToothRoot;
    this.tvClearBtn = tvClearBtn;
    this.tvCloseBtn = tvCloseBtn;
    this.tvCodeCount = tvCodeCount;
    this.tvNavigationClearBtn = tvNavigationClearBtn;
    this.tvNavigationTitle = tvNavigationTitle;
    this.tvOrder = tvOrder;
    this.tvScanBtn = tvScanBtn;
    this.tvStatusHint = tvStatusHint;
    this.tvSubmitBtn = tvSubmitBtn;
    this.tvWeightShow = tvWeightShow;
    this.tvWeightStyle = tvWeightStyle;
    this.xiuView = xiuView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackageWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not matched to any container, and the caller
    // attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackageWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, since with attachToRoot true the inflater would return the parent.
    // Passing the parent still gives the root matching layout params.
    View root = inflater.inflate(R.layout.activity_package_weight, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs twenty-three lookups against the same root. A duplicated id binds only one of its
   * matching views to the field.
   */
  @NonNull
  public static ActivityPackageWeightBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cb_weight_style;
      // Each assignment casts the found view to the declared type. A view of another class at that
      // id throws ClassCastException instead of being reported as missing.
      CheckBox cbWeightStyle = rootView.findViewById(id);
      if (cbWeightStyle == null) {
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

      id = R.id.rv_blue_content;
      RecyclerView rvBlueContent = rootView.findViewById(id);
      if (rvBlueContent == null) {
        break missingId;
      }

      id = R.id.scan_view;
      LinearLayout scanView = rootView.findViewById(id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.slv_bottom_line;
      SnbLineView slvBottomLine = rootView.findViewById(id);
      if (slvBottomLine == null) {
        break missingId;
      }

      id = R.id.slv_top_line;
      SnbLineView slvTopLine = rootView.findViewById(id);
      if (slvTopLine == null) {
        break missingId;
      }

      id = R.id.switch_auto;
      Switch switchAuto = rootView.findViewById(id);
      if (switchAuto == null) {
        break missingId;
      }

      id = R.id.toolbar_navigation_bar;
      Toolbar toolbarNavigationBar = rootView.findViewById(id);
      if (toolbarNavigationBar == null) {
        break missingId;
      }

      id = R.id.tv_blue_name;
      TextView tvBlueName = rootView.findViewById(id);
      if (tvBlueName == null) {
        break missingId;
      }

      id = R.id.tv_blue_tooth_root;
      LinearLayout tvBlueToothRoot = rootView.findViewById(id);
      if (tvBlueToothRoot == null) {
        break missingId;
      }

      id = R.id.tv_clear_btn;
      TextView tvClearBtn = rootView.findViewById(id);
      if (tvClearBtn == null) {
        break missingId;
      }

      id = R.id.tv_close_btn;
      TextView tvCloseBtn = rootView.findViewById(id);
      if (tvCloseBtn == null) {
        break missingId;
      }

      // If tv_close_btn and tv_code_count are both absent, the break above fires first, so the
      // message names tv_close_btn only.
      id = R.id.tv_code_count;
      LinearLayout tvCodeCount = rootView.findViewById(id);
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

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_scan_btn;
      TextView tvScanBtn = rootView.findViewById(id);
      if (tvScanBtn == null) {
        break missingId;
      }

      id = R.id.tv_status_hint;
      TextView tvStatusHint = rootView.findViewById(id);
      if (tvStatusHint == null) {
        break missingId;
      }

      id = R.id.tv_submit_btn;
      TextView tvSubmitBtn = rootView.findViewById(id);
      if (tvSubmitBtn == null) {
        break missingId;
      }

      id = R.id.tv_weight_show;
      TextView tvWeightShow = rootView.findViewById(id);
      if (tvWeightShow == null) {
        break missingId;
      }

      id = R.id.tv_weight_style;
      TextView tvWeightStyle = rootView.findViewById(id);
      if (tvWeightStyle == null) {
        break missingId;
      }

      id = R.id.xiu_view;
      // Last lookup; reaching the constructor call below means all twenty-three views were found.
      XiuXiuXiu xiuView = rootView.findViewById(id);
      if (xiuView == null) {
        break missingId;
      }

      // Arguments are positional, and the eight TextViews from tvNavigationClearBtn to
      // tvWeightStyle share one type, so swapping two of them still compiles. This order must stay
      // identical to the constructor's parameter order.
      return new ActivityPackageWeightBinding((ConstraintLayout) rootView, cbWeightStyle,
          editQrFocus, imgBackBtn, rvBlueContent, scanView, slvBottomLine, slvTopLine, switchAuto,
          toolbarNavigationBar, tvBlueName, tvBlueToothRoot, tvClearBtn, tvCloseBtn, tvCodeCount,
          tvNavigationClearBtn, tvNavigationTitle, tvOrder, tvScanBtn, tvStatusHint, tvSubmitBtn,
          tvWeightShow, tvWeightStyle, xiuView);
    }
    // getResourceName yields the package:type/entry form of the failed id; for example, the name
    // ends in id/xiu_view when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
