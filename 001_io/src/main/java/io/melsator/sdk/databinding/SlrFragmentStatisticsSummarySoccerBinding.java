/*
 * Holds typed references to the views of the slr_fragment_statistics_summary_soccer layout.
 * inflate builds the view tree and passes its root to bind. bind looks up each required child by
 * id, stopping at the first one that is absent, and hands them to the private constructor. The
 * root itself is a NestedScrollView, so it serves as both rootView and slScroll. Callers use the
 * public final fields and getRoot instead of searching the tree.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentStatisticsSummarySoccerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned unchanged by getRoot. It is the same object as slScroll.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView slAwayScoreTV;

  @NonNull
  public final AppCompatImageView slAwayTeamIV;

  @NonNull
  public final AppCompatTextView slAwayTeamOddsTV;

  @NonNull
  public final AppCompatTextView slAwayTitleTV;

  @NonNull
  public final AppCompatTextView slDrawOddsTV;

  @NonNull
  public final AppCompatTextView slGameTimeTV;

  @NonNull
  public final AppCompatTextView slHomeScoreTV;

  @NonNull
  public final AppCompatImageView slHomeTeamIV;

  @NonNull
  public final AppCompatTextView slHomeTeamOddsTV;

  @NonNull
  public final AppCompatTextView slHomeTitleTV;

  /**
   * A ConstraintLayout Group, which applies visibility to the views it references as a set. Here
   * it is found by id and stored like any other child.
   */
  @NonNull
  public final Group slOddsGroup;

  @NonNull
  public final AppCompatTextView slOddsTV;

  @NonNull
  public final LinearLayoutCompat slPlayerStatsLL;

  @NonNull
  public final AppCompatTextView slPlayerTopTV;

  /**
   * This is the root view itself, cast rather than looked up, so it needs no id check and can
   * never be missing.
   */
  @NonNull
  public final NestedScrollView slScroll;

  /**
   * Typed as a plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View slSeparateLine;

  @NonNull
  public final LinearLayoutCompat slStatsLL;

  /**
   * Private, so bind is the only way to build an instance, and only once every required child has
   * been found; each field is set once here.
   */
  private SlrFragmentStatisticsSummarySoccerBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView slAwayScoreTV, @NonNull AppCompatImageView slAwayTeamIV,
      @NonNull AppCompatTextView slAwayTeamOddsTV, @NonNull AppCompatTextView slAwayTitleTV,
      @NonNull AppCompatTextView slDrawOddsTV, @NonNull AppCompatTextView slGameTimeTV,
      @NonNull AppCompatTextView slHomeScoreTV, @NonNull AppCompatImageView slHomeTeamIV,
      @NonNull AppCompatTextView slHomeTeamOddsTV, @NonNull AppCompatTextView slHomeTitleTV,
      @NonNull Group slOddsGroup, @NonNull AppCompatTextView slOddsTV,
      @NonNull LinearLayoutCompat slPlayerStatsLL, @NonNull AppCompatTextView slPlayerTopTV,
      @NonNull NestedScrollView slScroll, @NonNull View slSeparateLine,
      @NonNull LinearLayoutCompat slStatsLL) {
    this.rootView = rootView;
    this.slAwayScoreTV = slAwayScoreTV;
    this.slAwayTeamIV = slAwayTeamIV;
    this.slAwayTeamOddsTV = slAwayTeamOddsTV;
    this.slAwayTitleTV = slAwayTitleTV;
    this.slDrawOddsTV = slDrawOddsTV;
    this.slGameTimeTV = slGameTimeTV;
    this.slHomeScoreTV = slHomeScoreTV;
    this.slHomeTeamIV = slHomeTeamIV;
    this.slHomeTeamOddsTV = slHomeTeamOddsTV;
    this.slHomeTitleTV = slHomeTitleTV;
    this.slOddsGroup = slOddsGroup;
    this.slOddsTV = slOddsTV;
    this.slPlayerStatsLL = slPlayerStatsLL;
    this.slPlayerTopTV = slPlayerTopTV;
    this.slScroll = slScroll;
    this.slSeparateLine = slSeparateLine;
    this.slStatsLL = slStatsLL;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root gets no layout parameters from a parent
   * until the caller adds it somewhere.
   */
  @NonNull
  public static SlrFragmentStatisticsSummarySoccerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so that the inflater returns the layout's own root, which bind
   * casts to NestedScrollView; with true it would return parent instead. When attachToParent is
   * true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static SlrFragmentStatisticsSummarySoccerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_statistics_summary_soccer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentStatisticsSummarySoccerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, reports its resource name.
    int id;
    // id is assigned before each lookup, so after a break it holds the id that failed. If slOddsTV
    // is absent, the eleven earlier lookups succeed and the break leaves id at R.id.slOddsTV,
    // which the error message then names.
    missingId: {
      id = R.id.slAwayScoreTV;
      AppCompatTextView slAwayScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slAwayScoreTV == null) {
        break missingId;
      }

      id = R.id.slAwayTeamIV;
      AppCompatImageView slAwayTeamIV = ViewBindings.findChildViewById(rootView, id);
      if (slAwayTeamIV == null) {
        break missingId;
      }

      id = R.id.slAwayTeamOddsTV;
      AppCompatTextView slAwayTeamOddsTV = ViewBindings.findChildViewById(rootView, id);
      if (slAwayTeamOddsTV == null) {
        break missingId;
      }

      id = R.id.slAwayTitleTV;
      AppCompatTextView slAwayTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slAwayTitleTV == null) {
        break missingId;
      }

      id = R.id.slDrawOddsTV;
      AppCompatTextView slDrawOddsTV = ViewBindings.findChildViewById(rootView, id);
      if (slDrawOddsTV == null) {
        break missingId;
      }

      id = R.id.slGameTimeTV;
      AppCompatTextView slGameTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (slGameTimeTV == null) {
        break missingId;
      }

      id = R.id.slHomeScoreTV;
      AppCompatTextView slHomeScoreTV = ViewBindings.findChildViewById(rootView, id);
      if (slHomeScoreTV == null) {
        break missingId;
      }

      id = R.id.slHomeTeamIV;
      AppCompatImageView slHomeTeamIV = ViewBindings.findChildViewById(rootView, id);
      if (slHomeTeamIV == null) {
        break missingId;
      }

      id = R.id.slHomeTeamOddsTV;
      AppCompatTextView slHomeTeamOddsTV = ViewBindings.findChildViewById(rootView, id);
      if (slHomeTeamOddsTV == null) {
        break missingId;
      }

      id = R.id.slHomeTitleTV;
      AppCompatTextView slHomeTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slHomeTitleTV == null) {
        break missingId;
      }

      id = R.id.slOddsGroup;
      Group slOddsGroup = ViewBindings.findChildViewById(rootView, id);
      if (slOddsGroup == null) {
        break missingId;
      }

      id = R.id.slOddsTV;
      AppCompatTextView slOddsTV = ViewBindings.findChildViewById(rootView, id);
      if (slOddsTV == null) {
        break missingId;
      }

      id = R.id.slPlayerStatsLL;
      LinearLayoutCompat slPlayerStatsLL = ViewBindings.findChildViewById(rootView, id);
      if (slPlayerStatsLL == null) {
        break missingId;
      }

      id = R.id.slPlayerTopTV;
      AppCompatTextView slPlayerTopTV = ViewBindings.findChildViewById(rootView, id);
      if (slPlayerTopTV == null) {
        break missingId;
      }

      // No lookup and no id change here; if the root is not a NestedScrollView, this cast throws
      // ClassCastException before slSeparateLine is searched.
      NestedScrollView slScroll = (NestedScrollView) rootView;

      id = R.id.slSeparateLine;
      View slSeparateLine = ViewBindings.findChildViewById(rootView, id);
      if (slSeparateLine == null) {
        break missingId;
      }

      id = R.id.slStatsLL;
      LinearLayoutCompat slStatsLL = ViewBindings.findChildViewById(rootView, id);
      if (slStatsLL == null) {
        break missingId;
      }

      // rootView is cast again and passed in as both rootView and slScroll, so the two fields
      // refer to one object.
      return new SlrFragmentStatisticsSummarySoccerBinding((NestedScrollView) rootView,
          slAwayScoreTV, slAwayTeamIV, slAwayTeamOddsTV, slAwayTitleTV, slDrawOddsTV, slGameTimeTV,
          slHomeScoreTV, slHomeTeamIV, slHomeTeamOddsTV, slHomeTitleTV, slOddsGroup, slOddsTV,
          slPlayerStatsLL, slPlayerTopTV, slScroll, slSeparateLine, slStatsLL);
    }
    // This is reached only through a break, with id left at the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
