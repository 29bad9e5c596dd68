/*
 * Gives typed access to a menu button's four child views: an arrow image, a notification badge, a
 * close image and the main button image. inflate adds the layout's views to the caller's parent
 * and binds that parent as root. bind checks the four IDs in a fixed order and throws with the
 * name of the first absent one, so no binding is built with a view missing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLRNotificationBadge;
import io.melsator.sdk.R;

public final class SlrMenuButtonViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView slArrow;

  @NonNull
  public final SLRNotificationBadge slStreamBtnBadge;

  @NonNull
  public final ImageView slStreamButtonCloseIV;

  @NonNull
  public final ImageView slStreamButtonIV;

  private SlrMenuButtonViewBinding(@NonNull View rootView, @NonNull ImageView slArrow,
      @NonNull SLRNotificationBadge slStreamBtnBadge, @NonNull ImageView slStreamButtonCloseIV,
      @NonNull ImageView slStreamButtonIV) {
    this.rootView = rootView;
    this.slArrow = slArrow;
    this.slStreamBtnBadge = slStreamBtnBadge;
    this.slStreamButtonCloseIV = slStreamButtonCloseIV;
    this.slStreamButtonIV = slStreamButtonIV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrMenuButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a NullPointerException named parent, ahead of the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a root and no attach flag, the inflater attaches the views to parent, so the lookups
    // below run under parent.
    inflater.inflate(R.layout.slr_menu_button_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrMenuButtonViewBinding bind(@NonNull View rootView) {
    // Keeps the last looked-up ID so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.slArrow;
      // Checked first, so with the arrow and the badge both absent, the error names slArrow.
      ImageView slArrow = ViewBindings.findChildViewById(rootView, id);
      if (slArrow == null) {
        break missingId;
      }

      id = R.id.slStreamBtnBadge;
      SLRNotificationBadge slStreamBtnBadge = ViewBindings.findChildViewById(rootView, id);
      if (slStreamBtnBadge == null) {
        break missingId;
      }

      id = R.id.slStreamButtonCloseIV;
      ImageView slStreamButtonCloseIV = ViewBindings.findChildViewById(rootView, id);
      if (slStreamButtonCloseIV == null) {
        break missingId;
      }

      id = R.id.slStreamButtonIV;
      ImageView slStreamButtonIV = ViewBindings.findChildViewById(rootView, id);
      if (slStreamButtonIV == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View can be the root here.
      return new SlrMenuButtonViewBinding(rootView, slArrow, slStreamBtnBadge,
          slStreamButtonCloseIV, slStreamButtonIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
