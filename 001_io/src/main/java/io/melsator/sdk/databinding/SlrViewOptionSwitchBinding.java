/*
 * Binds the icon, switch and text of the slr_view_option_switch layout to typed fields. inflate
 * merges the layout into a required parent and binds that parent, so getRoot returns the caller's
 * own group. bind checks the three IDs in order and throws on the first one absent, naming it by
 * its resource name. A view found under one of these IDs but of another type fails with a
 * ClassCastException.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

import io.melsator.sdk.R;

public final class SlrViewOptionSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView slOptionIcon;

  @NonNull
  public final SwitchMaterial slOptionSwitch;

  @NonNull
  public final AppCompatTextView slOptionText;

  private SlrViewOptionSwitchBinding(@NonNull View rootView,
      @NonNull AppCompatImageView slOptionIcon, @NonNull SwitchMaterial slOptionSwitch,
      @NonNull AppCompatTextView slOptionText) {
    this.rootView = rootView;
    this.slOptionIcon = slOptionIcon;
    this.slOptionSwitch = slOptionSwitch;
    this.slOptionText = slOptionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewOptionSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time; this check makes the failure explicit
    // before inflate is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_view_option_switch, parent);
    // bind receives parent rather than the inflated view, because the two-argument inflate
    // attached the views to parent and returned parent.
    return bind(parent);
  }

  @NonNull
  public static SlrViewOptionSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Example: with the icon present and the switch missing, id becomes R.id.slOptionSwitch and
    // control jumps past the return, so slOptionText is never looked up.
    missingId: {
      AppCompatImageView slOptionIcon = ViewBindings.findChildViewById(rootView, R.id.slOptionIcon);
      if (slOptionIcon == null) {
        id = R.id.slOptionIcon;
        break missingId;
      }
      SwitchMaterial slOptionSwitch = ViewBindings.findChildViewById(rootView, R.id.slOptionSwitch);
      if (slOptionSwitch == null) {
        id = R.id.slOptionSwitch;
        break missingId;
      }
      AppCompatTextView slOptionText = ViewBindings.findChildViewById(rootView, R.id.slOptionText);
      if (slOptionText == null) {
        id = R.id.slOptionText;
        break missingId;
      }
      return new SlrViewOptionSwitchBinding(rootView, slOptionIcon, slOptionSwitch, slOptionText);
    }
    // Builds the error text from the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
