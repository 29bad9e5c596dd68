/*
 * Binds the views of the slr_fragment_stream_layer layout to typed fields, so callers can reach
 * them without doing their own lookups. The inflate overloads build the view tree and hand it to
 * bind. bind finds each child by id and either throws a NullPointerException naming the first
 * missing required view, or passes every result to the private constructor. Fields marked
 * @Nullable hold lookups that may come back null and are stored as found, while the others are
 * checked before construction. All fields are final, so the references never change after binding.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLRMenuButton;
import io.melsator.common.views.SLRRippleView;
import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.common.views.whoswatchingview.WhosWatchingView;
import io.melsator.sdk.R;
import io.melsator.sdk.games.leaderboard.MelsaTorGamesPointsView;
import io.melsator.sdk.main.menu.MenuView;
import io.melsator.sdk.main.notifications.NotificationsLayout;

public final class SlrFragmentMelsaTorBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so the root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout slAdvertisingVideoViewHolder;

  @NonNull
  public final View slBackToWpBtn;

  @Nullable
  public final View slBgView;

  @Nullable
  public final Space slBottomGuideline;

  @NonNull
  public final MelsaTorGamesPointsView slGamesPointsView;

  @NonNull
  public final FragmentContainerView slHomeNavHostFragment;

  /**
   * Not looked up by id. bind sets it to the same root view as rootView, so the two fields refer
   * to one object.
   */
  @NonNull
  public final ConstraintLayout slHomeRootView;

  @Nullable
  public final ConstraintLayout slLBarContainer;

  @NonNull
  public final MenuView slMenuView;

  @NonNull
  public final NotificationsLayout slNotificationsView;

  @NonNull
  public final ConstraintLayout slOverlaySheet;

  @Nullable
  public final SLRRoundedConstraintLayout slOverlaySheetBg;

  @NonNull
  public final CoordinatorLayout slOverlaySheetContainer;

  @Nullable
  public final Space slSpaceView;

  @NonNull
  public final SLRMenuButton slStreamBtn;

  @NonNull
  public final SLRRippleView slStreamBtnRipple;

  @Nullable
  public final View slSwipeSpaceView;

  @NonNull
  public final View slSwipeView;

  @Nullable
  public final View slTopBgView;

  @NonNull
  public final FragmentContainerView slTopHomeNavHostFragment;

  @NonNull
  public final ConstraintLayout slTopOverlaySheet;

  @Nullable
  public final View slTopSwipeSpaceView;

  @Nullable
  public final View slTopSwipeView;

  @NonNull
  public final WhosWatchingView slWhosWatchingBtn;

  private SlrFragmentMelsaTorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout slAdvertisingVideoViewHolder, @NonNull View slBackToWpBtn,
      @Nullable View slBgView, @Nullable Space slBottomGuideline,
      @NonNull MelsaTorGamesPointsView slGamesPointsView,
      @NonNull FragmentContainerView slHomeNavHostFragment,
      @NonNull ConstraintLayout slHomeRootView, @Nullable ConstraintLayout slLBarContainer,
      @NonNull MenuView slMenuView, @NonNull NotificationsLayout slNotificationsView,
      @NonNull ConstraintLayout slOverlaySheet,
      @Nullable SLRRoundedConstraintLayout slOverlaySheetBg,
      @NonNull CoordinatorLayout slOverlaySheetContainer, @Nullable Space slSpaceView,
      @NonNull SLRMenuButton slStreamBtn, @NonNull SLRRippleView slStreamBtnRipple,
      @Nullable View slSwipeSpaceView, @NonNull View slSwipeView, @Nullable View slTopBgView,
      @NonNull FragmentContainerView slTopHomeNavHostFragment,
      @NonNull ConstraintLayout slTopOverlaySheet, @Nullable View slTopSwipeSpaceView,
      @Nullable View slTopSwipeView, @NonNull WhosWatchingView slWhosWatchingBtn) {
    this.rootView = rootView;
    this.slAdvertisingVideoViewHolder = slAdvertisingVideoViewHolder;
    this.slBackToWpBtn = slBackToWpBtn;
    this.slBgView = slBgView;
    this.slBottomGuideline = slBottomGuideline;
    this.slGamesPointsView = slGamesPointsView;
    this.slHomeNavHostFragment = slHomeNavHostFragment;
    this.slHomeRootView = slHomeRootView;
    this.slLBarContainer = slLBarContainer;
    this.slMenuView = slMenuView;
    this.slNotificationsView = slNotificationsView;
    this.slOverlaySheet = slOverlaySheet;
    this.slOverlaySheetBg = slOverlaySheetBg;
    this.slOverlaySheetContainer = slOverlaySheetContainer;
    this.slSpaceView = slSpaceView;
    this.slStreamBtn = slStreamBtn;
    this.slStreamBtnRipple = slStreamBtnRipple;
    this.slSwipeSpaceView = slSwipeSpaceView;
    this.slSwipeView = slSwipeView;
    this.slTopBgView = slTopBgView;
    this.slTopHomeNavHostFragment = slTopHomeNavHostFragment;
    this.slTopOverlaySheet = slTopOverlaySheet;
    this.slTopSwipeSpaceView = slTopSwipeSpaceView;
    this.slTopSwipeView = slTopSwipeView;
    this.slWhosWatchingBtn = slWhosWatchingBtn;
  }

  /**
   * Returns the exact view that was passed to bind, which for inflate is the freshly inflated
   * layout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentMelsaTorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentMelsaTorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so root is the layout's own root rather than the
    // parent, which is what bind needs. parent is still passed so that the root's layout params
    // are generated from it.
    View root = inflater.inflate(R.layout.slr_fragment_stream_layer, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentMelsaTorBinding bind(@NonNull View rootView) {
    // Required views break out with the id of the first one that is missing.
    int id;
    // The labeled block lets any failed check jump past the return to the error code below, with
    // id still holding the id that failed. Lookups run in field declaration order, so with
    // slMenuView and slStreamBtn both missing, the message names slMenuView.
    missingId: {
      id = R.id.slAdvertisingVideoViewHolder;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches.
      FrameLayout slAdvertisingVideoViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (slAdvertisingVideoViewHolder == null) {
        break missingId;
      }

      id = R.id.slBackToWpBtn;
      View slBackToWpBtn = ViewBindings.findChildViewById(rootView, id);
      if (slBackToWpBtn == null) {
        break missingId;
      }

      // Optional lookup: id is updated but there is no break, so a null result is carried into the
      // binding. The next required check resets id before any break can happen, so the reported id
      // is never an optional one.
      id = R.id.slBgView;
      View slBgView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slBottomGuideline;
      Space slBottomGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slGamesPointsView;
      MelsaTorGamesPointsView slGamesPointsView = ViewBindings.findChildViewById(rootView, id);
      if (slGamesPointsView == null) {
        break missingId;
      }

      id = R.id.slHomeNavHostFragment;
      FragmentContainerView slHomeNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (slHomeNavHostFragment == null) {
        break missingId;
      }

      // This is the root itself rather than a child, so no lookup or check is needed. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout slHomeRootView = (ConstraintLayout) rootView;

      id = R.id.slLBarContainer;
      ConstraintLayout slLBarContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slMenuView;
      MenuView slMenuView = ViewBindings.findChildViewById(rootView, id);
      if (slMenuView == null) {
        break missingId;
      }

      id = R.id.slNotificationsView;
      NotificationsLayout slNotificationsView = ViewBindings.findChildViewById(rootView, id);
      if (slNotificationsView == null) {
        break missingId;
      }

      id = R.id.slOverlaySheet;
      ConstraintLayout slOverlaySheet = ViewBindings.findChildViewById(rootView, id);
      if (slOverlaySheet == null) {
        break missingId;
      }

      id = R.id.slOverlaySheetBg;
      SLRRoundedConstraintLayout slOverlaySheetBg = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slOverlaySheetContainer;
      CoordinatorLayout slOverlaySheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (slOverlaySheetContainer == null) {
        break missingId;
      }

      id = R.id.slSpaceView;
      Space slSpaceView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slStreamBtn;
      SLRMenuButton slStreamBtn = ViewBindings.findChildViewById(rootView, id);
      if (slStreamBtn == null) {
        break missingId;
      }

      id = R.id.slStreamBtnRipple;
      SLRRippleView slStreamBtnRipple = ViewBindings.findChildViewById(rootView, id);
      if (slStreamBtnRipple == null) {
        break missingId;
      }

      id = R.id.slSwipeSpaceView;
      View slSwipeSpaceView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slSwipeView;
      View slSwipeView = ViewBindings.findChildViewById(rootView, id);
      if (slSwipeView == null) {
        break missingId;
      }

      id = R.id.slTopBgView;
      View slTopBgView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slTopHomeNavHostFragment;
      FragmentContainerView slTopHomeNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (slTopHomeNavHostFragment == null) {
        break missingId;
      }

      id = R.id.slTopOverlaySheet;
      ConstraintLayout slTopOverlaySheet = ViewBindings.findChildViewById(rootView, id);
      if (slTopOverlaySheet == null) {
        break missingId;
      }

      id = R.id.slTopSwipeSpaceView;
      View slTopSwipeSpaceView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slTopSwipeView;
      View slTopSwipeView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slWhosWatchingBtn;
      WhosWatchingView slWhosWatchingBtn = ViewBindings.findChildViewById(rootView, id);
      if (slWhosWatchingBtn == null) {
        break missingId;
      }

      // Reached only when all fourteen required lookups succeeded. rootView is cast again for the
      // private root field, giving the same object as slHomeRootView.
      return new SlrFragmentMelsaTorBinding((ConstraintLayout) rootView,
          slAdvertisingVideoViewHolder, slBackToWpBtn, slBgView, slBottomGuideline,
          slGamesPointsView, slHomeNavHostFragment, slHomeRootView, slLBarContainer, slMenuView,
          slNotificationsView, slOverlaySheet, slOverlaySheetBg, slOverlaySheetContainer,
          slSpaceView, slStreamBtn, slStreamBtnRipple, slSwipeSpaceView, slSwipeView, slTopBgView,
          slTopHomeNavHostFragment, slTopOverlaySheet, slTopSwipeSpaceView, slTopSwipeView,
          slWhosWatchingBtn);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full resource name,
    // in the package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this exception needs no catch at call sites of bind or inflate. A layout
    // lacking a required id fails here at binding time instead of later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
