/*
 * Binds the game summary layout, rooted at a NestedScrollView, to typed fields: a teams info view,
 * five percentage stat views, a top performers list with its label, and the scroll view. The
 * inflate overloads produce the root and pass it to bind. bind resolves eight children by id in a
 * fixed order, and the first one that is absent stops the scan and is named in a
 * NullPointerException. The root fills both rootView and slrScrollView instead of being looked up.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.EventTeamsInfoView;
import io.melsator.common.views.SLRStatsPercentageView;
import io.melsator.sdk.R;

public final class SlrFragmentBasketballsummaryBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as slrScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EventTeamsInfoView slBasketballEventTeamsInfoView;

  /**
   * One of five fields sharing the SLRStatsPercentageView type. Each is matched only by its own
   * id, so the type check alone can't tell them apart.
   */
  @NonNull
  public final SLRStatsPercentageView slBasketballSummaryTable3PointPV;

  @NonNull
  public final SLRStatsPercentageView slBasketballSummaryTableAssistSPV;

  @NonNull
  public final SLRStatsPercentageView slBasketballSummaryTableFieldGoalSPV;

  @NonNull
  public final SLRStatsPercentageView slBasketballSummaryTableFreeThrowPV;

  @NonNull
  public final SLRStatsPercentageView slBasketballSummaryTableReboundSPV;

  @NonNull
  public final RecyclerView slBasketballTopPerformersRV;

  @NonNull
  public final TextView slTopPerformersLabel;

  /**
   * Set from the cast root, not from a lookup, so it is the same view as rootView.
   */
  @NonNull
  public final NestedScrollView slrScrollView;

  private SlrFragmentBasketballsummaryBinding(@NonNull NestedScrollView rootView,
      @NonNull EventTeamsInfoView slBasketballEventTeamsInfoView,
      @NonNull SLRStatsPercentageView slBasketballSummaryTable3PointPV,
      @NonNull SLRStatsPercentageView slBasketballSummaryTableAssistSPV,
      @NonNull SLRStatsPercentageView slBasketballSummaryTableFieldGoalSPV,
      @NonNull SLRStatsPercentageView slBasketballSummaryTableFreeThrowPV,
      @NonNull SLRStatsPercentageView slBasketballSummaryTableReboundSPV,
      @NonNull RecyclerView slBasketballTopPerformersRV, @NonNull TextView slTopPerformersLabel,
      @NonNull NestedScrollView slrScrollView) {
    this.rootView = rootView;
    this.slBasketballEventTeamsInfoView = slBasketballEventTeamsInfoView;
    this.slBasketballSummaryTable3PointPV = slBasketballSummaryTable3PointPV;
    this.slBasketballSummaryTableAssistSPV = slBasketballSummaryTableAssistSPV;
    this.slBasketballSummaryTableFieldGoalSPV = slBasketballSummaryTableFieldGoalSPV;
    this.slBasketballSummaryTableFreeThrowPV = slBasketballSummaryTableFreeThrowPV;
    this.slBasketballSummaryTableReboundSPV = slBasketballSummaryTableReboundSPV;
    this.slBasketballTopPerformersRV = slBasketballTopPerformersRV;
    this.slTopPerformersLabel = slTopPerformersLabel;
    this.slrScrollView = slrScrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentBasketballsummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentBasketballsummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_basketballsummary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentBasketballsummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order, and a null breaks to the throw after this block. For
    // example, with the rebound view and the label both missing, the message names
    // slBasketballSummaryTableReboundSPV, because it is checked first.
    missingId: {
      id = R.id.slBasketballEventTeamsInfoView;
      EventTeamsInfoView slBasketballEventTeamsInfoView = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballEventTeamsInfoView == null) {
        break missingId;
      }

      id = R.id.slBasketballSummaryTable3PointPV;
      SLRStatsPercentageView slBasketballSummaryTable3PointPV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballSummaryTable3PointPV == null) {
        break missingId;
      }

      id = R.id.slBasketballSummaryTableAssistSPV;
      SLRStatsPercentageView slBasketballSummaryTableAssistSPV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballSummaryTableAssistSPV == null) {
        break missingId;
      }

      id = R.id.slBasketballSummaryTableFieldGoalSPV;
      SLRStatsPercentageView slBasketballSummaryTableFieldGoalSPV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballSummaryTableFieldGoalSPV == null) {
        break missingId;
      }

      id = R.id.slBasketballSummaryTableFreeThrowPV;
      SLRStatsPercentageView slBasketballSummaryTableFreeThrowPV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballSummaryTableFreeThrowPV == null) {
        break missingId;
      }

      id = R.id.slBasketballSummaryTableReboundSPV;
      SLRStatsPercentageView slBasketballSummaryTableReboundSPV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballSummaryTableReboundSPV == null) {
        break missingId;
      }

      id = R.id.slBasketballTopPerformersRV;
      RecyclerView slBasketballTopPerformersRV = ViewBindings.findChildViewById(rootView, id);
      if (slBasketballTopPerformersRV == null) {
        break missingId;
      }

      id = R.id.slTopPerformersLabel;
      TextView slTopPerformersLabel = ViewBindings.findChildViewById(rootView, id);
      if (slTopPerformersLabel == null) {
        break missingId;
      }

      // The cast comes after all eight lookups, so a root that isn't a NestedScrollView throws
      // ClassCastException only once every child has been found.
      NestedScrollView slrScrollView = (NestedScrollView) rootView;

      // The root is passed twice, as rootView and as slrScrollView.
      return new SlrFragmentBasketballsummaryBinding((NestedScrollView) rootView,
          slBasketballEventTeamsInfoView, slBasketballSummaryTable3PointPV,
          slBasketballSummaryTableAssistSPV, slBasketballSummaryTableFieldGoalSPV,
          slBasketballSummaryTableFreeThrowPV, slBasketballSummaryTableReboundSPV,
          slBasketballTopPerformersRV, slTopPerformersLabel, slrScrollView);
    }
    // id is the value from the failed lookup, and getResourceName converts it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
