/*
 * Gives typed access to the eight child views of the slr_predictions_variant_row layout. inflate
 * adds the layout into a caller's parent and then binds against that parent. bind checks each
 * required id in order and builds the instance only when every view was found; the first id that
 * is missing is reported in a NullPointerException.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrPredictionsVariantRowBinding implements ViewBinding {
  /**
   * After inflate this is the parent group passed in, not a view this class created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout slrPredictionProgress;

  @NonNull
  public final ImageView slrResultIV;

  @NonNull
  public final MaterialTextView slrResultPrcText;

  /**
   * Present here but not in SlrPredictionsVariantBoxBinding; apart from this field the two
   * bindings expose the same ids with the same types.
   */
  @NonNull
  public final ShapeableImageView slrVariantBigIcon;

  @NonNull
  public final FrameLayout slrVariantBorder;

  @NonNull
  public final ConstraintLayout slrVariantMainLayout;

  @NonNull
  public final ShapeableImageView slrVariantSmallIcon;

  @NonNull
  public final MaterialTextView slrVariantText;

  private SlrPredictionsVariantRowBinding(@NonNull View rootView,
      @NonNull FrameLayout slrPredictionProgress, @NonNull ImageView slrResultIV,
      @NonNull MaterialTextView slrResultPrcText, @NonNull ShapeableImageView slrVariantBigIcon,
      @NonNull FrameLayout slrVariantBorder, @NonNull ConstraintLayout slrVariantMainLayout,
      @NonNull ShapeableImageView slrVariantSmallIcon, @NonNull MaterialTextView slrVariantText) {
    this.rootView = rootView;
    this.slrPredictionProgress = slrPredictionProgress;
    this.slrResultIV = slrResultIV;
    this.slrResultPrcText = slrResultPrcText;
    this.slrVariantBigIcon = slrVariantBigIcon;
    this.slrVariantBorder = slrVariantBorder;
    this.slrVariantMainLayout = slrVariantMainLayout;
    this.slrVariantSmallIcon = slrVariantSmallIcon;
    this.slrVariantText = slrVariantText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsVariantRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because it is both where the views are attached and where bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches immediately; the returned view is ignored because bind(parent) does the lookups.
    inflater.inflate(R.layout.slr_predictions_variant_row, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsVariantRowBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id left at that view's id. Example: a missing
    // slrVariantBigIcon leaves id at R.id.slrVariantBigIcon, skips the four later lookups, and the
    // message below names it.
    missingId: {
      id = R.id.slrPredictionProgress;
      FrameLayout slrPredictionProgress = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionProgress == null) {
        break missingId;
      }

      id = R.id.slrResultIV;
      ImageView slrResultIV = ViewBindings.findChildViewById(rootView, id);
      if (slrResultIV == null) {
        break missingId;
      }

      id = R.id.slrResultPrcText;
      MaterialTextView slrResultPrcText = ViewBindings.findChildViewById(rootView, id);
      if (slrResultPrcText == null) {
        break missingId;
      }

      id = R.id.slrVariantBigIcon;
      // Must be a ShapeableImageView or subclass in the layout, or the assignment throws
      // ClassCastException.
      ShapeableImageView slrVariantBigIcon = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantBigIcon == null) {
        break missingId;
      }

      id = R.id.slrVariantBorder;
      FrameLayout slrVariantBorder = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantBorder == null) {
        break missingId;
      }

      id = R.id.slrVariantMainLayout;
      ConstraintLayout slrVariantMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantMainLayout == null) {
        break missingId;
      }

      id = R.id.slrVariantSmallIcon;
      ShapeableImageView slrVariantSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantSmallIcon == null) {
        break missingId;
      }

      id = R.id.slrVariantText;
      MaterialTextView slrVariantText = ViewBindings.findChildViewById(rootView, id);
      if (slrVariantText == null) {
        break missingId;
      }

      // Only reached when all eight views were found.
      return new SlrPredictionsVariantRowBinding(rootView, slrPredictionProgress, slrResultIV,
          slrResultPrcText, slrVariantBigIcon, slrVariantBorder, slrVariantMainLayout,
          slrVariantSmallIcon, slrVariantText);
    }
    // Turns the numeric id into its package:type/entry name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
