/*
 * Wraps the baseball play-by-play header row, a ConstraintLayout carrying play text, away and home
 * points, a team logo and name, and a FlexboxLayout head container. inflate builds the row from
 * its layout and bind locates all six children by id, stopping at the first absent one and
 * reporting its resource name. It uses the same play text and points ids as the detail row and
 * adds the team views. Here slBaseballplayByPlayHead is a looked-up child, whereas in the points
 * row the same name refers to the root.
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

import com.google.android.flexbox.FlexboxLayout;

import io.melsator.sdk.R;

public final class SlrItemStatisticsBaseballPlayByPlayHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slBaseballPlayByPlayPlayText;

  @NonNull
  public final TextView slBaseballPlayByPlayPointsAway;

  @NonNull
  public final TextView slBaseballPlayByPlayPointsHome;

  /**
   * Team logo and name sit beside the points; bind requires both, so neither is null on a built
   * binding.
   */
  @NonNull
  public final ImageView slBaseballPlayByPlayTeamLogo;

  @NonNull
  public final TextView slBaseballPlayByPlayTeamName;

  /**
   * A child container found by id, distinct from the root; it must be a FlexboxLayout in the
   * layout.
   */
  @NonNull
  public final FlexboxLayout slBaseballplayByPlayHead;

  private SlrItemStatisticsBaseballPlayByPlayHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slBaseballPlayByPlayPlayText,
      @NonNull TextView slBaseballPlayByPlayPointsAway,
      @NonNull TextView slBaseballPlayByPlayPointsHome,
      @NonNull ImageView slBaseballPlayByPlayTeamLogo,
      @NonNull TextView slBaseballPlayByPlayTeamName,
      @NonNull FlexboxLayout slBaseballplayByPlayHead) {
    this.rootView = rootView;
    this.slBaseballPlayByPlayPlayText = slBaseballPlayByPlayPlayText;
    this.slBaseballPlayByPlayPointsAway = slBaseballPlayByPlayPointsAway;
    this.slBaseballPlayByPlayPointsHome = slBaseballPlayByPlayPointsHome;
    this.slBaseballPlayByPlayTeamLogo = slBaseballPlayByPlayTeamLogo;
    this.slBaseballPlayByPlayTeamName = slBaseballPlayByPlayTeamName;
    this.slBaseballplayByPlayHead = slBaseballplayByPlayHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemStatisticsBaseballPlayByPlayHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemStatisticsBaseballPlayByPlayHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's root; the parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.slr_item_statistics_baseball_play_by_play_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemStatisticsBaseballPlayByPlayHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Six lookups run in field order; e.g. if the team name and the head container are both
      // absent, only slBaseballPlayByPlayTeamName is reported.
      id = R.id.slBaseballPlayByPlayPlayText;
      TextView slBaseballPlayByPlayPlayText = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlayPlayText == null) {
        break missingId;
      }

      id = R.id.slBaseballPlayByPlayPointsAway;
      TextView slBaseballPlayByPlayPointsAway = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlayPointsAway == null) {
        break missingId;
      }

      id = R.id.slBaseballPlayByPlayPointsHome;
      TextView slBaseballPlayByPlayPointsHome = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlayPointsHome == null) {
        break missingId;
      }

      id = R.id.slBaseballPlayByPlayTeamLogo;
      ImageView slBaseballPlayByPlayTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlayTeamLogo == null) {
        break missingId;
      }

      id = R.id.slBaseballPlayByPlayTeamName;
      TextView slBaseballPlayByPlayTeamName = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlayTeamName == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the other five were all found.
      id = R.id.slBaseballplayByPlayHead;
      FlexboxLayout slBaseballplayByPlayHead = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballplayByPlayHead == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown.
      return new SlrItemStatisticsBaseballPlayByPlayHeaderBinding((ConstraintLayout) rootView,
          slBaseballPlayByPlayPlayText, slBaseballPlayByPlayPointsAway,
          slBaseballPlayByPlayPointsHome, slBaseballPlayByPlayTeamLogo,
          slBaseballPlayByPlayTeamName, slBaseballplayByPlayHead);
    }
    // Reached only by a break; id names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
