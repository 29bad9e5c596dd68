/*
 * Binds the slr_games_onboarding_rule layout: a number circle with its number text, plus the rule
 * text. Unlike the detached bindings beside it, inflate here always puts the layout's views into
 * the given parent and binds that parent. The parent therefore becomes the root and is kept as a
 * plain View, without any cast.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrGamesOnboardingRuleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout slNumberCircle;

  @NonNull
  public final TextView slNumberText;

  @NonNull
  public final TextView slText;

  private SlrGamesOnboardingRuleBinding(@NonNull View rootView,
      @NonNull ConstraintLayout slNumberCircle, @NonNull TextView slNumberText,
      @NonNull TextView slText) {
    this.rootView = rootView;
    this.slNumberCircle = slNumberCircle;
    this.slNumberText = slNumberText;
    this.slText = slText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is mandatory because the views have nowhere else to go.
   */
  @NonNull
  public static SlrGamesOnboardingRuleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the annotated contract at runtime, failing before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Each call adds another set of these views into parent, and bind then resolves each id to the
    // first match it finds in parent's tree.
    inflater.inflate(R.layout.slr_games_onboarding_rule, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrGamesOnboardingRuleBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // With several ids missing, the first in the order slNumberCircle, slNumberText, slText is the
    // one named in the message.
    missingId: {
      id = R.id.slNumberCircle;
      ConstraintLayout slNumberCircle = ViewBindings.findChildViewById(rootView, id);
      if (slNumberCircle == null) {
        break missingId;
      }

      id = R.id.slNumberText;
      TextView slNumberText = ViewBindings.findChildViewById(rootView, id);
      if (slNumberText == null) {
        break missingId;
      }

      id = R.id.slText;
      TextView slText = ViewBindings.findChildViewById(rootView, id);
      if (slText == null) {
        break missingId;
      }

      // rootView is stored as given, so any View type can serve as the root here.
      return new SlrGamesOnboardingRuleBinding(rootView, slNumberCircle, slNumberText, slText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
