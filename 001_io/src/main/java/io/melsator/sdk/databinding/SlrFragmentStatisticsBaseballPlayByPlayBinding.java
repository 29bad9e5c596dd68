/*
 * Binds the baseball play-by-play statistics layout to typed fields. Under a CoordinatorLayout
 * root it exposes an app bar, a collapsing toolbar, an event-teams info view, a button toggle
 * group, two buttons and a RecyclerView list. inflate loads
 * R.layout.slr_fragment_statistics_baseball_play_by_play and hands its root to bind. bind checks
 * seven children in a fixed order and fills the eighth field from the root itself. Any missing
 * child stops construction with an exception naming that child's id, so a returned binding never
 * holds a null field.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import io.melsator.common.views.EventTeamsInfoView;
import io.melsator.sdk.R;

public final class SlrFragmentStatisticsBaseballPlayByPlayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton slBaseballPlayByPlayAllPlaysBtn;

  @NonNull
  public final AppBarLayout slBaseballPlayByPlayAppBarLayout;

  @NonNull
  public final CollapsingToolbarLayout slBaseballPlayByPlayCollapsingToolbarLayout;

  /**
   * Holds the same object as rootView; bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final CoordinatorLayout slBaseballPlayByPlayCoordinatorLayout;

  @NonNull
  public final EventTeamsInfoView slBaseballPlayByPlayEventInfoView;

  @NonNull
  public final RecyclerView slBaseballPlayByPlayList;

  @NonNull
  public final MaterialButton slBaseballPlayByPlayScoringPlaysBtn;

  @NonNull
  public final MaterialButtonToggleGroup slBaseballPlayByPlayToggleGroup;

  private SlrFragmentStatisticsBaseballPlayByPlayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton slBaseballPlayByPlayAllPlaysBtn,
      @NonNull AppBarLayout slBaseballPlayByPlayAppBarLayout,
      @NonNull CollapsingToolbarLayout slBaseballPlayByPlayCollapsingToolbarLayout,
      @NonNull CoordinatorLayout slBaseballPlayByPlayCoordinatorLayout,
      @NonNull EventTeamsInfoView slBaseballPlayByPlayEventInfoView,
      @NonNull RecyclerView slBaseballPlayByPlayList,
      @NonNull MaterialButton slBaseballPlayByPlayScoringPlaysBtn,
      @NonNull MaterialButtonToggleGroup slBaseballPlayByPlayToggleGroup) {
    this.rootView = rootView;
    this.slBaseballPlayByPlayAllPlaysBtn = slBaseballPlayByPlayAllPlaysBtn;
    this.slBaseballPlayByPlayAppBarLayout = slBaseballPlayByPlayAppBarLayout;
    this.slBaseballPlayByPlayCollapsingToolbarLayout = slBaseballPlayByPlayCollapsingToolbarLayout;
    this.slBaseballPlayByPlayCoordinatorLayout = slBaseballPlayByPlayCoordinatorLayout;
    this.slBaseballPlayByPlayEventInfoView = slBaseballPlayByPlayEventInfoView;
    this.slBaseballPlayByPlayList = slBaseballPlayByPlayList;
    this.slBaseballPlayByPlayScoringPlaysBtn = slBaseballPlayByPlayScoringPlaysBtn;
    this.slBaseballPlayByPlayToggleGroup = slBaseballPlayByPlayToggleGroup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentStatisticsBaseballPlayByPlayBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, for callers that place the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentStatisticsBaseballPlayByPlayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the parent only supplies layout
    // parameters for the root. Attaching happens below when attachToParent is true, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.slr_fragment_statistics_baseball_play_by_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentStatisticsBaseballPlayByPlayBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.slBaseballPlayByPlayAllPlaysBtn;
      // Lookups run in field order. If both buttons were missing, only
      // slBaseballPlayByPlayAllPlaysBtn would be named, because the block exits at the first null.
      MaterialButton slBaseballPlayByPlayAllPlaysBtn = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlayAllPlaysBtn == null) {
        break missingId;
      }

      id = R.id.slBaseballPlayByPlayAppBarLayout;
      AppBarLayout slBaseballPlayByPlayAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlayAppBarLayout == null) {
        break missingId;
      }

      id = R.id.slBaseballPlayByPlayCollapsingToolbarLayout;
      CollapsingToolbarLayout slBaseballPlayByPlayCollapsingToolbarLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlayCollapsingToolbarLayout == null) {
        break missingId;
      }

      // Taken from the root by a cast, since findChildViewById searches only the root's children.
      // A root that is not a CoordinatorLayout throws ClassCastException here, before the
      // remaining lookups run.
      CoordinatorLayout slBaseballPlayByPlayCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.slBaseballPlayByPlayEventInfoView;
      EventTeamsInfoView slBaseballPlayByPlayEventInfoView = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlayEventInfoView == null) {
        break missingId;
      }

      id = R.id.slBaseballPlayByPlayList;
      RecyclerView slBaseballPlayByPlayList = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlayList == null) {
        break missingId;
      }

      id = R.id.slBaseballPlayByPlayScoringPlaysBtn;
      MaterialButton slBaseballPlayByPlayScoringPlaysBtn = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlayScoringPlaysBtn == null) {
        break missingId;
      }

      id = R.id.slBaseballPlayByPlayToggleGroup;
      MaterialButtonToggleGroup slBaseballPlayByPlayToggleGroup =
          ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPlayByPlayToggleGroup == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, so rootView and
      // slBaseballPlayByPlayCoordinatorLayout end up as the same instance.
      return new SlrFragmentStatisticsBaseballPlayByPlayBinding((CoordinatorLayout) rootView,
          slBaseballPlayByPlayAllPlaysBtn, slBaseballPlayByPlayAppBarLayout,
          slBaseballPlayByPlayCollapsingToolbarLayout, slBaseballPlayByPlayCoordinatorLayout,
          slBaseballPlayByPlayEventInfoView, slBaseballPlayByPlayList,
          slBaseballPlayByPlayScoringPlaysBtn, slBaseballPlayByPlayToggleGroup);
    }
    // Reached only through break, with id left at the lookup that failed, for example
    // R.id.slBaseballPlayByPlayList when the list is absent; getResourceName turns that id into
    // its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
