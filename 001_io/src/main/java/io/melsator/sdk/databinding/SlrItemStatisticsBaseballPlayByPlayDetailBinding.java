/*
 * Wraps the baseball play-by-play detail row: a ConstraintLayout with play text, away and home
 * points, and a FlexboxLayout container. Inflating builds the row from its layout resource, and
 * bind resolves the four children by id in a fixed order, throwing on the first absent one. Only a
 * full set produces a binding. Unlike the points row, the FlexboxLayout here is a child found by
 * lookup, not the root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import io.melsator.sdk.R;

public final class SlrItemStatisticsBaseballPlayByPlayDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slBaseballPlayByPlayPlayText;

  @NonNull
  public final TextView slBaseballPlayByPlayPointsAway;

  @NonNull
  public final TextView slBaseballPlayByPlayPointsHome;

  /**
   * Found as a descendant of the root; bind requires it to be present and of FlexboxLayout type.
   */
  @NonNull
  public final FlexboxLayout slBaseballplayByPlayDetails;

  private SlrItemStatisticsBaseballPlayByPlayDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slBaseballPlayByPlayPlayText,
      @NonNull TextView slBaseballPlayByPlayPointsAway,
      @NonNull TextView slBaseballPlayByPlayPointsHome,
      @NonNull FlexboxLayout slBaseballplayByPlayDetails) {
    this.rootView = rootView;
    this.slBaseballPlayByPlayPlayText = slBaseballPlayByPlayPlayText;
    this.slBaseballPlayByPlayPointsAway = slBaseballPlayByPlayPointsAway;
    this.slBaseballPlayByPlayPointsHome = slBaseballPlayByPlayPointsHome;
    this.slBaseballplayByPlayDetails = slBaseballplayByPlayDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemStatisticsBaseballPlayByPlayDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemStatisticsBaseballPlayByPlayDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; since addView is called on it afterwards, it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_item_statistics_baseball_play_by_play_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemStatisticsBaseballPlayByPlayDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup runs text, away, home, details; if both away and home points are absent, only the
      // away id is reported.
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

      id = R.id.slBaseballplayByPlayDetails;
      // The result is assigned to a FlexboxLayout, so a view with this id but another type fails
      // with ClassCastException before reaching the null check.
      FlexboxLayout slBaseballplayByPlayDetails = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballplayByPlayDetails == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SlrItemStatisticsBaseballPlayByPlayDetailBinding((ConstraintLayout) rootView,
          slBaseballPlayByPlayPlayText, slBaseballPlayByPlayPointsAway,
          slBaseballPlayByPlayPointsHome, slBaseballplayByPlayDetails);
    }
    // id still holds the id set just before the failing lookup, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
