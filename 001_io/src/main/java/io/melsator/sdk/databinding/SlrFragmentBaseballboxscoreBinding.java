/*
 * Collects the views of R.layout.slr_fragment_baseballboxscore, whose root is a NestedScrollView,
 * into typed non-null fields. inflate builds the tree and passes its root to bind. bind looks up
 * thirteen required children by id, casts the root once more for slrScrollView, and then calls the
 * private constructor. The left and right sets of one MaterialButton and three TextViews match
 * each other in type and are looked up in the same order. The first missing child stops bind with
 * a NullPointerException that names its id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import io.melsator.common.views.EventTeamsInfoView;
import io.melsator.sdk.R;
import io.melsator.sdk.statistics.baseball.StatisticsBaseballPeriodsView;

/**
 * Thirteen fields come from child lookups and one, slrScrollView, is the root itself; no field
 * wraps an included layout, so each one is a plain view.
 */
public final class SlrFragmentBaseballboxscoreBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same object as slrScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A custom view class from io.melsator.common.views; the lookup's typed assignment throws
   * ClassCastException if the view with this id is of another class.
   */
  @NonNull
  public final EventTeamsInfoView slBaseballBoxScoreEventInfoView;

  @NonNull
  public final ConstraintLayout slBaseballBoxScoreHeader;

  @NonNull
  public final MaterialButton slBaseballBoxScoreLeftButton;

  @NonNull
  public final TextView slBaseballBoxScoreLeftPitcherNameHits;

  @NonNull
  public final TextView slBaseballBoxScoreLeftPitcherPoints;

  @NonNull
  public final TextView slBaseballBoxScoreLeftPitcherWinStatus;

  @NonNull
  public final RecyclerView slBaseballBoxScoreList;

  /**
   * The field name ends in MiscView, but its type is StatisticsBaseballPeriodsView, and the type
   * is what the assignment in bind enforces.
   */
  @NonNull
  public final StatisticsBaseballPeriodsView slBaseballBoxScoreMiscView;

  @NonNull
  public final MaterialButton slBaseballBoxScoreRightButton;

  @NonNull
  public final TextView slBaseballBoxScoreRightPitcherNameHits;

  @NonNull
  public final TextView slBaseballBoxScoreRightPitcherPoints;

  @NonNull
  public final TextView slBaseballBoxScoreRightPitcherWinStatus;

  /**
   * bind finds this group and both MaterialButtons each by their own id and does not check which
   * parent each button has.
   */
  @NonNull
  public final MaterialButtonToggleGroup slBaseballBoxScoreToggleGroup;

  /**
   * Not a child: bind sets it by casting rootView, so it and getRoot return the same object.
   */
  @NonNull
  public final NestedScrollView slrScrollView;

  /**
   * Private, so instances come only from bind once all fourteen views are in hand; it stores them
   * and checks nothing.
   */
  private SlrFragmentBaseballboxscoreBinding(@NonNull NestedScrollView rootView,
      @NonNull EventTeamsInfoView slBaseballBoxScoreEventInfoView,
      @NonNull ConstraintLayout slBaseballBoxScoreHeader,
      @NonNull MaterialButton slBaseballBoxScoreLeftButton,
      @NonNull TextView slBaseballBoxScoreLeftPitcherNameHits,
      @NonNull TextView slBaseballBoxScoreLeftPitcherPoints,
      @NonNull TextView slBaseballBoxScoreLeftPitcherWinStatus,
      @NonNull RecyclerView slBaseballBoxScoreList,
      @NonNull StatisticsBaseballPeriodsView slBaseballBoxScoreMiscView,
      @NonNull MaterialButton slBaseballBoxScoreRightButton,
      @NonNull TextView slBaseballBoxScoreRightPitcherNameHits,
      @NonNull TextView slBaseballBoxScoreRightPitcherPoints,
      @NonNull TextView slBaseballBoxScoreRightPitcherWinStatus,
      @NonNull MaterialButtonToggleGroup slBaseballBoxScoreToggleGroup,
      @NonNull NestedScrollView slrScrollView) {
    this.rootView = rootView;
    this.slBaseballBoxScoreEventInfoView = slBaseballBoxScoreEventInfoView;
    this.slBaseballBoxScoreHeader = slBaseballBoxScoreHeader;
    this.slBaseballBoxScoreLeftButton = slBaseballBoxScoreLeftButton;
    this.slBaseballBoxScoreLeftPitcherNameHits = slBaseballBoxScoreLeftPitcherNameHits;
    this.slBaseballBoxScoreLeftPitcherPoints = slBaseballBoxScoreLeftPitcherPoints;
    this.slBaseballBoxScoreLeftPitcherWinStatus = slBaseballBoxScoreLeftPitcherWinStatus;
    this.slBaseballBoxScoreList = slBaseballBoxScoreList;
    this.slBaseballBoxScoreMiscView = slBaseballBoxScoreMiscView;
    this.slBaseballBoxScoreRightButton = slBaseballBoxScoreRightButton;
    this.slBaseballBoxScoreRightPitcherNameHits = slBaseballBoxScoreRightPitcherNameHits;
    this.slBaseballBoxScoreRightPitcherPoints = slBaseballBoxScoreRightPitcherPoints;
    this.slBaseballBoxScoreRightPitcherWinStatus = slBaseballBoxScoreRightPitcherWinStatus;
    this.slBaseballBoxScoreToggleGroup = slBaseballBoxScoreToggleGroup;
    this.slrScrollView = slrScrollView;
  }

  /**
   * Typed as NestedScrollView because bind casts the root to that type before calling the
   * constructor.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentBaseballboxscoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it;
   * otherwise parent only supplies layout params.
   */
  @NonNull
  public static SlrFragmentBaseballboxscoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the attach flag false, the inflater returns the layout's own root rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.slr_fragment_baseballboxscore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared, and the first null one ends the search. The
   * NestedScrollView cast of the root comes only after all thirteen lookups succeed, so a root of
   * the wrong type fails there with ClassCastException, not earlier.
   */
  @NonNull
  public static SlrFragmentBaseballboxscoreBinding bind(@NonNull View rootView) {
    // Written before each lookup so that, after a break, it names the view that was missing.
    int id;
    // Any failed lookup breaks to the error path after this block; the return inside it runs only
    // when every lookup succeeds.
    missingId: {
      id = R.id.slBaseballBoxScoreEventInfoView;
      EventTeamsInfoView slBaseballBoxScoreEventInfoView = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreEventInfoView == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreHeader;
      ConstraintLayout slBaseballBoxScoreHeader = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreHeader == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreLeftButton;
      MaterialButton slBaseballBoxScoreLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreLeftButton == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreLeftPitcherNameHits;
      TextView slBaseballBoxScoreLeftPitcherNameHits = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreLeftPitcherNameHits == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreLeftPitcherPoints;
      TextView slBaseballBoxScoreLeftPitcherPoints = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreLeftPitcherPoints == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreLeftPitcherWinStatus;
      TextView slBaseballBoxScoreLeftPitcherWinStatus = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreLeftPitcherWinStatus == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreList;
      RecyclerView slBaseballBoxScoreList = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreList == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreMiscView;
      StatisticsBaseballPeriodsView slBaseballBoxScoreMiscView = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreMiscView == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreRightButton;
      MaterialButton slBaseballBoxScoreRightButton = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreRightButton == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreRightPitcherNameHits;
      TextView slBaseballBoxScoreRightPitcherNameHits = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreRightPitcherNameHits == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreRightPitcherPoints;
      TextView slBaseballBoxScoreRightPitcherPoints = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreRightPitcherPoints == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreRightPitcherWinStatus;
      TextView slBaseballBoxScoreRightPitcherWinStatus = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreRightPitcherWinStatus == null) {
        break missingId;
      }

      id = R.id.slBaseballBoxScoreToggleGroup;
      MaterialButtonToggleGroup slBaseballBoxScoreToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballBoxScoreToggleGroup == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a NestedScrollView; the constructor
      // call repeats the same cast for rootView.
      NestedScrollView slrScrollView = (NestedScrollView) rootView;

      // All arguments here are non-null, because each lookup result was checked before control got
      // this far.
      return new SlrFragmentBaseballboxscoreBinding((NestedScrollView) rootView,
          slBaseballBoxScoreEventInfoView, slBaseballBoxScoreHeader, slBaseballBoxScoreLeftButton,
          slBaseballBoxScoreLeftPitcherNameHits, slBaseballBoxScoreLeftPitcherPoints,
          slBaseballBoxScoreLeftPitcherWinStatus, slBaseballBoxScoreList,
          slBaseballBoxScoreMiscView, slBaseballBoxScoreRightButton,
          slBaseballBoxScoreRightPitcherNameHits, slBaseballBoxScoreRightPitcherPoints,
          slBaseballBoxScoreRightPitcherWinStatus, slBaseballBoxScoreToggleGroup, slrScrollView);
    }
    // Example: if only slBaseballBoxScoreRightPitcherPoints is absent, the ten lookups before it
    // pass and id holds its id when the break runs, so the message names it.
    // slBaseballBoxScoreRightPitcherWinStatus and slBaseballBoxScoreToggleGroup are then never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
