/*
 * Binds the activity_main_v2 layout, whose root is a ConstraintLayout, to nine typed child views.
 * They are a Toolbar, a RecyclerView, a LinearLayout, an ImageView, a QMUIRadiusImageView and four
 * TextViews. inflate produces the tree and passes its root to bind, which resolves each id and
 * constructs the binding only after every lookup succeeds. getRoot returns ConstraintLayout rather
 * than View, so callers can use the root's own API without a cast.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ActivityMainV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnJumpToUpdate;

  @NonNull
  public final ImageView imgSettingBtn;

  /**
   * Declared as QMUIRadiusImageView, so bind requires the view under img_user_image to be that
   * class or a subclass of it.
   */
  @NonNull
  public final QMUIRadiusImageView imgUserImage;

  @NonNull
  public final LinearLayout llNewVersionTip;

  @NonNull
  public final RecyclerView rvContentList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPdaName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVersionInfo;

  private ActivityMainV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnJumpToUpdate, @NonNull ImageView imgSettingBtn,
      @NonNull QMUIRadiusImageView imgUserImage, @NonNull LinearLayout llNewVersionTip,
      @NonNull RecyclerView rvContentList, @NonNull Toolbar toolbar, @NonNull TextView tvPdaName,
      @NonNull TextView tvUserName, @NonNull TextView tvVersionInfo) {
    this.rootView = rootView;
    this.btnJumpToUpdate = btnJumpToUpdate;
    this.imgSettingBtn = imgSettingBtn;
    this.imgUserImage = imgUserImage;
    this.llNewVersionTip = llNewVersionTip;
    this.rvContentList = rvContentList;
    this.toolbar = toolbar;
    this.tvPdaName = tvPdaName;
    this.tvUserName = tvUserName;
    this.tvVersionInfo = tvVersionInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root has no parent-derived layout parameters
    // until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for that
    // parent while still returning the inflated root, which bind must receive instead of the
    // parent.
    View root = inflater.inflate(R.layout.activity_main_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainV2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // If several ids are missing, only the first in this sequence is reported; later lookups are
    // not attempted after a break.
    missingId: {
      id = R.id.btn_jump_to_update;
      TextView btnJumpToUpdate = rootView.findViewById(id);
      if (btnJumpToUpdate == null) {
        break missingId;
      }

      id = R.id.img_setting_btn;
      ImageView imgSettingBtn = rootView.findViewById(id);
      if (imgSettingBtn == null) {
        break missingId;
      }

      id = R.id.img_user_image;
      QMUIRadiusImageView imgUserImage = rootView.findViewById(id);
      if (imgUserImage == null) {
        break missingId;
      }

      id = R.id.ll_new_version_tip;
      LinearLayout llNewVersionTip = rootView.findViewById(id);
      if (llNewVersionTip == null) {
        break missingId;
      }

      id = R.id.rv_content_list;
      RecyclerView rvContentList = rootView.findViewById(id);
      if (rvContentList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findViewById searches the root and its descendants, so the Toolbar may be nested at any
      // depth in the layout.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_pda_name;
      TextView tvPdaName = rootView.findViewById(id);
      if (tvPdaName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_version_info;
      TextView tvVersionInfo = rootView.findViewById(id);
      if (tvVersionInfo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, matching getRoot's return type; a root of
      // another class throws ClassCastException.
      return new ActivityMainV2Binding((ConstraintLayout) rootView, btnJumpToUpdate, imgSettingBtn,
          imgUserImage, llNewVersionTip, rvContentList, toolbar, tvPdaName, tvUserName,
          tvVersionInfo);
    }
    // The message names the missing view's resource in package:type/entry form, derived from the
    // id left over from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
