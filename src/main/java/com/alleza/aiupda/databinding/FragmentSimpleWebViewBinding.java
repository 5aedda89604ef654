/*
 * Binds the fragment_simple_web_view layout: a LinearLayout root holding back and close images, a
 * progress bar, a Toolbar, a title text view and a WebView. bind looks up those six children in
 * order and builds the binding only if all of them exist; both inflate overloads route through
 * bind. Callers read the final fields instead of searching the tree again.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class FragmentSimpleWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBackBtn;

  @NonNull
  public final ImageView imgCloseBtn;

  @NonNull
  public final ProgressBar pbLoadingProgress;

  @NonNull
  public final Toolbar toolbarNavigationBar;

  @NonNull
  public final TextView tvTitleView;

  @NonNull
  public final WebView wvContent;

  private FragmentSimpleWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBackBtn, @NonNull ImageView imgCloseBtn,
      @NonNull ProgressBar pbLoadingProgress, @NonNull Toolbar toolbarNavigationBar,
      @NonNull TextView tvTitleView, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.imgBackBtn = imgBackBtn;
    this.imgCloseBtn = imgCloseBtn;
    this.pbLoadingProgress = pbLoadingProgress;
    this.toolbarNavigationBar = toolbarNavigationBar;
    this.tvTitleView = tvTitleView;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the view is left detached and receives no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the returned view is the layout
    // root; attaching, when asked for, happens next.
    View root = inflater.inflate(R.layout.fragment_simple_web_view, parent, false);
    // A null parent with attachToParent true throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleWebViewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.img_back_btn;
      ImageView imgBackBtn = rootView.findViewById(id);
      if (imgBackBtn == null) {
        break missingId;
      }

      id = R.id.img_close_btn;
      ImageView imgCloseBtn = rootView.findViewById(id);
      if (imgCloseBtn == null) {
        break missingId;
      }

      id = R.id.pb_loading_progress;
      ProgressBar pbLoadingProgress = rootView.findViewById(id);
      if (pbLoadingProgress == null) {
        break missingId;
      }

      id = R.id.toolbar_navigation_bar;
      // The view under toolbar_navigation_bar must be an AndroidX Toolbar or a subclass of it.
      // findViewById's generic result is cast on assignment and throws ClassCastException
      // otherwise.
      Toolbar toolbarNavigationBar = rootView.findViewById(id);
      if (toolbarNavigationBar == null) {
        break missingId;
      }

      id = R.id.tv_title_view;
      TextView tvTitleView = rootView.findViewById(id);
      if (tvTitleView == null) {
        break missingId;
      }

      id = R.id.wv_content;
      // This is the last lookup; reaching the return below means all six views were found.
      WebView wvContent = rootView.findViewById(id);
      if (wvContent == null) {
        break missingId;
      }

      // Casting the root requires the layout root to be a LinearLayout.
      return new FragmentSimpleWebViewBinding((LinearLayout) rootView, imgBackBtn, imgCloseBtn,
          pbLoadingProgress, toolbarNavigationBar, tvTitleView, wvContent);
    }
    // id names the view whose lookup failed; getResourceName renders it as package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
