/*
 * Gives typed access to the slr_item_game_event_score layout: a ConstraintLayout root with fifteen
 * children, held as public final fields. The children are one nested ConstraintLayout, four
 * ImageViews and ten TextViews. inflate builds the layout and hands it to bind, and bind can also
 * wrap a view inflated elsewhere. bind resolves the children in the alphabetical order of their
 * field names and stops at the first missing one. It then throws NullPointerException with that
 * view's resource name, so an instance exists only when all fifteen were found.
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

public final class SlrItemGameEventScoreBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives. Returned only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout slBasketballScoreAdditionalInfoHolder;

  @NonNull
  public final ImageView slBasketballScoreAwayLogoIV;

  @NonNull
  public final TextView slBasketballScoreAwayNameTV;

  @NonNull
  public final TextView slBasketballScoreAwayNumTV;

  @NonNull
  public final ImageView slBasketballScoreAwayWonIV;

  @NonNull
  public final TextView slBasketballScoreFinalTV;

  @NonNull
  public final ImageView slBasketballScoreHomeLogoIV;

  @NonNull
  public final TextView slBasketballScoreHomeNameTV;

  @NonNull
  public final TextView slBasketballScoreHomeNumTV;

  @NonNull
  public final ImageView slBasketballScoreHomeWonIV;

  @NonNull
  public final TextView slBasketballScoreLiveIndicatorTV;

  @NonNull
  public final TextView slBasketballScoreScheduleClientFavouritePointSpreadTV;

  @NonNull
  public final TextView slBasketballScoreScheduleClientNameTV;

  @NonNull
  public final TextView slBasketballScoreScheduleTV;

  @NonNull
  public final TextView slBasketballScoreWatchBtnTV;

  /**
   * Parameters are positional: ten are TextView and four are ImageView. Swapping two of them in
   * bind's call, such as the home and away number views, still compiles but binds a field to the
   * wrong view. Adding a view means extending this list, the fields and bind's call in the same
   * order.
   */
  private SlrItemGameEventScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout slBasketballScoreAdditionalInfoHolder,
      @NonNull ImageView slBasketballScoreAwayLogoIV,
      @NonNull TextView slBasketballScoreAwayNameTV, @NonNull TextView slBasketballScoreAwayNumTV,
      @NonNull ImageView slBasketballScoreAwayWonIV, @NonNull TextView slBasketballScoreFinalTV,
      @NonNull ImageView slBasketballScoreHomeLogoIV,
      @NonNull TextView slBasketballScoreHomeNameTV, @NonNull TextView slBasketballScoreHomeNumTV,
      @NonNull ImageView slBasketballScoreHomeWonIV,
      @NonNull TextView slBasketballScoreLiveIndicatorTV,
      @NonNull TextView slBasketballScoreScheduleClientFavouritePointSpreadTV,
      @NonNull TextView slBasketballScoreScheduleClientNameTV,
      @NonNull TextView slBasketballScoreScheduleTV,
      @NonNull TextView slBasketballScoreWatchBtnTV) {
    this.rootView = rootView;
    this.slBasketballScoreAdditionalInfoHolder = slBasketballScoreAdditionalInfoHolder;
    this.slBasketballScoreAwayLogoIV = slBasketballScoreAwayLogoIV;
    this.slBasketballScoreAwayNameTV = slBasketballScoreAwayNameTV;
    this.slBasketballScoreAwayNumTV = slBasketballScoreAwayNumTV;
    this.slBasketballScoreAwayWonIV = slBasketballScoreAwayWonIV;
    this.slBasketballScoreFinalTV = slBasketballScoreFinalTV;
    this.slBasketballScoreHomeLogoIV = slBasketballScoreHomeLogoIV;
    this.slBasketballScoreHomeNameTV = slBasketballScoreHomeNameTV;
    this.slBasketballScoreHomeNumTV = slBasketballScoreHomeNumTV;
    this.slBasketballScoreHomeWonIV = slBasketballScoreHomeWonIV;
    this.slBasketballScoreLiveIndicatorTV = slBasketballScoreLiveIndicatorTV;
    this.slBasketballScoreScheduleClientFavouritePointSpreadTV = slBasketballScoreScheduleClientFavouritePointSpreadTV;
    this.slBasketballScoreScheduleClientNameTV = slBasketballScoreScheduleClientNameTV;
    this.slBasketballScoreScheduleTV = slBasketballScoreScheduleTV;
    this.slBasketballScoreWatchBtnTV = slBasketballScoreWatchBtnTV;
  }

  /**
   * Returns the very view bind received, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemGameEventScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root comes back with no container and no layout
    // params built from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemGameEventScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the inflater returns the layout's own root rather than parent. The
    // optional add follows, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_item_game_event_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemGameEventScoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup overwrites id before searching, so on a break id identifies exactly the view
    // that failed. Across fifteen lookups, at most one missing view is reported per call.
    missingId: {
      id = R.id.slBasketballScoreAdditionalInfoHolder;
      ConstraintLayout slBasketballScoreAdditionalInfoHolder = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoreAdditionalInfoHolder == null) {
        break missingId;
      }

      id = R.id.slBasketballScoreAwayLogoIV;
      ImageView slBasketballScoreAwayLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoreAwayLogoIV == null) {
        break missingId;
      }

      id = R.id.slBasketballScoreAwayNameTV;
      TextView slBasketballScoreAwayNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoreAwayNameTV == null) {
        break missingId;
      }

      id = R.id.slBasketballScoreAwayNumTV;
      TextView slBasketballScoreAwayNumTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoreAwayNumTV == null) {
        break missingId;
      }

      id = R.id.slBasketballScoreAwayWonIV;
      ImageView slBasketballScoreAwayWonIV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoreAwayWonIV == null) {
        break missingId;
      }

      id = R.id.slBasketballScoreFinalTV;
      TextView slBasketballScoreFinalTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoreFinalTV == null) {
        break missingId;
      }

      id = R.id.slBasketballScoreHomeLogoIV;
      ImageView slBasketballScoreHomeLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoreHomeLogoIV == null) {
        break missingId;
      }

      id = R.id.slBasketballScoreHomeNameTV;
      TextView slBasketballScoreHomeNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoreHomeNameTV == null) {
        break missingId;
      }

      id = R.id.slBasketballScoreHomeNumTV;
      TextView slBasketballScoreHomeNumTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoreHomeNumTV == null) {
        break missingId;
      }

      id = R.id.slBasketballScoreHomeWonIV;
      ImageView slBasketballScoreHomeWonIV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoreHomeWonIV == null) {
        break missingId;
      }

      id = R.id.slBasketballScoreLiveIndicatorTV;
      TextView slBasketballScoreLiveIndicatorTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoreLiveIndicatorTV == null) {
        break missingId;
      }

      id = R.id.slBasketballScoreScheduleClientFavouritePointSpreadTV;
      TextView slBasketballScoreScheduleClientFavouritePointSpreadTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoreScheduleClientFavouritePointSpreadTV == null) {
        break missingId;
      }

      id = R.id.slBasketballScoreScheduleClientNameTV;
      TextView slBasketballScoreScheduleClientNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoreScheduleClientNameTV == null) {
        break missingId;
      }

      id = R.id.slBasketballScoreScheduleTV;
      TextView slBasketballScoreScheduleTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoreScheduleTV == null) {
        break missingId;
      }

      id = R.id.slBasketballScoreWatchBtnTV;
      TextView slBasketballScoreWatchBtnTV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballScoreWatchBtnTV == null) {
        break missingId;
      }

      // All fifteen locals are non-null here. The only failure still possible is
      // ClassCastException if rootView is not a ConstraintLayout.
      return new SlrItemGameEventScoreBinding((ConstraintLayout) rootView,
          slBasketballScoreAdditionalInfoHolder, slBasketballScoreAwayLogoIV,
          slBasketballScoreAwayNameTV, slBasketballScoreAwayNumTV, slBasketballScoreAwayWonIV,
          slBasketballScoreFinalTV, slBasketballScoreHomeLogoIV, slBasketballScoreHomeNameTV,
          slBasketballScoreHomeNumTV, slBasketballScoreHomeWonIV, slBasketballScoreLiveIndicatorTV,
          slBasketballScoreScheduleClientFavouritePointSpreadTV, slBasketballScoreScheduleClientNameTV,
          slBasketballScoreScheduleTV, slBasketballScoreWatchBtnTV);
    }
    // Suppose a layout lacks both slBasketballScoreFinalTV and slBasketballScoreWatchBtnTV. bind
    // passes the first five lookups, breaks at the sixth, and the message names only
    // slBasketballScoreFinalTV. The other missing view shows up only after that one is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
