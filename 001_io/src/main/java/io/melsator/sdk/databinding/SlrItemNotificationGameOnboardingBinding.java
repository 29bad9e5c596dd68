/*
 * Gives typed access to the views of the slr_item_notification_game_onboarding layout, whose root
 * is an SLRRoundedConstraintLayout. Either inflate overload creates the tree and passes it to
 * bind, and bind may also be applied to a root inflated elsewhere. bind requires every listed
 * child to exist under the root and throws on the first gap, so a built binding never holds a null
 * view. It has the same fields and view classes as the game-end binding; only the layout resource
 * differs.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

public final class SlrItemNotificationGameOnboardingBinding implements ViewBinding {
  /**
   * Top view of the tree; bind stores this same object in slNotificationHolder.
   */
  @NonNull
  private final SLRRoundedConstraintLayout rootView;

  @NonNull
  public final ImageView slBackground;

  @NonNull
  public final ImageView slClose;

  @NonNull
  public final TextView slDescription;

  @NonNull
  public final ImageView slMainIcon;

  /**
   * Filled by casting the root, not by an id lookup, so it needs no id of its own inside the
   * layout.
   */
  @NonNull
  public final SLRRoundedConstraintLayout slNotificationHolder;

  @NonNull
  public final SLRRoundedConstraintLayout slPlay;

  @NonNull
  public final TextView slPresents;

  @NonNull
  public final ImageView slSponsorIcon;

  @NonNull
  public final TextView slSponsorText;

  @NonNull
  public final TextView slTitle;

  /**
   * Called only from bind once all ten child lookups have succeeded.
   */
  private SlrItemNotificationGameOnboardingBinding(@NonNull SLRRoundedConstraintLayout rootView,
      @NonNull ImageView slBackground, @NonNull ImageView slClose, @NonNull TextView slDescription,
      @NonNull ImageView slMainIcon, @NonNull SLRRoundedConstraintLayout slNotificationHolder,
      @NonNull SLRRoundedConstraintLayout slPlay, @NonNull TextView slPresents,
      @NonNull ImageView slSponsorIcon, @NonNull TextView slSponsorText,
      @NonNull TextView slTitle) {
    this.rootView = rootView;
    this.slBackground = slBackground;
    this.slClose = slClose;
    this.slDescription = slDescription;
    this.slMainIcon = slMainIcon;
    this.slNotificationHolder = slNotificationHolder;
    this.slPlay = slPlay;
    this.slPresents = slPresents;
    this.slSponsorIcon = slSponsorIcon;
    this.slSponsorText = slSponsorText;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public SLRRoundedConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout params and remains detached until the caller
   * adds it.
   */
  @NonNull
  public static SlrItemNotificationGameOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false for attach, so the root is added to parent at most once, by
   * the explicit addView. That call requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static SlrItemNotificationGameOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_notification_game_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView happens first, so a failing bind leaves the root already attached to parent.
    return bind(root);
  }

  /**
   * Searches under rootView in a fixed order and exits at the first absent id. Later ids are left
   * unchecked, so fixing one missing view can reveal the next on a later run.
   */
  @NonNull
  public static SlrItemNotificationGameOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.slBackground;
      ImageView slBackground = ViewBindings.findChildViewById(rootView, id);
      if (slBackground == null) {
        break missingId;
      }

      id = R.id.slClose;
      ImageView slClose = ViewBindings.findChildViewById(rootView, id);
      if (slClose == null) {
        break missingId;
      }

      id = R.id.slDescription;
      TextView slDescription = ViewBindings.findChildViewById(rootView, id);
      if (slDescription == null) {
        break missingId;
      }

      id = R.id.slMainIcon;
      ImageView slMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (slMainIcon == null) {
        break missingId;
      }

      // The root must be an SLRRoundedConstraintLayout; otherwise this cast throws
      // ClassCastException before the slPlay lookup.
      SLRRoundedConstraintLayout slNotificationHolder = (SLRRoundedConstraintLayout) rootView;

      id = R.id.slPlay;
      SLRRoundedConstraintLayout slPlay = ViewBindings.findChildViewById(rootView, id);
      if (slPlay == null) {
        break missingId;
      }

      id = R.id.slPresents;
      TextView slPresents = ViewBindings.findChildViewById(rootView, id);
      if (slPresents == null) {
        break missingId;
      }

      id = R.id.slSponsorIcon;
      ImageView slSponsorIcon = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorIcon == null) {
        break missingId;
      }

      id = R.id.slSponsorText;
      TextView slSponsorText = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorText == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // Casts rootView again for the root field, giving getRoot() and slNotificationHolder the
      // same view.
      return new SlrItemNotificationGameOnboardingBinding((SLRRoundedConstraintLayout) rootView,
          slBackground, slClose, slDescription, slMainIcon, slNotificationHolder, slPlay, slPresents,
          slSponsorIcon, slSponsorText, slTitle);
    }
    // Reached only by a break; id names the first required view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the resource name, so the log identifies the view
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
