/*
 * Gives typed access to the four views of the activity_package_query layout, whose top view must
 * be a LinearLayout. Both inflate methods create the view tree and pass it to bind. bind looks up
 * each view by id in a fixed order and hands all four to the private constructor. If a view is
 * absent, it throws a NullPointerException naming the first id it cannot find. getRoot returns the
 * same LinearLayout that bind received.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ActivityPackageQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCodeContent;

  @NonNull
  public final TextView tvBigQrCode;

  @NonNull
  public final TextView tvBigQrCodeTitle;

  @NonNull
  public final TextView tvCodeCount;

  private ActivityPackageQueryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCodeContent, @NonNull TextView tvBigQrCode,
      @NonNull TextView tvBigQrCodeTitle, @NonNull TextView tvCodeCount) {
    this.rootView = rootView;
    this.rvCodeContent = rvCodeContent;
    this.tvBigQrCode = tvBigQrCode;
    this.tvBigQrCodeTitle = tvBigQrCodeTitle;
    this.tvCodeCount = tvCodeCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackageQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and the
    // caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackageQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because with true the inflater would return the parent instead
    // of the new root. The parent still supplies the root's layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_package_query, parent, false);
    if (attachToParent) {
      // With a null parent and attachToParent true, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackageQueryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_code_content;
      RecyclerView rvCodeContent = rootView.findViewById(id);
      if (rvCodeContent == null) {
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

      // The cast throws ClassCastException if the top view of the tree is not a LinearLayout, so a
      // wrong root type fails here rather than in getRoot.
      return new ActivityPackageQueryBinding((LinearLayout) rootView, rvCodeContent, tvBigQrCode,
          tvBigQrCodeTitle, tvCodeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
