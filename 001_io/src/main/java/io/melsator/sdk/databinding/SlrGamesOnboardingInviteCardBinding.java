/*
 * Binds the slr_games_onboarding_invite_card layout: a ConstraintLayout root with header and
 * description texts, an icon, an invite MaterialButton and a separate border View. Callers either
 * inflate it through one of the two overloads, detached or attached to a parent, or call bind on a
 * root that is already inflated. Each path ends in bind, which requires all five children and
 * casts the root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrGamesOnboardingInviteCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slDescriptionText;

  @NonNull
  public final ImageView slFriendsIcon;

  @NonNull
  public final TextView slHeaderText;

  @NonNull
  public final MaterialButton slInviteFriends;

  /**
   * Typed as a plain View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final View slInviteFriendsBorder;

  /**
   * Reached only from bind, once all five lookups have returned non-null views.
   */
  private SlrGamesOnboardingInviteCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slDescriptionText, @NonNull ImageView slFriendsIcon,
      @NonNull TextView slHeaderText, @NonNull MaterialButton slInviteFriends,
      @NonNull View slInviteFriendsBorder) {
    this.rootView = rootView;
    this.slDescriptionText = slDescriptionText;
    this.slFriendsIcon = slFriendsIcon;
    this.slHeaderText = slHeaderText;
    this.slInviteFriends = slInviteFriends;
    this.slInviteFriendsBorder = slInviteFriendsBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrGamesOnboardingInviteCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrGamesOnboardingInviteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root take layout params from parent
    // without being added to it yet.
    View root = inflater.inflate(R.layout.slr_games_onboarding_invite_card, parent, false);
    if (attachToParent) {
      // addView with no index appends the root as parent's last child; this requires parent to be
      // non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrGamesOnboardingInviteCardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups follow the field order, so if both slHeaderText and slInviteFriends are absent, the
    // break at slHeaderText fires first and the message names slHeaderText.
    missingId: {
      id = R.id.slDescriptionText;
      TextView slDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (slDescriptionText == null) {
        break missingId;
      }

      id = R.id.slFriendsIcon;
      ImageView slFriendsIcon = ViewBindings.findChildViewById(rootView, id);
      if (slFriendsIcon == null) {
        break missingId;
      }

      id = R.id.slHeaderText;
      TextView slHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (slHeaderText == null) {
        break missingId;
      }

      id = R.id.slInviteFriends;
      MaterialButton slInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (slInviteFriends == null) {
        break missingId;
      }

      id = R.id.slInviteFriendsBorder;
      View slInviteFriendsBorder = ViewBindings.findChildViewById(rootView, id);
      if (slInviteFriendsBorder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new SlrGamesOnboardingInviteCardBinding((ConstraintLayout) rootView,
          slDescriptionText, slFriendsIcon, slHeaderText, slInviteFriends, slInviteFriendsBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
