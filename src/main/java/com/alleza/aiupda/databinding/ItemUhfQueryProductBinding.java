/*
 * Binds the item_uhf_query_product layout, a LinearLayout root with five TextViews, so a row's
 * fields can be set without repeated lookups. Inflating goes through bind, which resolves the five
 * children in declaration order and builds the instance only when all are present. The first
 * absent child aborts the lookup with a NullPointerException carrying its resource name, and no
 * binding is returned.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ItemUhfQueryProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBarCode;

  @NonNull
  public final TextView tvBindFactory;

  @NonNull
  public final TextView tvBindTime;

  @NonNull
  public final TextView tvSkuName;

  @NonNull
  public final TextView tvSmallCode;

  private ItemUhfQueryProductBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBarCode,
      @NonNull TextView tvBindFactory, @NonNull TextView tvBindTime, @NonNull TextView tvSkuName,
      @NonNull TextView tvSmallCode) {
    this.rootView = rootView;
    this.tvBarCode = tvBarCode;
    this.tvBindFactory = tvBindFactory;
    this.tvBindTime = tvBindTime;
    this.tvSkuName = tvSkuName;
    this.tvSmallCode = tvSmallCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUhfQueryProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root is returned detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUhfQueryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only to create fitting layout parameters; adding the view is
    // done separately, and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_uhf_query_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUhfQueryProductBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // A failed lookup leaves id at that view and breaks here; for example, if tv_bind_time is
    // missing, tv_bar_code and tv_bind_factory were already found, but the message reports
    // tv_bind_time and the later two are never searched.
    missingId: {
      id = R.id.tv_bar_code;
      TextView tvBarCode = rootView.findViewById(id);
      if (tvBarCode == null) {
        break missingId;
      }

      id = R.id.tv_bind_factory;
      TextView tvBindFactory = rootView.findViewById(id);
      if (tvBindFactory == null) {
        break missingId;
      }

      id = R.id.tv_bind_time;
      TextView tvBindTime = rootView.findViewById(id);
      if (tvBindTime == null) {
        break missingId;
      }

      id = R.id.tv_sku_name;
      TextView tvSkuName = rootView.findViewById(id);
      if (tvSkuName == null) {
        break missingId;
      }

      id = R.id.tv_small_code;
      TextView tvSmallCode = rootView.findViewById(id);
      if (tvSmallCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemUhfQueryProductBinding((LinearLayout) rootView, tvBarCode, tvBindFactory,
          tvBindTime, tvSkuName, tvSmallCode);
    }
    // Reached only via a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
