/*
 * Holds typed references to the two children of the slr_fragment_image_cropper layout: a crop
 * button and a KropView. inflate inflates the layout and passes the root to bind. bind finds both
 * views by id and fails, naming the id, on the first one that is absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.avito.android.krop.KropView;
import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrFragmentImageCropperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cropButton;

  /**
   * KropView comes from the krop library. It is bound here only as a reference; no image or crop
   * settings are applied.
   */
  @NonNull
  public final KropView cropView;

  private SlrFragmentImageCropperBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cropButton, @NonNull KropView cropView) {
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.cropView = cropView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentImageCropperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentImageCropperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. addView attaches it afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_image_cropper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentImageCropperBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the error below.
    int id;
    missingId: {
      // cropButton is checked first, so if both views are missing the error names cropButton.
      id = R.id.cropButton;
      MaterialButton cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.cropView;
      KropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // lookups succeed.
      return new SlrFragmentImageCropperBinding((ConstraintLayout) rootView, cropButton, cropView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
