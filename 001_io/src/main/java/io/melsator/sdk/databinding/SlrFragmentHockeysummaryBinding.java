/*
 * Holds typed references to the child views of the slr_fragment_hockeysummary layout, whose root
 * is a NestedScrollView. inflate inflates the layout and passes its root to bind. bind looks up
 * eleven children by id in the order of the fields, and it fails on the first one that is absent,
 * naming its id. Eight of these fields share one stats view type and are told apart only by id.
 * The RecyclerView is found here but gets no adapter or layout manager, so callers must set those
 * up.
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

public final class SlrFragmentHockeysummaryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EventTeamsInfoView slHockeyEventTeamsInfoView;

  /**
   * This field and the seven after it have the same type. Each is bound only by its own id, so a
   * mixed-up id in the layout would show the wrong stat with no error.
   */
  @NonNull
  public final SLRStatsPercentageView slHockeySummaryTableBlocksSPV;

  @NonNull
  public final SLRStatsPercentageView slHockeySummaryTableFaceOffPV;

  @NonNull
  public final SLRStatsPercentageView slHockeySummaryTableGiveawaysSPV;

  @NonNull
  public final SLRStatsPercentageView slHockeySummaryTableHitsSPV;

  @NonNull
  public final SLRStatsPercentageView slHockeySummaryTablePenaltyMinutesSPV;

  @NonNull
  public final SLRStatsPercentageView slHockeySummaryTablePowerplayPV;

  @NonNull
  public final SLRStatsPercentageView slHockeySummaryTableShotsInGoalSPV;

  @NonNull
  public final SLRStatsPercentageView slHockeySummaryTableTakeawaysSPV;

  /**
   * Only the reference is captured here; it gets no adapter or layout manager, so callers must
   * attach both before any rows appear.
   */
  @NonNull
  public final RecyclerView slHockeyTopPerformersRV;

  @NonNull
  public final TextView slTopPerformersLabel;

  /**
   * This is the same object as rootView, exposed publicly, while rootView stays private behind
   * getRoot.
   */
  @NonNull
  public final NestedScrollView slrScrollView;

  private SlrFragmentHockeysummaryBinding(@NonNull NestedScrollView rootView,
      @NonNull EventTeamsInfoView slHockeyEventTeamsInfoView,
      @NonNull SLRStatsPercentageView slHockeySummaryTableBlocksSPV,
      @NonNull SLRStatsPercentageView slHockeySummaryTableFaceOffPV,
      @NonNull SLRStatsPercentageView slHockeySummaryTableGiveawaysSPV,
      @NonNull SLRStatsPercentageView slHockeySummaryTableHitsSPV,
      @NonNull SLRStatsPercentageView slHockeySummaryTablePenaltyMinutesSPV,
      @NonNull SLRStatsPercentageView slHockeySummaryTablePowerplayPV,
      @NonNull SLRStatsPercentageView slHockeySummaryTableShotsInGoalSPV,
      @NonNull SLRStatsPercentageView slHockeySummaryTableTakeawaysSPV,
      @NonNull RecyclerView slHockeyTopPerformersRV, @NonNull TextView slTopPerformersLabel,
      @NonNull NestedScrollView slrScrollView) {
    this.rootView = rootView;
    this.slHockeyEventTeamsInfoView = slHockeyEventTeamsInfoView;
    this.slHockeySummaryTableBlocksSPV = slHockeySummaryTableBlocksSPV;
    this.slHockeySummaryTableFaceOffPV = slHockeySummaryTableFaceOffPV;
    this.slHockeySummaryTableGiveawaysSPV = slHockeySummaryTableGiveawaysSPV;
    this.slHockeySummaryTableHitsSPV = slHockeySummaryTableHitsSPV;
    this.slHockeySummaryTablePenaltyMinutesSPV = slHockeySummaryTablePenaltyMinutesSPV;
    this.slHockeySummaryTablePowerplayPV = slHockeySummaryTablePowerplayPV;
    this.slHockeySummaryTableShotsInGoalSPV = slHockeySummaryTableShotsInGoalSPV;
    this.slHockeySummaryTableTakeawaysSPV = slHockeySummaryTableTakeawaysSPV;
    this.slHockeyTopPerformersRV = slHockeyTopPerformersRV;
    this.slTopPerformersLabel = slTopPerformersLabel;
    this.slrScrollView = slrScrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentHockeysummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and false, so the root is inflated without parent layout params
    // and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentHockeysummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, addView does it and parent must
    // not be null.
    View root = inflater.inflate(R.layout.slr_fragment_hockeysummary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentHockeysummaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the error below.
    int id;
    missingId: {
      // Each lookup sets id before it searches, so a break leaves id pointing at the failed view.
      // With only slTopPerformersLabel absent, ten lookups succeed and the message names that
      // label.
      id = R.id.slHockeyEventTeamsInfoView;
      // findChildViewById searches the views below rootView. The result is assigned to the
      // declared type without a check, so a view of another class under this id raises
      // ClassCastException.
      EventTeamsInfoView slHockeyEventTeamsInfoView = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyEventTeamsInfoView == null) {
        break missingId;
      }

      id = R.id.slHockeySummaryTableBlocksSPV;
      SLRStatsPercentageView slHockeySummaryTableBlocksSPV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeySummaryTableBlocksSPV == null) {
        break missingId;
      }

      id = R.id.slHockeySummaryTableFaceOffPV;
      SLRStatsPercentageView slHockeySummaryTableFaceOffPV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeySummaryTableFaceOffPV == null) {
        break missingId;
      }

      id = R.id.slHockeySummaryTableGiveawaysSPV;
      SLRStatsPercentageView slHockeySummaryTableGiveawaysSPV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeySummaryTableGiveawaysSPV == null) {
        break missingId;
      }

      id = R.id.slHockeySummaryTableHitsSPV;
      SLRStatsPercentageView slHockeySummaryTableHitsSPV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeySummaryTableHitsSPV == null) {
        break missingId;
      }

      id = R.id.slHockeySummaryTablePenaltyMinutesSPV;
      SLRStatsPercentageView slHockeySummaryTablePenaltyMinutesSPV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeySummaryTablePenaltyMinutesSPV == null) {
        break missingId;
      }

      id = R.id.slHockeySummaryTablePowerplayPV;
      SLRStatsPercentageView slHockeySummaryTablePowerplayPV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeySummaryTablePowerplayPV == null) {
        break missingId;
      }

      id = R.id.slHockeySummaryTableShotsInGoalSPV;
      SLRStatsPercentageView slHockeySummaryTableShotsInGoalSPV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeySummaryTableShotsInGoalSPV == null) {
        break missingId;
      }

      id = R.id.slHockeySummaryTableTakeawaysSPV;
      SLRStatsPercentageView slHockeySummaryTableTakeawaysSPV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeySummaryTableTakeawaysSPV == null) {
        break missingId;
      }

      id = R.id.slHockeyTopPerformersRV;
      RecyclerView slHockeyTopPerformersRV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyTopPerformersRV == null) {
        break missingId;
      }

      id = R.id.slTopPerformersLabel;
      TextView slTopPerformersLabel = ViewBindings.findChildViewById(rootView, id);
      if (slTopPerformersLabel == null) {
        break missingId;
      }

      // The scroll view is the root itself, so no lookup can fail for it. The cast fails with
      // ClassCastException if the layout's root is a different type.
      NestedScrollView slrScrollView = (NestedScrollView) rootView;

      // rootView appears twice in this call, so rootView and slrScrollView end up holding the same
      // instance.
      return new SlrFragmentHockeysummaryBinding((NestedScrollView) rootView,
          slHockeyEventTeamsInfoView, slHockeySummaryTableBlocksSPV,
          slHockeySummaryTableFaceOffPV, slHockeySummaryTableGiveawaysSPV,
          slHockeySummaryTableHitsSPV, slHockeySummaryTablePenaltyMinutesSPV,
          slHockeySummaryTablePowerplayPV, slHockeySummaryTableShotsInGoalSPV,
          slHockeySummaryTableTakeawaysSPV, slHockeyTopPerformersRV, slTopPerformersLabel,
          slrScrollView);
    }
    // The numeric id is turned into a name of the form package:id/entry, so the thrown message
    // names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
