/*
 * Binds the activity_uhfsetting layout to two Buttons and a Spinner held as final fields next to
 * its LinearLayout root. inflate builds the layout detached and passes it to bind. bind resolves
 * the three children in order and throws, naming the first one absent, so a returned binding
 * always has every field set.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ActivityUhfsettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonQueryPower;

  @NonNull
  public final Button buttonSetPower;

  @NonNull
  public final Spinner spinnerPower;

  private ActivityUhfsettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonQueryPower, @NonNull Button buttonSetPower,
      @NonNull Spinner spinnerPower) {
    this.rootView = rootView;
    this.buttonQueryPower = buttonQueryPower;
    this.buttonSetPower = buttonSetPower;
    this.spinnerPower = spinnerPower;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUhfsettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUhfsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root, not the parent. A true
    // attachToParent with a null parent makes the addView call below throw.
    View root = inflater.inflate(R.layout.activity_uhfsetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUhfsettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result breaks out here with the unmatched ID kept in id. With button_query_power
    // checked first, it is the one reported whenever it is absent, whatever else is also missing.
    missingId: {
      id = R.id.button_query_power;
      Button buttonQueryPower = rootView.findViewById(id);
      if (buttonQueryPower == null) {
        break missingId;
      }

      id = R.id.button_set_power;
      Button buttonSetPower = rootView.findViewById(id);
      if (buttonSetPower == null) {
        break missingId;
      }

      id = R.id.spinner_power;
      Spinner spinnerPower = rootView.findViewById(id);
      if (spinnerPower == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with a ClassCastException if the bound tree has a different
      // root type.
      return new ActivityUhfsettingBinding((LinearLayout) rootView, buttonQueryPower, buttonSetPower,
          spinnerPower);
    }
    // Turns the stored numeric ID back into its resource name so that the thrown message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
