/*
 * Binds the slr_item_statistics_soccer_standing_values layout: a FlexboxLayout root holding a team
 * icon, a team name and seven value text views for draws, games behind, goals, goals received,
 * losses, points and wins. The inflate overloads produce the view tree and pass it to bind, which
 * resolves all nine children by id before the private constructor stores them, so a partly bound
 * instance never exists. Callers fill one row by writing into the final fields after construction.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import io.melsator.sdk.R;

public final class SlrItemStatisticsSoccerStandingValuesBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  /**
   * Typed as a plain ImageView, unlike the other eight fields, which are all AppCompatTextView.
   */
  @NonNull
  public final ImageView slStandingsTeamIcon;

  @NonNull
  public final AppCompatTextView slStandingsTeamName;

  @NonNull
  public final AppCompatTextView slStandingsValueDraws;

  @NonNull
  public final AppCompatTextView slStandingsValueGamesBehind;

  @NonNull
  public final AppCompatTextView slStandingsValueGoals;

  @NonNull
  public final AppCompatTextView slStandingsValueGoalsReceived;

  @NonNull
  public final AppCompatTextView slStandingsValueLosses;

  @NonNull
  public final AppCompatTextView slStandingsValuePoints;

  @NonNull
  public final AppCompatTextView slStandingsValueWins;

  /**
   * Private, so bind is the only way to build an instance, and only after all nine lookups
   * succeed.
   */
  private SlrItemStatisticsSoccerStandingValuesBinding(@NonNull FlexboxLayout rootView,
      @NonNull ImageView slStandingsTeamIcon, @NonNull AppCompatTextView slStandingsTeamName,
      @NonNull AppCompatTextView slStandingsValueDraws,
      @NonNull AppCompatTextView slStandingsValueGamesBehind,
      @NonNull AppCompatTextView slStandingsValueGoals,
      @NonNull AppCompatTextView slStandingsValueGoalsReceived,
      @NonNull AppCompatTextView slStandingsValueLosses,
      @NonNull AppCompatTextView slStandingsValuePoints,
      @NonNull AppCompatTextView slStandingsValueWins) {
    this.rootView = rootView;
    this.slStandingsTeamIcon = slStandingsTeamIcon;
    this.slStandingsTeamName = slStandingsTeamName;
    this.slStandingsValueDraws = slStandingsValueDraws;
    this.slStandingsValueGamesBehind = slStandingsValueGamesBehind;
    this.slStandingsValueGoals = slStandingsValueGoals;
    this.slStandingsValueGoalsReceived = slStandingsValueGoalsReceived;
    this.slStandingsValueLosses = slStandingsValueLosses;
    this.slStandingsValuePoints = slStandingsValuePoints;
    this.slStandingsValueWins = slStandingsValueWins;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static SlrItemStatisticsSoccerStandingValuesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching so the parent's layout params are applied, then adds
   * the root only if attachToParent is true; that case needs a non-null parent, or addView throws.
   */
  @NonNull
  public static SlrItemStatisticsSoccerStandingValuesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_statistics_soccer_standing_values, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a FlexboxLayout for the cast on success; each lookup goes through
   * ViewBindings.findChildViewById and searches beneath the root.
   */
  @NonNull
  public static SlrItemStatisticsSoccerStandingValuesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // The order of checks decides the reported id: if slStandingsValueGoals and
      // slStandingsValueWins are both absent, the fifth lookup breaks out and only
      // slStandingsValueGoals is named.
      id = R.id.slStandingsTeamIcon;
      ImageView slStandingsTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsTeamIcon == null) {
        break missingId;
      }

      id = R.id.slStandingsTeamName;
      AppCompatTextView slStandingsTeamName = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsTeamName == null) {
        break missingId;
      }

      id = R.id.slStandingsValueDraws;
      AppCompatTextView slStandingsValueDraws = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValueDraws == null) {
        break missingId;
      }

      id = R.id.slStandingsValueGamesBehind;
      AppCompatTextView slStandingsValueGamesBehind = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValueGamesBehind == null) {
        break missingId;
      }

      id = R.id.slStandingsValueGoals;
      AppCompatTextView slStandingsValueGoals = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValueGoals == null) {
        break missingId;
      }

      id = R.id.slStandingsValueGoalsReceived;
      AppCompatTextView slStandingsValueGoalsReceived = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValueGoalsReceived == null) {
        break missingId;
      }

      id = R.id.slStandingsValueLosses;
      AppCompatTextView slStandingsValueLosses = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValueLosses == null) {
        break missingId;
      }

      id = R.id.slStandingsValuePoints;
      AppCompatTextView slStandingsValuePoints = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValuePoints == null) {
        break missingId;
      }

      id = R.id.slStandingsValueWins;
      AppCompatTextView slStandingsValueWins = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValueWins == null) {
        break missingId;
      }

      return new SlrItemStatisticsSoccerStandingValuesBinding((FlexboxLayout) rootView,
          slStandingsTeamIcon, slStandingsTeamName, slStandingsValueDraws, slStandingsValueGamesBehind,
          slStandingsValueGoals, slStandingsValueGoalsReceived, slStandingsValueLosses,
          slStandingsValuePoints, slStandingsValueWins);
    }
    // Runs only after a break, with id holding the failed lookup; getResourceName turns it into
    // its package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
