/*
 * Holds typed references to the views of the activity_repacking_v2 layout, so callers reach its
 * widgets as fields instead of looking each one up by ID. There are two ways in: inflate builds
 * the layout detached and hands its root to bind, or bind is called directly on a view tree that
 * already exists. bind looks up eight required children in a fixed order, wraps the nested
 * view_add_sub view in its own ViewAddSubHolderBinding, and stops at the first ID it cannot find.
 * The private constructor sets every field once, and none is reassigned afterwards.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ActivityRepackingV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheckProductBtn;

  @NonNull
  public final CheckBox cbStrictBtn;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final TextView tvBarCodeInfo;

  @NonNull
  public final TextView tvBigQrCode;

  @NonNull
  public final TextView tvBigQrCodeTitle;

  @NonNull
  public final TextView tvCodeCount;

  /**
   * Stores the nested view's own binding rather than the raw view, so that view's children are
   * reached through this object's fields.
   */
  @NonNull
  public final ViewAddSubHolderBinding viewAddSub;

  private ActivityRepackingV2Binding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbCheckProductBtn, @NonNull CheckBox cbStrictBtn,
      @NonNull RecyclerView rvCodeContent, @NonNull TextView tvBarCodeInfo,
      @NonNull TextView tvBigQrCode, @NonNull TextView tvBigQrCodeTitle,
      @NonNull TextView tvCodeCount, @NonNull ViewAddSubHolderBinding viewAddSub) {
    this.rootView = rootView;
    this.cbCheckProductBtn = cbCheckProductBtn;
    this.cbStrictBtn = cbStrictBtn;
    this.rvCodeContent = rvCodeContent;
    this.tvBarCodeInfo = tvBarCodeInfo;
    this.tvBigQrCode = tvBigQrCode;
    this.tvBigQrCodeTitle = tvBigQrCodeTitle;
    this.tvCodeCount = tvCodeCount;
    this.viewAddSub = viewAddSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the top-level LinearLayout of the layout, which is the view to pass to
    // setContentView or to add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityRepackingV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepackingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. attachToRoot is
    // always false so that inflate returns the layout's own root rather than the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.activity_repacking_v2, parent, false);
    // If attachToParent is true and parent is null, addView is called on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepackingV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID that was not
    // found. The order of lookups therefore decides which ID gets reported: if both cb_strict_btn
    // and tv_code_count are absent, the message names cb_strict_btn.
    missingId: {
      id = R.id.cb_check_product_btn;
      CheckBox cbCheckProductBtn = rootView.findViewById(id);
      if (cbCheckProductBtn == null) {
        break missingId;
      }

      id = R.id.cb_strict_btn;
      CheckBox cbStrictBtn = rootView.findViewById(id);
      if (cbStrictBtn == null) {
        break missingId;
      }

      id = R.id.rv_code_content;
      RecyclerView rvCodeContent = rootView.findViewById(id);
      if (rvCodeContent == null) {
        break missingId;
      }

      id = R.id.tv_bar_code_info;
      TextView tvBarCodeInfo = rootView.findViewById(id);
      if (tvBarCodeInfo == null) {
        break missingId;
      }

      id = R.id.tv_big_qr_code;
      TextView tvBigQrCode = rootView.findViewById(id);
      if (tvBigQrCode == null) {
        break missingId;
      }

      id = R.id.tv_big_qr_code_title;
      TextView tvBigQrCodeTitle = rootView.findViewById(id);
      if (tvBigQrCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_code_count;
      TextView tvCodeCount = rootView.findViewById(id);
      if (tvCodeCount == null) {
        break missingId;
      }

      id = R.id.view_add_sub;
      // Looked up as a plain View because the field stores the included layout's binding rather
      // than a widget type.
      View viewAddSub = rootView.findViewById(id);
      if (viewAddSub == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind is never handed a null view.
      ViewAddSubHolderBinding binding_viewAddSub = ViewAddSubHolderBinding.bind(viewAddSub);

      // The cast requires the bound tree's root to be a LinearLayout; any other root type throws a
      // ClassCastException.
      return new ActivityRepackingV2Binding((LinearLayout) rootView, cbCheckProductBtn, cbStrictBtn,
          rvCodeContent, tvBarCodeInfo, tvBigQrCode, tvBigQrCodeTitle, tvCodeCount,
          binding_viewAddSub);
    }
    // Converts the numeric ID into its full resource name, in the package:id/name form, so the
    // exception message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
