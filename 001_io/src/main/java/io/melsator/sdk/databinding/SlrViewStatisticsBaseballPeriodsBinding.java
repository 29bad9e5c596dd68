/*
 * Binds the header of the baseball period statistics: an icon and an alias text for each of the
 * home and away teams, plus a view with the id emptySpace. inflate places the layout's views
 * inside a required parent and binds the parent, so the binding's root is the caller's view group.
 * bind resolves all five ids in a fixed order and throws on the first one missing, so a layout
 * lacking any of them cannot produce a binding.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrViewStatisticsBaseballPeriodsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Required like every other field: bind throws if the layout has no view with this id.
   */
  @NonNull
  public final View emptySpace;

  @NonNull
  public final TextView slBaseballPeriodTeamAwayAlias;

  @NonNull
  public final ImageView slBaseballPeriodTeamAwayIcon;

  @NonNull
  public final TextView slBaseballPeriodTeamHomeAlias;

  @NonNull
  public final ImageView slBaseballPeriodTeamHomeIcon;

  /**
   * Private; bind is the only caller, and it passes views only after all five lookups have
   * succeeded.
   */
  private SlrViewStatisticsBaseballPeriodsBinding(@NonNull View rootView,
      @NonNull View emptySpace, @NonNull TextView slBaseballPeriodTeamAwayAlias,
      @NonNull ImageView slBaseballPeriodTeamAwayIcon,
      @NonNull TextView slBaseballPeriodTeamHomeAlias,
      @NonNull ImageView slBaseballPeriodTeamHomeIcon) {
    this.rootView = rootView;
    this.emptySpace = emptySpace;
    this.slBaseballPeriodTeamAwayAlias = slBaseballPeriodTeamAwayAlias;
    this.slBaseballPeriodTeamAwayIcon = slBaseballPeriodTeamAwayIcon;
    this.slBaseballPeriodTeamHomeAlias = slBaseballPeriodTeamHomeAlias;
    this.slBaseballPeriodTeamHomeIcon = slBaseballPeriodTeamHomeIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewStatisticsBaseballPeriodsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the runtime case that @NonNull does not, failing with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent attaches the views there, so the later lookups search parent's
    // children.
    inflater.inflate(R.layout.slr_view_statistics_baseball_periods, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewStatisticsBaseballPeriodsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
    int id;
    // The labeled block gives all five checks one exit to the error path; the only way to leave it
    // without throwing is the return at its end.
    missingId: {
      id = R.id.emptySpace;
      View emptySpace = ViewBindings.findChildViewById(rootView, id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.slBaseballPeriodTeamAwayAlias;
      TextView slBaseballPeriodTeamAwayAlias = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPeriodTeamAwayAlias == null) {
        break missingId;
      }

      id = R.id.slBaseballPeriodTeamAwayIcon;
      ImageView slBaseballPeriodTeamAwayIcon = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPeriodTeamAwayIcon == null) {
        break missingId;
      }

      id = R.id.slBaseballPeriodTeamHomeAlias;
      TextView slBaseballPeriodTeamHomeAlias = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPeriodTeamHomeAlias == null) {
        break missingId;
      }

      id = R.id.slBaseballPeriodTeamHomeIcon;
      ImageView slBaseballPeriodTeamHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPeriodTeamHomeIcon == null) {
        break missingId;
      }

      return new SlrViewStatisticsBaseballPeriodsBinding(rootView, emptySpace,
          slBaseballPeriodTeamAwayAlias, slBaseballPeriodTeamAwayIcon,
          slBaseballPeriodTeamHomeAlias, slBaseballPeriodTeamHomeIcon);
    }
    // Checks run emptySpace, away alias, away icon, home alias, home icon; if only the home icon
    // is missing, the first four succeed and id is slBaseballPeriodTeamHomeIcon when the error is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
