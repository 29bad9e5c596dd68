/*
 * Gathers typed references to the views of the volume control layout, among them two rounded
 * containers and two sliders, and exposes them as final fields. inflate puts the layout into a
 * required parent and binds that parent as the root. bind looks up each id in order and throws a
 * NullPointerException naming the first one it cannot find. Nothing here reads or sets slider
 * values; the code only resolves views for whatever uses this binding.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

public final class SlrWatchPartyVolumeControlBinding implements ViewBinding {
  /**
   * Typed as View because after inflate it is the caller's parent, which bind receives without a
   * cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SLRRoundedConstraintLayout editModeContainer;

  @NonNull
  public final SLRRoundedConstraintLayout infoModeContainer;

  @NonNull
  public final AppCompatImageButton slCloseBtn;

  @NonNull
  public final AppCompatImageButton slInfoCloseBtn;

  @NonNull
  public final AppCompatTextView slInfoDescriptionTV;

  @NonNull
  public final AppCompatImageView slInfoIconIV;

  @NonNull
  public final AppCompatTextView slInfoTitleTV;

  @NonNull
  public final AppCompatImageView slWatchPartyStreamVolumeImage;

  /**
   * This slider and slWatchPartyVolumeSlider share the Slider type, so the compiler cannot catch
   * them being swapped in the constructor call.
   */
  @NonNull
  public final Slider slWatchPartyStreamVolumeSlider;

  @NonNull
  public final AppCompatTextView slWatchPartyStreamVolumeTitle;

  @NonNull
  public final AppCompatImageView slWatchPartyVolumeImage;

  @NonNull
  public final Slider slWatchPartyVolumeSlider;

  @NonNull
  public final AppCompatTextView slWatchPartyVolumeTitle;

  /**
   * Private: only bind calls it, after checking every argument for null.
   */
  private SlrWatchPartyVolumeControlBinding(@NonNull View rootView,
      @NonNull SLRRoundedConstraintLayout editModeContainer,
      @NonNull SLRRoundedConstraintLayout infoModeContainer,
      @NonNull AppCompatImageButton slCloseBtn, @NonNull AppCompatImageButton slInfoCloseBtn,
      @NonNull AppCompatTextView slInfoDescriptionTV, @NonNull AppCompatImageView slInfoIconIV,
      @NonNull AppCompatTextView slInfoTitleTV,
      @NonNull AppCompatImageView slWatchPartyStreamVolumeImage,
      @NonNull Slider slWatchPartyStreamVolumeSlider,
      @NonNull AppCompatTextView slWatchPartyStreamVolumeTitle,
      @NonNull AppCompatImageView slWatchPartyVolumeImage,
      @NonNull Slider slWatchPartyVolumeSlider, @NonNull AppCompatTextView slWatchPartyVolumeTitle) {
    this.rootView = rootView;
    this.editModeContainer = editModeContainer;
    this.infoModeContainer = infoModeContainer;
    this.slCloseBtn = slCloseBtn;
    this.slInfoCloseBtn = slInfoCloseBtn;
    this.slInfoDescriptionTV = slInfoDescriptionTV;
    this.slInfoIconIV = slInfoIconIV;
    this.slInfoTitleTV = slInfoTitleTV;
    this.slWatchPartyStreamVolumeImage = slWatchPartyStreamVolumeImage;
    this.slWatchPartyStreamVolumeSlider = slWatchPartyStreamVolumeSlider;
    this.slWatchPartyStreamVolumeTitle = slWatchPartyStreamVolumeTitle;
    this.slWatchPartyVolumeImage = slWatchPartyVolumeImage;
    this.slWatchPartyVolumeSlider = slWatchPartyVolumeSlider;
    this.slWatchPartyVolumeTitle = slWatchPartyVolumeTitle;
  }

  /**
   * Returns the parent given to inflate, or whatever view was given to bind.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is always attached to parent, with no flag to skip that step, so parent must be
   * non-null.
   */
  @NonNull
  public static SlrWatchPartyVolumeControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this test gives a clear NullPointerException with the
    // message "parent" before any inflating happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the new views to it; the
    // returned view is not needed since bind searches parent.
    inflater.inflate(R.layout.slr_watch_party_volume_control, parent);
    return bind(parent);
  }

  /**
   * Finds all thirteen ids under rootView in a fixed order and builds the binding only if every
   * one of them is present.
   */
  @NonNull
  public static SlrWatchPartyVolumeControlBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path after the block knows which id was missing.
    int id;
    // Breaking out of this block skips the return and falls through to the error code below.
    missingId: {
      id = R.id.editModeContainer;
      // A view found with this id but of another class fails here with a ClassCastException from
      // the implicit cast.
      SLRRoundedConstraintLayout editModeContainer = ViewBindings.findChildViewById(rootView, id);
      // Null means no view with this id exists; every later lookup repeats this check.
      if (editModeContainer == null) {
        break missingId;
      }

      id = R.id.infoModeContainer;
      SLRRoundedConstraintLayout infoModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoModeContainer == null) {
        break missingId;
      }

      id = R.id.slCloseBtn;
      AppCompatImageButton slCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (slCloseBtn == null) {
        break missingId;
      }

      id = R.id.slInfoCloseBtn;
      AppCompatImageButton slInfoCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (slInfoCloseBtn == null) {
        break missingId;
      }

      id = R.id.slInfoDescriptionTV;
      AppCompatTextView slInfoDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slInfoDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slInfoIconIV;
      AppCompatImageView slInfoIconIV = ViewBindings.findChildViewById(rootView, id);
      if (slInfoIconIV == null) {
        break missingId;
      }

      id = R.id.slInfoTitleTV;
      AppCompatTextView slInfoTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slInfoTitleTV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyStreamVolumeImage;
      AppCompatImageView slWatchPartyStreamVolumeImage = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyStreamVolumeImage == null) {
        break missingId;
      }

      id = R.id.slWatchPartyStreamVolumeSlider;
      Slider slWatchPartyStreamVolumeSlider = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyStreamVolumeSlider == null) {
        break missingId;
      }

      id = R.id.slWatchPartyStreamVolumeTitle;
      AppCompatTextView slWatchPartyStreamVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyStreamVolumeTitle == null) {
        break missingId;
      }

      id = R.id.slWatchPartyVolumeImage;
      AppCompatImageView slWatchPartyVolumeImage = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyVolumeImage == null) {
        break missingId;
      }

      id = R.id.slWatchPartyVolumeSlider;
      Slider slWatchPartyVolumeSlider = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyVolumeSlider == null) {
        break missingId;
      }

      id = R.id.slWatchPartyVolumeTitle;
      AppCompatTextView slWatchPartyVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyVolumeTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor; several arguments share a type, so a swap would
      // compile unnoticed.
      return new SlrWatchPartyVolumeControlBinding(rootView, editModeContainer, infoModeContainer,
          slCloseBtn, slInfoCloseBtn, slInfoDescriptionTV, slInfoIconIV, slInfoTitleTV,
          slWatchPartyStreamVolumeImage, slWatchPartyStreamVolumeSlider, slWatchPartyStreamVolumeTitle,
          slWatchPartyVolumeImage, slWatchPartyVolumeSlider, slWatchPartyVolumeTitle);
    }
    // Only reached after a break; for instance, if the info icon is absent, the message ends with
    // the full resource name package:id/slInfoIconIV.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException, not as a dedicated exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
