/*
 * Binds the slr_games_onboarding_step layout: a ConstraintLayout root with a title text, a body
 * text and a LottieAnimationView icon. Both inflate overloads create the root detached, optionally
 * append it to a parent, and hand it to bind. bind looks up the three required children and casts
 * the root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.melsator.sdk.R;

public final class SlrGamesOnboardingStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slOnboardingBody;

  /**
   * A LottieAnimationView rather than a plain image, so the icon is driven through Lottie's
   * animation API.
   */
  @NonNull
  public final LottieAnimationView slOnboardingIcon;

  @NonNull
  public final TextView slOnboardingTitle;

  private SlrGamesOnboardingStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slOnboardingBody, @NonNull LottieAnimationView slOnboardingIcon,
      @NonNull TextView slOnboardingTitle) {
    this.rootView = rootView;
    this.slOnboardingBody = slOnboardingBody;
    this.slOnboardingIcon = slOnboardingIcon;
    this.slOnboardingTitle = slOnboardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrGamesOnboardingStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so layout_* attributes on the root are not resolved against any
    // parent, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrGamesOnboardingStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root parent-specific layout
    // params while leaving the choice to attach to attachToParent.
    View root = inflater.inflate(R.layout.slr_games_onboarding_step, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the root is appended as the
      // last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrGamesOnboardingStepBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups run body, icon, title, so a layout missing both the icon and the title reports
    // slOnboardingIcon.
    missingId: {
      id = R.id.slOnboardingBody;
      TextView slOnboardingBody = ViewBindings.findChildViewById(rootView, id);
      if (slOnboardingBody == null) {
        break missingId;
      }

      id = R.id.slOnboardingIcon;
      LottieAnimationView slOnboardingIcon = ViewBindings.findChildViewById(rootView, id);
      if (slOnboardingIcon == null) {
        break missingId;
      }

      id = R.id.slOnboardingTitle;
      TextView slOnboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (slOnboardingTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, after all three
      // lookups have succeeded.
      return new SlrGamesOnboardingStepBinding((ConstraintLayout) rootView, slOnboardingBody,
          slOnboardingIcon, slOnboardingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
