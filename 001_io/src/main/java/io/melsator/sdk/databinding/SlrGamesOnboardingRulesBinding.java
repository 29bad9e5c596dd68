/*
 * Binds the slr_games_onboarding_rules layout: a ConstraintLayout root holding a header text, a
 * LinearLayout container and a terms-and-conditions text. The inflate overloads create the root
 * detached, append it to a parent only on request, and pass it to bind. bind requires all three
 * children and casts the root to ConstraintLayout.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrGamesOnboardingRulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slHeader;

  /**
   * Apart from the root, the only ViewGroup this binding exposes, so it is the place where child
   * views can be added through the binding.
   */
  @NonNull
  public final LinearLayout slRulesContainer;

  @NonNull
  public final TextView slTermsAndConditionsText;

  private SlrGamesOnboardingRulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slHeader, @NonNull LinearLayout slRulesContainer,
      @NonNull TextView slTermsAndConditionsText) {
    this.rootView = rootView;
    this.slHeader = slHeader;
    this.slRulesContainer = slRulesContainer;
    this.slTermsAndConditionsText = slTermsAndConditionsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrGamesOnboardingRulesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrGamesOnboardingRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so attaching happens only in the addView below.
    View root = inflater.inflate(R.layout.slr_games_onboarding_rules, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the root is appended as the
      // last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrGamesOnboardingRulesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // For example, if slRulesContainer and slTermsAndConditionsText are both absent, the loop
    // stops at slRulesContainer and only that id is reported.
    missingId: {
      id = R.id.slHeader;
      TextView slHeader = ViewBindings.findChildViewById(rootView, id);
      if (slHeader == null) {
        break missingId;
      }

      id = R.id.slRulesContainer;
      LinearLayout slRulesContainer = ViewBindings.findChildViewById(rootView, id);
      if (slRulesContainer == null) {
        break missingId;
      }

      id = R.id.slTermsAndConditionsText;
      TextView slTermsAndConditionsText = ViewBindings.findChildViewById(rootView, id);
      if (slTermsAndConditionsText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new SlrGamesOnboardingRulesBinding((ConstraintLayout) rootView, slHeader,
          slRulesContainer, slTermsAndConditionsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
