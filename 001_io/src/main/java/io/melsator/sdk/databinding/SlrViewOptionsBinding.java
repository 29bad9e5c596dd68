/*
 * Binds the divider, description, icon and title of the slr_view_options layout. inflate merges
 * these views into a required parent and binds against that parent. bind builds the binding only
 * when all four IDs are found beneath the root, and otherwise throws naming the first missing one.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrViewOptionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as plain View, so any view type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View slDivider;

  @NonNull
  public final AppCompatTextView slOptionsDescription;

  @NonNull
  public final AppCompatImageView slOptionsIcon;

  @NonNull
  public final AppCompatTextView slOptionsTitle;

  private SlrViewOptionsBinding(@NonNull View rootView, @NonNull View slDivider,
      @NonNull AppCompatTextView slOptionsDescription, @NonNull AppCompatImageView slOptionsIcon,
      @NonNull AppCompatTextView slOptionsTitle) {
    this.rootView = rootView;
    this.slDivider = slDivider;
    this.slOptionsDescription = slOptionsDescription;
    this.slOptionsIcon = slOptionsIcon;
    this.slOptionsTitle = slOptionsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a clear message, because the views are added straight into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; bind then uses parent as the root.
    inflater.inflate(R.layout.slr_view_options, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go divider, description, icon, title. The first null records its ID and breaks, so
    // with both the icon and the title missing only slOptionsIcon is reported.
    missingId: {
      View slDivider = ViewBindings.findChildViewById(rootView, R.id.slDivider);
      if (slDivider == null) {
        id = R.id.slDivider;
        break missingId;
      }
      AppCompatTextView slOptionsDescription = ViewBindings.findChildViewById(rootView, R.id.slOptionsDescription);
      if (slOptionsDescription == null) {
        id = R.id.slOptionsDescription;
        break missingId;
      }
      AppCompatImageView slOptionsIcon = ViewBindings.findChildViewById(rootView, R.id.slOptionsIcon);
      if (slOptionsIcon == null) {
        id = R.id.slOptionsIcon;
        break missingId;
      }
      AppCompatTextView slOptionsTitle = ViewBindings.findChildViewById(rootView, R.id.slOptionsTitle);
      if (slOptionsTitle == null) {
        id = R.id.slOptionsTitle;
        break missingId;
      }
      return new SlrViewOptionsBinding(rootView, slDivider, slOptionsDescription, slOptionsIcon,
          slOptionsTitle);
    }
    // id always holds the ID of the view that was not found, since this line is reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
