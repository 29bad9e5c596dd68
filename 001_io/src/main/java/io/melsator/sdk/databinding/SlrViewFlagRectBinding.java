/*
 * Binds R.layout.slr_view_flag_rect, exposing no child views, only the root. inflate attaches the
 * layout to a parent and binds that parent, so getRoot returns that parent. bind has no ids to
 * look up, so its only check is for a null view.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrViewFlagRectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SlrViewFlagRectBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewFlagRectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is unused; binding parent makes parent the root.
    inflater.inflate(R.layout.slr_view_flag_rect, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewFlagRectBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit runtime check is the only validation and throws with
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SlrViewFlagRectBinding(rootView);
  }
}
