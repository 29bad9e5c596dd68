/*
 * Binds a points display inflated straight into a caller-supplied parent. It exposes two Lottie
 * animation views, two circular progress bars, several text views, a LinearLayoutCompat and a
 * trophy image. inflate attaches the layout to parent and binds against parent, so getRoot returns
 * the parent and every field is found among parent's descendants. bind looks up all ten views in a
 * fixed order and stops at the first absent one, throwing a NullPointerException that names it.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.melsator.sdk.R;

public final class SlrToWinPointsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView slResultLottieView;

  @NonNull
  public final LottieAnimationView slSparklesLottie;

  @NonNull
  public final ProgressBar slrCircleProgress;

  @NonNull
  public final ProgressBar slrCircleProgressShadow;

  @NonNull
  public final TextView slrCircleText;

  @NonNull
  public final LinearLayoutCompat slrLL;

  @NonNull
  public final TextView slrPointsPts;

  @NonNull
  public final TextView slrPointsText;

  @NonNull
  public final TextView slrToWinText;

  @NonNull
  public final AppCompatImageView slrTrophyIV;

  private SlrToWinPointsViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView slResultLottieView,
      @NonNull LottieAnimationView slSparklesLottie, @NonNull ProgressBar slrCircleProgress,
      @NonNull ProgressBar slrCircleProgressShadow, @NonNull TextView slrCircleText,
      @NonNull LinearLayoutCompat slrLL, @NonNull TextView slrPointsPts,
      @NonNull TextView slrPointsText, @NonNull TextView slrToWinText,
      @NonNull AppCompatImageView slrTrophyIV) {
    this.rootView = rootView;
    this.slResultLottieView = slResultLottieView;
    this.slSparklesLottie = slSparklesLottie;
    this.slrCircleProgress = slrCircleProgress;
    this.slrCircleProgressShadow = slrCircleProgressShadow;
    this.slrCircleText = slrCircleText;
    this.slrLL = slrLL;
    this.slrPointsPts = slrPointsPts;
    this.slrPointsText = slrPointsText;
    this.slrToWinText = slrToWinText;
    this.slrTrophyIV = slrTrophyIV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrToWinPointsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected explicitly because the layout has to end up inside parent before
    // bind(parent) can find its views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent; the
    // returned view is not kept because the lookups start from parent.
    inflater.inflate(R.layout.slr_to_win_points_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrToWinPointsViewBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups share one id variable, and whichever lookup returns null leaves its ID in id.
    // For example, if slrLL is absent, the first five views were found, the break skips the
    // remaining four, and the message names slrLL.
    missingId: {
      id = R.id.slResultLottieView;
      LottieAnimationView slResultLottieView = ViewBindings.findChildViewById(rootView, id);
      if (slResultLottieView == null) {
        break missingId;
      }

      id = R.id.slSparklesLottie;
      LottieAnimationView slSparklesLottie = ViewBindings.findChildViewById(rootView, id);
      if (slSparklesLottie == null) {
        break missingId;
      }

      id = R.id.slrCircleProgress;
      ProgressBar slrCircleProgress = ViewBindings.findChildViewById(rootView, id);
      if (slrCircleProgress == null) {
        break missingId;
      }

      id = R.id.slrCircleProgressShadow;
      ProgressBar slrCircleProgressShadow = ViewBindings.findChildViewById(rootView, id);
      if (slrCircleProgressShadow == null) {
        break missingId;
      }

      id = R.id.slrCircleText;
      TextView slrCircleText = ViewBindings.findChildViewById(rootView, id);
      if (slrCircleText == null) {
        break missingId;
      }

      id = R.id.slrLL;
      LinearLayoutCompat slrLL = ViewBindings.findChildViewById(rootView, id);
      if (slrLL == null) {
        break missingId;
      }

      id = R.id.slrPointsPts;
      TextView slrPointsPts = ViewBindings.findChildViewById(rootView, id);
      if (slrPointsPts == null) {
        break missingId;
      }

      id = R.id.slrPointsText;
      TextView slrPointsText = ViewBindings.findChildViewById(rootView, id);
      if (slrPointsText == null) {
        break missingId;
      }

      id = R.id.slrToWinText;
      TextView slrToWinText = ViewBindings.findChildViewById(rootView, id);
      if (slrToWinText == null) {
        break missingId;
      }

      id = R.id.slrTrophyIV;
      AppCompatImageView slrTrophyIV = ViewBindings.findChildViewById(rootView, id);
      if (slrTrophyIV == null) {
        break missingId;
      }

      // Reached only when all ten views are non-null; the root is passed as a plain View, so no
      // cast can fail here.
      return new SlrToWinPointsViewBinding(rootView, slResultLottieView, slSparklesLottie,
          slrCircleProgress, slrCircleProgressShadow, slrCircleText, slrLL, slrPointsPts,
          slrPointsText, slrToWinText, slrTrophyIV);
    }
    // getResourceName gives the package:type/name string for the failed ID, which concat appends
    // to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
