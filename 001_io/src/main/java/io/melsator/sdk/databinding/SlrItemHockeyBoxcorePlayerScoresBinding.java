/*
 * Binds the slr_item_hockey_boxcore_player_scores layout, whose root is a LinearLayout holding
 * seven TextViews. inflate creates the tree and passes it to bind, which resolves all seven
 * children by id before building an instance. A caller therefore gets either a holder with every
 * field set or an exception naming the first absent id. The holder keeps no other state and adds
 * no behavior beyond getRoot.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

/**
 * Each public field holds the child that bind found under the R.id of the same name.
 */
public final class SlrItemHockeyBoxcorePlayerScoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV;

  @NonNull
  public final TextView slHockeyBoxScorePlayerAssistsGoalsAgainstTV;

  @NonNull
  public final TextView slHockeyBoxScorePlayerGoalsShotsAgainstTV;

  @NonNull
  public final TextView slHockeyBoxScorePlayerNameTV;

  @NonNull
  public final TextView slHockeyBoxScorePlayerPositionTV;

  @NonNull
  public final TextView slHockeyBoxScorePlayerShotsSavesTV;

  @NonNull
  public final TextView slHockeyBoxScoreTimeOnIceTV;

  /**
   * The argument order must match the call in bind. All seven are TextViews, so swapping two would
   * still compile and put views into the wrong fields.
   */
  private SlrItemHockeyBoxcorePlayerScoresBinding(@NonNull LinearLayout rootView,
      @NonNull TextView slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV,
      @NonNull TextView slHockeyBoxScorePlayerAssistsGoalsAgainstTV,
      @NonNull TextView slHockeyBoxScorePlayerGoalsShotsAgainstTV,
      @NonNull TextView slHockeyBoxScorePlayerNameTV,
      @NonNull TextView slHockeyBoxScorePlayerPositionTV,
      @NonNull TextView slHockeyBoxScorePlayerShotsSavesTV,
      @NonNull TextView slHockeyBoxScoreTimeOnIceTV) {
    this.rootView = rootView;
    this.slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV = slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV;
    this.slHockeyBoxScorePlayerAssistsGoalsAgainstTV = slHockeyBoxScorePlayerAssistsGoalsAgainstTV;
    this.slHockeyBoxScorePlayerGoalsShotsAgainstTV = slHockeyBoxScorePlayerGoalsShotsAgainstTV;
    this.slHockeyBoxScorePlayerNameTV = slHockeyBoxScorePlayerNameTV;
    this.slHockeyBoxScorePlayerPositionTV = slHockeyBoxScorePlayerPositionTV;
    this.slHockeyBoxScorePlayerShotsSavesTV = slHockeyBoxScorePlayerShotsSavesTV;
    this.slHockeyBoxScoreTimeOnIceTV = slHockeyBoxScoreTimeOnIceTV;
  }

  /**
   * Returns the LinearLayout root; the covariant return type lets callers use LinearLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemHockeyBoxcorePlayerScoresBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemHockeyBoxcorePlayerScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated LinearLayout itself, not the
    // parent, and that root is what bind expects.
    View root = inflater.inflate(R.layout.slr_item_hockey_boxcore_player_scores, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemHockeyBoxcorePlayerScoresBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each lookup first stores its id so the code after the block can report it. The seven
      // checks run in declaration order, so when both the first and the last child are missing,
      // only slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV is reported.
      id = R.id.slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV;
      TextView slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScorePlayerAssistsGoalsAgainstTV;
      TextView slHockeyBoxScorePlayerAssistsGoalsAgainstTV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScorePlayerAssistsGoalsAgainstTV == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScorePlayerGoalsShotsAgainstTV;
      TextView slHockeyBoxScorePlayerGoalsShotsAgainstTV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScorePlayerGoalsShotsAgainstTV == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScorePlayerNameTV;
      TextView slHockeyBoxScorePlayerNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScorePlayerNameTV == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScorePlayerPositionTV;
      TextView slHockeyBoxScorePlayerPositionTV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScorePlayerPositionTV == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScorePlayerShotsSavesTV;
      TextView slHockeyBoxScorePlayerShotsSavesTV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScorePlayerShotsSavesTV == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScoreTimeOnIceTV;
      TextView slHockeyBoxScoreTimeOnIceTV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScoreTimeOnIceTV == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the view passed to bind is not a LinearLayout,
      // even when all seven children were found.
      return new SlrItemHockeyBoxcorePlayerScoresBinding((LinearLayout) rootView,
          slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV,
          slHockeyBoxScorePlayerAssistsGoalsAgainstTV, slHockeyBoxScorePlayerGoalsShotsAgainstTV,
          slHockeyBoxScorePlayerNameTV, slHockeyBoxScorePlayerPositionTV,
          slHockeyBoxScorePlayerShotsSavesTV, slHockeyBoxScoreTimeOnIceTV);
    }
    // Only a break reaches this point, and id is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
