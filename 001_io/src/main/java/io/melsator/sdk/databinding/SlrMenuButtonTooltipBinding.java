/*
 * Gives typed access to the one text view of a menu button tooltip. inflate adds the layout's
 * views to a required parent and then binds that parent, so getRoot() is the caller's own view
 * group. bind alone works on any view that holds the text view under it.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrMenuButtonTooltipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView slTooltipPressForInteractiveTV;

  private SlrMenuButtonTooltipBinding(@NonNull View rootView,
      @NonNull AppCompatTextView slTooltipPressForInteractiveTV) {
    this.rootView = rootView;
    this.slTooltipPressForInteractiveTV = slTooltipPressForInteractiveTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrMenuButtonTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the non-null contract explicitly with a NullPointerException named parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because a root is given without an attach flag.
    inflater.inflate(R.layout.slr_menu_button_tooltip, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrMenuButtonTooltipBinding bind(@NonNull View rootView) {
    // Keeps the last looked-up ID so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.slTooltipPressForInteractiveTV;
      // The only required view. If it is absent, the error names slTooltipPressForInteractiveTV.
      AppCompatTextView slTooltipPressForInteractiveTV = ViewBindings.findChildViewById(rootView, id);
      if (slTooltipPressForInteractiveTV == null) {
        break missingId;
      }

      return new SlrMenuButtonTooltipBinding(rootView, slTooltipPressForInteractiveTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
