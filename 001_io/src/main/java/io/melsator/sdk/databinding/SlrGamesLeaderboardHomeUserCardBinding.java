/*
 * Wraps the slr_games_leaderboard_home_user_card layout, whose root must be a ConstraintLayout
 * containing a LeaderboardUserCard with id slUserCard. Both inflate overloads create the root
 * detached, optionally append it to a parent, and then call bind, which finds the card and casts
 * the root.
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

import io.melsator.sdk.R;
import io.melsator.sdk.games.leaderboard.LeaderboardUserCard;

public final class SlrGamesLeaderboardHomeUserCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LeaderboardUserCard slUserCard;

  private SlrGamesLeaderboardHomeUserCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LeaderboardUserCard slUserCard) {
    this.rootView = rootView;
    this.slUserCard = slUserCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrGamesLeaderboardHomeUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no parent to resolve against, and the
    // caller must add the returned root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrGamesLeaderboardHomeUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching happens only through the addView below, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.slr_games_leaderboard_home_user_card, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrGamesLeaderboardHomeUserCardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.slUserCard;
      LeaderboardUserCard slUserCard = ViewBindings.findChildViewById(rootView, id);
      if (slUserCard == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new SlrGamesLeaderboardHomeUserCardBinding((ConstraintLayout) rootView, slUserCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
