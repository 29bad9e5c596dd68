/*
 * Binds the prediction-result notification layout to twenty-two typed view fields. The inflate
 * overloads inflate the layout and pass its root to bind. bind checks each required child by id in
 * a fixed order and throws on the first one it cannot find. It treats the root itself as the
 * holder view rather than searching for it. Every view reference is resolved once at bind time,
 * and getRoot and slNotificationHolder expose the same ConstraintLayout.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;
import io.melsator.sdk.games.question.view.FlagRectView;

public final class SlrItemNotificationPredictionResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final LottieAnimationView slConfettiLottie;

  @NonNull
  public final FlagRectView slFlagRectView;

  @NonNull
  public final ImageView slFullRoundRect;

  @NonNull
  public final ConstraintLayout slGradientFL;

  @NonNull
  public final MaterialTextView slIntroText;

  @NonNull
  public final View slLinesV;

  @NonNull
  public final SLRRoundedConstraintLayout slNotification;

  /**
   * The root view itself, not a separate child, so it and getRoot() always return the same
   * ConstraintLayout instance.
   */
  @NonNull
  public final ConstraintLayout slNotificationHolder;

  @NonNull
  public final ShapeableImageView slNotificationIcon;

  @NonNull
  public final MaterialTextView slQuestionText;

  @NonNull
  public final MaterialTextView slQuestionTextTitle;

  @NonNull
  public final LottieAnimationView slSparklesLottie;

  @NonNull
  public final LottieAnimationView slThumbIcon;

  @NonNull
  public final LinearLayoutCompat slWonPointsLL;

  @NonNull
  public final MaterialTextView slYouWonPoints;

  @NonNull
  public final FrameLayout slYouWonPointsFL;

  @NonNull
  public final MaterialTextView slYouWonPts;

  @NonNull
  public final MaterialTextView slYouWonTitle;

  @NonNull
  public final AppCompatImageView slYourPickIV;

  @NonNull
  public final LinearLayoutCompat slYourPickLL;

  @NonNull
  public final MaterialTextView slYourPickTV;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each public
   * field is non-null for the binding's lifetime.
   */
  private SlrItemNotificationPredictionResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull LottieAnimationView slConfettiLottie,
      @NonNull FlagRectView slFlagRectView, @NonNull ImageView slFullRoundRect,
      @NonNull ConstraintLayout slGradientFL, @NonNull MaterialTextView slIntroText,
      @NonNull View slLinesV, @NonNull SLRRoundedConstraintLayout slNotification,
      @NonNull ConstraintLayout slNotificationHolder,
      @NonNull ShapeableImageView slNotificationIcon, @NonNull MaterialTextView slQuestionText,
      @NonNull MaterialTextView slQuestionTextTitle, @NonNull LottieAnimationView slSparklesLottie,
      @NonNull LottieAnimationView slThumbIcon, @NonNull LinearLayoutCompat slWonPointsLL,
      @NonNull MaterialTextView slYouWonPoints, @NonNull FrameLayout slYouWonPointsFL,
      @NonNull MaterialTextView slYouWonPts, @NonNull MaterialTextView slYouWonTitle,
      @NonNull AppCompatImageView slYourPickIV, @NonNull LinearLayoutCompat slYourPickLL,
      @NonNull MaterialTextView slYourPickTV) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.slConfettiLottie = slConfettiLottie;
    this.slFlagRectView = slFlagRectView;
    this.slFullRoundRect = slFullRoundRect;
    this.slGradientFL = slGradientFL;
    this.slIntroText = slIntroText;
    this.slLinesV = slLinesV;
    this.slNotification = slNotification;
    this.slNotificationHolder = slNotificationHolder;
    this.slNotificationIcon = slNotificationIcon;
    this.slQuestionText = slQuestionText;
    this.slQuestionTextTitle = slQuestionTextTitle;
    this.slSparklesLottie = slSparklesLottie;
    this.slThumbIcon = slThumbIcon;
    this.slWonPointsLL = slWonPointsLL;
    this.slYouWonPoints = slYouWonPoints;
    this.slYouWonPointsFL = slYouWonPointsFL;
    this.slYouWonPts = slYouWonPts;
    this.slYouWonTitle = slYouWonTitle;
    this.slYourPickIV = slYourPickIV;
    this.slYourPickLL = slYourPickLL;
    this.slYourPickTV = slYourPickTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationPredictionResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationPredictionResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so that the parent only supplies layout params, and the
    // add is done explicitly below. With attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.slr_item_notification_prediction_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationPredictionResultBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id still set for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first failure. For example, if only
      // slThumbIcon is absent, guideline2 through slSparklesLottie resolve, id is left at
      // R.id.slThumbIcon, and the block exits. The error then names slThumbIcon, and the later ids
      // are never checked.
      id = R.id.guideline2;
      // findChildViewById returns a generically typed view. A child with the right id but an
      // incompatible class therefore throws ClassCastException at this assignment instead of
      // producing the missing-view error.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.slConfettiLottie;
      LottieAnimationView slConfettiLottie = ViewBindings.findChildViewById(rootView, id);
      if (slConfettiLottie == null) {
        break missingId;
      }

      id = R.id.slFlagRectView;
      FlagRectView slFlagRectView = ViewBindings.findChildViewById(rootView, id);
      if (slFlagRectView == null) {
        break missingId;
      }

      id = R.id.slFullRoundRect;
      ImageView slFullRoundRect = ViewBindings.findChildViewById(rootView, id);
      if (slFullRoundRect == null) {
        break missingId;
      }

      id = R.id.slGradientFL;
      ConstraintLayout slGradientFL = ViewBindings.findChildViewById(rootView, id);
      if (slGradientFL == null) {
        break missingId;
      }

      id = R.id.slIntroText;
      MaterialTextView slIntroText = ViewBindings.findChildViewById(rootView, id);
      if (slIntroText == null) {
        break missingId;
      }

      id = R.id.slLinesV;
      // Typed as plain View, so a child of any class with this id is accepted.
      View slLinesV = ViewBindings.findChildViewById(rootView, id);
      if (slLinesV == null) {
        break missingId;
      }

      id = R.id.slNotification;
      SLRRoundedConstraintLayout slNotification = ViewBindings.findChildViewById(rootView, id);
      if (slNotification == null) {
        break missingId;
      }

      // The holder is taken from the root rather than looked up, because findChildViewById
      // searches only the root's descendants and would not match the root's own id. The cast also
      // means that a root which is not a ConstraintLayout, but has the first eight children, fails
      // here with ClassCastException before the remaining thirteen lookups run.
      ConstraintLayout slNotificationHolder = (ConstraintLayout) rootView;

      id = R.id.slNotificationIcon;
      ShapeableImageView slNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (slNotificationIcon == null) {
        break missingId;
      }

      id = R.id.slQuestionText;
      MaterialTextView slQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (slQuestionText == null) {
        break missingId;
      }

      id = R.id.slQuestionTextTitle;
      MaterialTextView slQuestionTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (slQuestionTextTitle == null) {
        break missingId;
      }

      id = R.id.slSparklesLottie;
      LottieAnimationView slSparklesLottie = ViewBindings.findChildViewById(rootView, id);
      if (slSparklesLottie == null) {
        break missingId;
      }

      id = R.id.slThumbIcon;
      LottieAnimationView slThumbIcon = ViewBindings.findChildViewById(rootView, id);
      if (slThumbIcon == null) {
        break missingId;
      }

      id = R.id.slWonPointsLL;
      LinearLayoutCompat slWonPointsLL = ViewBindings.findChildViewById(rootView, id);
      if (slWonPointsLL == null) {
        break missingId;
      }

      id = R.id.slYouWonPoints;
      MaterialTextView slYouWonPoints = ViewBindings.findChildViewById(rootView, id);
      if (slYouWonPoints == null) {
        break missingId;
      }

      id = R.id.slYouWonPointsFL;
      FrameLayout slYouWonPointsFL = ViewBindings.findChildViewById(rootView, id);
      if (slYouWonPointsFL == null) {
        break missingId;
      }

      id = R.id.slYouWonPts;
      MaterialTextView slYouWonPts = ViewBindings.findChildViewById(rootView, id);
      if (slYouWonPts == null) {
        break missingId;
      }

      id = R.id.slYouWonTitle;
      MaterialTextView slYouWonTitle = ViewBindings.findChildViewById(rootView, id);
      if (slYouWonTitle == null) {
        break missingId;
      }

      id = R.id.slYourPickIV;
      AppCompatImageView slYourPickIV = ViewBindings.findChildViewById(rootView, id);
      if (slYourPickIV == null) {
        break missingId;
      }

      id = R.id.slYourPickLL;
      LinearLayoutCompat slYourPickLL = ViewBindings.findChildViewById(rootView, id);
      if (slYourPickLL == null) {
        break missingId;
      }

      id = R.id.slYourPickTV;
      MaterialTextView slYourPickTV = ViewBindings.findChildViewById(rootView, id);
      if (slYourPickTV == null) {
        break missingId;
      }

      // Reaching this point means every required child was found. The root is cast again and is
      // the same object already stored as slNotificationHolder.
      return new SlrItemNotificationPredictionResultBinding((ConstraintLayout) rootView, guideline2,
          slConfettiLottie, slFlagRectView, slFullRoundRect, slGradientFL, slIntroText, slLinesV,
          slNotification, slNotificationHolder, slNotificationIcon, slQuestionText,
          slQuestionTextTitle, slSparklesLottie, slThumbIcon, slWonPointsLL, slYouWonPoints,
          slYouWonPointsFL, slYouWonPts, slYouWonTitle, slYourPickIV, slYourPickLL, slYourPickTV);
    }
    // The full resource name of the last id assigned is used, which is always the first lookup
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
