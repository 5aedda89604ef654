/*
 * Binds the activity_login layout: a CheckBox, two TextInputEditText fields, two TextInputLayout
 * views and three TextViews, rooted in a LinearLayout. Callers obtain it through inflate, which
 * builds the tree from R.layout.activity_login and hands the root to bind. They can also call bind
 * on a tree they inflated themselves. bind resolves eight ids in a fixed sequence and creates the
 * instance only if none is missing, so code using the public fields needs no null checks.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alleza.aiupda.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbRememberPassword;

  @NonNull
  public final TextInputEditText editAccount;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputLayout inputAccount;

  @NonNull
  public final TextInputLayout inputPassword;

  @NonNull
  public final TextView tvLoginBtn;

  @NonNull
  public final TextView tvLoginToken;

  @NonNull
  public final TextView tvPdaTypeBtn;

  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbRememberPassword, @NonNull TextInputEditText editAccount,
      @NonNull TextInputEditText editPassword, @NonNull TextInputLayout inputAccount,
      @NonNull TextInputLayout inputPassword, @NonNull TextView tvLoginBtn,
      @NonNull TextView tvLoginToken, @NonNull TextView tvPdaTypeBtn) {
    this.rootView = rootView;
    this.cbRememberPassword = cbRememberPassword;
    this.editAccount = editAccount;
    this.editPassword = editPassword;
    this.inputAccount = inputAccount;
    this.inputPassword = inputPassword;
    this.tvLoginBtn = tvLoginBtn;
    this.tvLoginToken = tvLoginToken;
    this.tvPdaTypeBtn = tvPdaTypeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the view is created unattached and without a
    // parent to supply its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attaching only after inflation keeps the returned root as the inflated layout itself;
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The label lets any failed lookup jump straight to the error path with a single break, while
    // the local id records which lookup was in progress.
    missingId: {
      id = R.id.cb_remember_password;
      CheckBox cbRememberPassword = rootView.findViewById(id);
      if (cbRememberPassword == null) {
        break missingId;
      }

      id = R.id.edit_account;
      TextInputEditText editAccount = rootView.findViewById(id);
      if (editAccount == null) {
        break missingId;
      }

      id = R.id.edit_password;
      TextInputEditText editPassword = rootView.findViewById(id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.input_account;
      // Each assignment here narrows findViewById's generic result, so a view of the wrong class
      // under an expected id fails with ClassCastException, not with the missing-view message.
      TextInputLayout inputAccount = rootView.findViewById(id);
      if (inputAccount == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextInputLayout inputPassword = rootView.findViewById(id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.tv_login_btn;
      TextView tvLoginBtn = rootView.findViewById(id);
      if (tvLoginBtn == null) {
        break missingId;
      }

      id = R.id.tv_login_token;
      TextView tvLoginToken = rootView.findViewById(id);
      if (tvLoginToken == null) {
        break missingId;
      }

      id = R.id.tv_pda_type_btn;
      TextView tvPdaTypeBtn = rootView.findViewById(id);
      if (tvPdaTypeBtn == null) {
        break missingId;
      }

      // The three TextViews share a type, and so do the two TextInputEditText fields, so swapping
      // same-typed arguments here would still compile but wire the wrong views to the fields.
      return new ActivityLoginBinding((LinearLayout) rootView, cbRememberPassword, editAccount,
          editPassword, inputAccount, inputPassword, tvLoginBtn, tvLoginToken, tvPdaTypeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
