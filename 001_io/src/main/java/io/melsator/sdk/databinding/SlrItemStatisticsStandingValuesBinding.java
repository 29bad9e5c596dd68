/*
 * Binds the slr_item_statistics_standing_values layout, a FlexboxLayout root holding a team icon,
 * a team name and five value text views for games behind, losses, percentage, streak and wins. The
 * inflate overloads create the tree and pass it to bind, which resolves the seven children by id
 * in a fixed order and builds the instance only when all are present. Each public field is final,
 * so a binding keeps pointing at the same views for its whole life.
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

public final class SlrItemStatisticsStandingValuesBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  /**
   * The single ImageView field; the six other child fields are AppCompatTextView.
   */
  @NonNull
  public final ImageView slStandingsTeamIcon;

  @NonNull
  public final AppCompatTextView slStandingsTeamName;

  @NonNull
  public final AppCompatTextView slStandingsValueGamesBehind;

  @NonNull
  public final AppCompatTextView slStandingsValueLosses;

  @NonNull
  public final AppCompatTextView slStandingsValuePercentage;

  @NonNull
  public final AppCompatTextView slStandingsValueStreak;

  @NonNull
  public final AppCompatTextView slStandingsValueWins;

  /**
   * Private, so instances come only from bind once all seven views are found.
   */
  private SlrItemStatisticsStandingValuesBinding(@NonNull FlexboxLayout rootView,
      @NonNull ImageView slStandingsTeamIcon, @NonNull AppCompatTextView slStandingsTeamName,
      @NonNull AppCompatTextView slStandingsValueGamesBehind,
      @NonNull AppCompatTextView slStandingsValueLosses,
      @NonNull AppCompatTextView slStandingsValuePercentage,
      @NonNull AppCompatTextView slStandingsValueStreak,
      @NonNull AppCompatTextView slStandingsValueWins) {
    this.rootView = rootView;
    this.slStandingsTeamIcon = slStandingsTeamIcon;
    this.slStandingsTeamName = slStandingsTeamName;
    this.slStandingsValueGamesBehind = slStandingsValueGamesBehind;
    this.slStandingsValueLosses = slStandingsValueLosses;
    this.slStandingsValuePercentage = slStandingsValuePercentage;
    this.slStandingsValueStreak = slStandingsValueStreak;
    this.slStandingsValueWins = slStandingsValueWins;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attach: the root is returned detached and without layout params from a
   * container.
   */
  @NonNull
  public static SlrItemStatisticsStandingValuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemStatisticsStandingValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent supplies layout params without adding the view;
    // addView below does the adding only when asked, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.slr_item_statistics_standing_values, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast on success requires rootView to be a FlexboxLayout; any other root type throws
   * ClassCastException after the lookups.
   */
  @NonNull
  public static SlrItemStatisticsStandingValuesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // Checks run in field order, so if slStandingsValueLosses and slStandingsValueStreak are
      // both missing, the fourth lookup breaks out and the message names slStandingsValueLosses.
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

      id = R.id.slStandingsValueGamesBehind;
      AppCompatTextView slStandingsValueGamesBehind = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValueGamesBehind == null) {
        break missingId;
      }

      id = R.id.slStandingsValueLosses;
      AppCompatTextView slStandingsValueLosses = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValueLosses == null) {
        break missingId;
      }

      id = R.id.slStandingsValuePercentage;
      AppCompatTextView slStandingsValuePercentage = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValuePercentage == null) {
        break missingId;
      }

      id = R.id.slStandingsValueStreak;
      AppCompatTextView slStandingsValueStreak = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValueStreak == null) {
        break missingId;
      }

      id = R.id.slStandingsValueWins;
      AppCompatTextView slStandingsValueWins = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsValueWins == null) {
        break missingId;
      }

      return new SlrItemStatisticsStandingValuesBinding((FlexboxLayout) rootView, slStandingsTeamIcon,
          slStandingsTeamName, slStandingsValueGamesBehind, slStandingsValueLosses,
          slStandingsValuePercentage, slStandingsValueStreak, slStandingsValueWins);
    }
    // id still holds the failed lookup's id when control lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
