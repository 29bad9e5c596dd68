/*
 * Binds a layout that is a single AppCompatTextView with no children, so bind only checks for null
 * and casts the root. inflate can attach the result to a parent on request.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrItemAuthVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private SlrItemAuthVerifyCodeBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemAuthVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemAuthVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent provides only layout params.
    View root = inflater.inflate(R.layout.slr_item_auth_verify_code, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemAuthVerifyCodeBinding bind(@NonNull View rootView) {
    // There are no child ids to look up, so this null check is the only validation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not an AppCompatTextView.
    return new SlrItemAuthVerifyCodeBinding((AppCompatTextView) rootView);
  }
}
