/*
 * Wraps the box score team row, a ConstraintLayout showing a team logo image and a team name text.
 * inflate builds it from its layout and hands the tree to bind, which requires both children
 * before building the holder; getRoot returns the ConstraintLayout for placing in a list or
 * container.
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

import io.melsator.sdk.R;

public final class SlrItemStatisticsBaseballBoxScoreTeamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView slBaseballBoxScoreTeamLogo;

  @NonNull
  public final TextView slBaseballBoxScoreTeamName;

  private SlrItemStatisticsBaseballBoxScoreTeamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView slBaseballBoxScoreTeamLogo,
      @NonNull TextView slBaseballBoxScoreTeamName) {
    this.rootView = rootView;
    this.slBaseballBoxScoreTeamLogo = slBaseballBoxScoreTeamLogo;
    this.slBaseballBoxScoreTeamName = slBaseballBoxScoreTeamName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemStatisticsBaseballBoxScoreTeamBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemStatisticsBaseballBoxScoreTeamBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.slr_item_statistics_baseball_box_score_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemStatisticsBaseballBoxScoreTeamBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The logo is checked before the name, so when both are absent the error names the logo.
      id = R.id.slBaseballBoxScoreTeamLogo;
      ImageView slBaseballBoxScoreTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreTeamLogo == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreTeamName;
      TextView slBaseballBoxScoreTeamName = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreTeamName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown.
      return new SlrItemStatisticsBaseballBoxScoreTeamBinding((ConstraintLayout) rootView,
          slBaseballBoxScoreTeamLogo, slBaseballBoxScoreTeamName);
    }
    // Only a break reaches this point; getResourceName gives the readable name of the absent
    // view's id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
