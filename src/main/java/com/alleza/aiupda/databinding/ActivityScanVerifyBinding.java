/*
 * Binds the activity_scan_verify layout to ten typed fields: one ImageView, eight TextViews, and
 * the binding of the nested view_add_sub view. inflate creates the layout detached and hands its
 * root to bind. bind checks each required ID in a fixed order, builds the nested
 * ViewAddSubHolderBinding only once that view is found, and then calls the private constructor.
 * Construction is all-or-nothing: a single missing child throws, and no partial binding is ever
 * returned.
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
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ActivityScanVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTips;

  @NonNull
  public final TextView tvBarCodeInfo;

  @NonNull
  public final TextView tvBigQrCode;

  @NonNull
  public final TextView tvBigQrCodeTitle;

  @NonNull
  public final TextView tvCodeCount;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFailedNum;

  @NonNull
  public final TextView tvSucceedNum;

  @NonNull
  public final TextView tvTotalNum;

  /**
   * Holds the nested view's binding instead of the view, so that view's own children are reached
   * through this field.
   */
  @NonNull
  public final ViewAddSubHolderBinding viewAddSub;

  private ActivityScanVerifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgTips,
      @NonNull TextView tvBarCodeInfo, @NonNull TextView tvBigQrCode,
      @NonNull TextView tvBigQrCodeTitle, @NonNull TextView tvCodeCount, @NonNull TextView tvError,
      @NonNull TextView tvFailedNum, @NonNull TextView tvSucceedNum, @NonNull TextView tvTotalNum,
      @NonNull ViewAddSubHolderBinding viewAddSub) {
    this.rootView = rootView;
    this.imgTips = imgTips;
    this.tvBarCodeInfo = tvBarCodeInfo;
    this.tvBigQrCode = tvBigQrCode;
    this.tvBigQrCodeTitle = tvBigQrCodeTitle;
    this.tvCodeCount = tvCodeCount;
    this.tvError = tvError;
    this.tvFailedNum = tvFailedNum;
    this.tvSucceedNum = tvSucceedNum;
    this.tvTotalNum = tvTotalNum;
    this.viewAddSub = viewAddSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asks for, so inflate returns the layout root
    // itself, which bind then casts.
    View root = inflater.inflate(R.layout.activity_scan_verify, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanVerifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup that comes back null breaks out of this block, and id still holds that ID for the
    // error message. With ten checks in sequence, only the first missing ID is reported: if
    // img_tips and tv_error are both absent, the message names img_tips.
    missingId: {
      id = R.id.img_tips;
      ImageView imgTips = rootView.findViewById(id);
      if (imgTips == null) {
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

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_failed_num;
      TextView tvFailedNum = rootView.findViewById(id);
      if (tvFailedNum == null) {
        break missingId;
      }

      id = R.id.tv_succeed_num;
      TextView tvSucceedNum = rootView.findViewById(id);
      if (tvSucceedNum == null) {
        break missingId;
      }

      id = R.id.tv_total_num;
      TextView tvTotalNum = rootView.findViewById(id);
      if (tvTotalNum == null) {
        break missingId;
      }

      id = R.id.view_add_sub;
      // Fetched as a plain View because what gets stored is its binding, not a widget reference.
      View viewAddSub = rootView.findViewById(id);
      if (viewAddSub == null) {
        break missingId;
      }
      // Only reached after the null check, so the nested bind always receives a real view.
      ViewAddSubHolderBinding binding_viewAddSub = ViewAddSubHolderBinding.bind(viewAddSub);

      // Casting the root to LinearLayout assumes the bound tree is this layout's root; any other
      // root type throws a ClassCastException.
      return new ActivityScanVerifyBinding((LinearLayout) rootView, imgTips, tvBarCodeInfo,
          tvBigQrCode, tvBigQrCodeTitle, tvCodeCount, tvError, tvFailedNum, tvSucceedNum,
          tvTotalNum, binding_viewAddSub);
    }
    // Maps the numeric ID back to its resource name so that the NullPointerException says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
