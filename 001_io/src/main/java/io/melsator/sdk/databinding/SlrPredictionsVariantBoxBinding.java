/*
 * Gives typed access to the seven child views of the slr_predictions_variant_box layout. inflate
 * adds that layout into a given parent and binds against the parent. bind looks up each required
 * id in turn and builds the instance only when all were found; otherwise it throws with the first
 * missing id's name.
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

public final class SlrPredictionsVariantBoxBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent group rather than a view this class created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout slrPredictionProgress;

  @NonNull
  public final ImageView slrResultIV;

  @NonNull
  public final MaterialTextView slrResultPrcText;

  @NonNull
  public final FrameLayout slrVariantBorder;

  @NonNull
  public final ConstraintLayout slrVariantMainLayout;

  @NonNull
  public final ShapeableImageView slrVariantSmallIcon;

  @NonNull
  public final MaterialTextView slrVariantText;

  private SlrPredictionsVariantBoxBinding(@NonNull View rootView,
      @NonNull FrameLayout slrPredictionProgress, @NonNull ImageView slrResultIV,
      @NonNull MaterialTextView slrResultPrcText, @NonNull FrameLayout slrVariantBorder,
      @NonNull ConstraintLayout slrVariantMainLayout, @NonNull ShapeableImageView slrVariantSmallIcon,
      @NonNull MaterialTextView slrVariantText) {
    this.rootView = rootView;
    this.slrPredictionProgress = slrPredictionProgress;
    this.slrResultIV = slrResultIV;
    this.slrResultPrcText = slrResultPrcText;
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
  public static SlrPredictionsVariantBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed before inflating because parent serves as both the attach target and the bind root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches at once and discards the returned view, since bind(parent) below does the lookups.
    inflater.inflate(R.layout.slr_predictions_variant_box, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsVariantBoxBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view's id. Example: a missing slrResultIV
    // leaves id at R.id.slrResultIV and skips the five later lookups and the constructor.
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
      // Typed as MaterialTextView, so the layout must give this id to that class or a subclass, or
      // the assignment throws ClassCastException.
      MaterialTextView slrResultPrcText = ViewBindings.findChildViewById(rootView, id);
      if (slrResultPrcText == null) {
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

      // Only reached after all seven lookups succeed, with arguments in the constructor's
      // parameter order.
      return new SlrPredictionsVariantBoxBinding(rootView, slrPredictionProgress, slrResultIV,
          slrResultPrcText, slrVariantBorder, slrVariantMainLayout, slrVariantSmallIcon,
          slrVariantText);
    }
    // Converts the failed id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
