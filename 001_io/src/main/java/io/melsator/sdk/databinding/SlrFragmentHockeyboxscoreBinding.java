/*
 * Holds typed references to the child views of the slr_fragment_hockeyboxscore layout, whose root
 * is a NestedScrollView. inflate inflates the layout and hands the root to bind. bind then looks
 * up eleven children by id, one after another, and stops at the first one it cannot find. The root
 * itself fills two fields, rootView and slrScrollView, so the finished object holds twelve
 * distinct views. No listeners, data or state are set up here; callers fill the views after
 * getting the binding.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import io.melsator.common.views.SLRBoxScoreStatsView;
import io.melsator.common.views.SLRHockeyBoxScorePlayerScoresView;
import io.melsator.sdk.R;

public final class SlrFragmentHockeyboxscoreBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This field and the next four share one view type. Each is matched only by its own id, so
   * swapping two ids in the layout would silently swap which section each field points at, with no
   * error.
   */
  @NonNull
  public final SLRHockeyBoxScorePlayerScoresView slHockeyBoxScoreDefensemenView;

  @NonNull
  public final SLRHockeyBoxScorePlayerScoresView slHockeyBoxScoreForwardsView;

  @NonNull
  public final SLRHockeyBoxScorePlayerScoresView slHockeyBoxScoreGoaltendersView;

  @NonNull
  public final SLRHockeyBoxScorePlayerScoresView slHockeyBoxScoreOnIceGoaltendersView;

  @NonNull
  public final SLRHockeyBoxScorePlayerScoresView slHockeyBoxScoreOnIceSkatersView;

  /**
   * The two buttons are found by their own ids from the root, not through the toggle group field.
   * A button is found wherever it sits below the root.
   */
  @NonNull
  public final MaterialButton slHockeyBoxScoreStatsLeftBtn;

  @NonNull
  public final MaterialButton slHockeyBoxScoreStatsRightBtn;

  @NonNull
  public final MaterialButtonToggleGroup slHockeyBoxScoreStatsToggleGroup;

  @NonNull
  public final SLRBoxScoreStatsView slHockeyBoxScoreStatsView;

  @NonNull
  public final ImageView slHockeyBoxScoreTeamLogoIV;

  @NonNull
  public final TextView slHockeyBoxScoreTeamNameTV;

  /**
   * This refers to the same object as rootView. It is kept as a public field, while rootView is
   * private and reachable only through getRoot.
   */
  @NonNull
  public final NestedScrollView slrScrollView;

  private SlrFragmentHockeyboxscoreBinding(@NonNull NestedScrollView rootView,
      @NonNull SLRHockeyBoxScorePlayerScoresView slHockeyBoxScoreDefensemenView,
      @NonNull SLRHockeyBoxScorePlayerScoresView slHockeyBoxScoreForwardsView,
      @NonNull SLRHockeyBoxScorePlayerScoresView slHockeyBoxScoreGoaltendersView,
      @NonNull SLRHockeyBoxScorePlayerScoresView slHockeyBoxScoreOnIceGoaltendersView,
      @NonNull SLRHockeyBoxScorePlayerScoresView slHockeyBoxScoreOnIceSkatersView,
      @NonNull MaterialButton slHockeyBoxScoreStatsLeftBtn,
      @NonNull MaterialButton slHockeyBoxScoreStatsRightBtn,
      @NonNull MaterialButtonToggleGroup slHockeyBoxScoreStatsToggleGroup,
      @NonNull SLRBoxScoreStatsView slHockeyBoxScoreStatsView,
      @NonNull ImageView slHockeyBoxScoreTeamLogoIV, @NonNull TextView slHockeyBoxScoreTeamNameTV,
      @NonNull NestedScrollView slrScrollView) {
    this.rootView = rootView;
    this.slHockeyBoxScoreDefensemenView = slHockeyBoxScoreDefensemenView;
    this.slHockeyBoxScoreForwardsView = slHockeyBoxScoreForwardsView;
    this.slHockeyBoxScoreGoaltendersView = slHockeyBoxScoreGoaltendersView;
    this.slHockeyBoxScoreOnIceGoaltendersView = slHockeyBoxScoreOnIceGoaltendersView;
    this.slHockeyBoxScoreOnIceSkatersView = slHockeyBoxScoreOnIceSkatersView;
    this.slHockeyBoxScoreStatsLeftBtn = slHockeyBoxScoreStatsLeftBtn;
    this.slHockeyBoxScoreStatsRightBtn = slHockeyBoxScoreStatsRightBtn;
    this.slHockeyBoxScoreStatsToggleGroup = slHockeyBoxScoreStatsToggleGroup;
    this.slHockeyBoxScoreStatsView = slHockeyBoxScoreStatsView;
    this.slHockeyBoxScoreTeamLogoIV = slHockeyBoxScoreTeamLogoIV;
    this.slHockeyBoxScoreTeamNameTV = slHockeyBoxScoreTeamNameTV;
    this.slrScrollView = slrScrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentHockeyboxscoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The root then gets no layout
    // params from a parent until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentHockeyboxscoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted, so addView below does the
    // attaching. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_hockeyboxscore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentHockeyboxscoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the error below.
    int id;
    missingId: {
      // Lookups run top to bottom, and each one writes id before searching. After a break, id is
      // therefore the view that failed: if only the team logo is missing, the ten lookups before
      // it succeed and the error names slHockeyBoxScoreTeamLogoIV.
      id = R.id.slHockeyBoxScoreDefensemenView;
      // findChildViewById searches below rootView and returns null when nothing matches. The
      // declared type is not checked against the id, so a view of the wrong class would fail at
      // this assignment with ClassCastException.
      SLRHockeyBoxScorePlayerScoresView slHockeyBoxScoreDefensemenView = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScoreDefensemenView == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScoreForwardsView;
      SLRHockeyBoxScorePlayerScoresView slHockeyBoxScoreForwardsView = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScoreForwardsView == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScoreGoaltendersView;
      SLRHockeyBoxScorePlayerScoresView slHockeyBoxScoreGoaltendersView = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScoreGoaltendersView == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScoreOnIceGoaltendersView;
      SLRHockeyBoxScorePlayerScoresView slHockeyBoxScoreOnIceGoaltendersView = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScoreOnIceGoaltendersView == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScoreOnIceSkatersView;
      SLRHockeyBoxScorePlayerScoresView slHockeyBoxScoreOnIceSkatersView = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScoreOnIceSkatersView == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScoreStatsLeftBtn;
      MaterialButton slHockeyBoxScoreStatsLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScoreStatsLeftBtn == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScoreStatsRightBtn;
      MaterialButton slHockeyBoxScoreStatsRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScoreStatsRightBtn == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScoreStatsToggleGroup;
      MaterialButtonToggleGroup slHockeyBoxScoreStatsToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScoreStatsToggleGroup == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScoreStatsView;
      SLRBoxScoreStatsView slHockeyBoxScoreStatsView = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScoreStatsView == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScoreTeamLogoIV;
      ImageView slHockeyBoxScoreTeamLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScoreTeamLogoIV == null) {
        break missingId;
      }

      id = R.id.slHockeyBoxScoreTeamNameTV;
      TextView slHockeyBoxScoreTeamNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slHockeyBoxScoreTeamNameTV == null) {
        break missingId;
      }

      // There is no lookup for this view, because it is the root itself, so its id can never be
      // reported as missing. The cast throws ClassCastException if the root is not a
      // NestedScrollView.
      NestedScrollView slrScrollView = (NestedScrollView) rootView;

      // rootView is passed both as the root and as slrScrollView, so both fields end up pointing
      // at one instance.
      return new SlrFragmentHockeyboxscoreBinding((NestedScrollView) rootView,
          slHockeyBoxScoreDefensemenView, slHockeyBoxScoreForwardsView,
          slHockeyBoxScoreGoaltendersView, slHockeyBoxScoreOnIceGoaltendersView,
          slHockeyBoxScoreOnIceSkatersView, slHockeyBoxScoreStatsLeftBtn,
          slHockeyBoxScoreStatsRightBtn, slHockeyBoxScoreStatsToggleGroup,
          slHockeyBoxScoreStatsView, slHockeyBoxScoreTeamLogoIV, slHockeyBoxScoreTeamNameTV,
          slrScrollView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. That
    // keeps the NullPointerException message useful when a layout variant lacks a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
