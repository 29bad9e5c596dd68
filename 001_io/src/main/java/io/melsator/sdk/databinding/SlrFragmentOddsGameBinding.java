/*
 * Holds typed references to the fifteen views of the slr_fragment_odds_game layout under a
 * ConstraintLayout root, so callers read fields instead of repeating id lookups. Either inflate
 * overload creates the view tree and passes its root to bind, which finds each child by id in a
 * fixed order and hands them all to the private constructor. bind can also wrap a tree that was
 * inflated elsewhere. Every field is final and set once, and an instance exists only after every
 * lookup has succeeded.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentOddsGameBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the same object that bind received, cast to ConstraintLayout;
   * getRoot returns it so callers can attach or return the whole tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageButton slBettingIcon;

  @NonNull
  public final ConstraintLayout slGameHeader;

  /**
   * Neither RecyclerView gets an adapter or layout manager anywhere in this class.
   */
  @NonNull
  public final RecyclerView slGameRV;

  @NonNull
  public final ConstraintLayout slGameTab;

  @NonNull
  public final ImageView slLiveTeamIcon1;

  @NonNull
  public final ImageView slLiveTeamIcon2;

  @NonNull
  public final TextView slLiveTeamName1;

  @NonNull
  public final TextView slLiveTeamName2;

  @NonNull
  public final TextView slLiveTeamScore1;

  @NonNull
  public final TextView slLiveTeamScore2;

  @NonNull
  public final TextView slLiveTime;

  @NonNull
  public final RecyclerView slPropsRV;

  @NonNull
  public final ConstraintLayout slPropsTab;

  @NonNull
  public final ConstraintLayout slSections;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor stores the references without checking them again.
   */
  private SlrFragmentOddsGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatImageButton slBettingIcon,
      @NonNull ConstraintLayout slGameHeader, @NonNull RecyclerView slGameRV,
      @NonNull ConstraintLayout slGameTab, @NonNull ImageView slLiveTeamIcon1,
      @NonNull ImageView slLiveTeamIcon2, @NonNull TextView slLiveTeamName1,
      @NonNull TextView slLiveTeamName2, @NonNull TextView slLiveTeamScore1,
      @NonNull TextView slLiveTeamScore2, @NonNull TextView slLiveTime,
      @NonNull RecyclerView slPropsRV, @NonNull ConstraintLayout slPropsTab,
      @NonNull ConstraintLayout slSections) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.slBettingIcon = slBettingIcon;
    this.slGameHeader = slGameHeader;
    this.slGameRV = slGameRV;
    this.slGameTab = slGameTab;
    this.slLiveTeamIcon1 = slLiveTeamIcon1;
    this.slLiveTeamIcon2 = slLiveTeamIcon2;
    this.slLiveTeamName1 = slLiveTeamName1;
    this.slLiveTeamName2 = slLiveTeamName2;
    this.slLiveTeamScore1 = slLiveTeamScore1;
    this.slLiveTeamScore2 = slLiveTeamScore2;
    this.slLiveTime = slLiveTime;
    this.slPropsRV = slPropsRV;
    this.slPropsTab = slPropsTab;
    this.slSections = slSections;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent and is not attached to
   * anything.
   */
  @NonNull
  public static SlrFragmentOddsGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static SlrFragmentOddsGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false because inflate with attach set to true would return the parent rather than the
    // new root, and bind needs the root.
    View root = inflater.inflate(R.layout.slr_fragment_odds_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's top view and a ConstraintLayout: the children are searched below
   * it, and it is cast when the instance is built, so any other view type throws
   * ClassCastException after all lookups pass.
   */
  @NonNull
  public static SlrFragmentOddsGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path with id
    // still holding the lookup that failed. Only the first missing view is reported, even if
    // several are absent.
    missingId: {
      id = R.id.guideline;
      // findChildViewById searches rootView's descendants but skips rootView itself, and returns
      // null on no match. A view with this id but the wrong class makes the assignment throw
      // ClassCastException instead of breaking out.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.slBettingIcon;
      AppCompatImageButton slBettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (slBettingIcon == null) {
        break missingId;
      }

      id = R.id.slGameHeader;
      ConstraintLayout slGameHeader = ViewBindings.findChildViewById(rootView, id);
      if (slGameHeader == null) {
        break missingId;
      }

      id = R.id.slGameRV;
      RecyclerView slGameRV = ViewBindings.findChildViewById(rootView, id);
      if (slGameRV == null) {
        break missingId;
      }

      id = R.id.slGameTab;
      ConstraintLayout slGameTab = ViewBindings.findChildViewById(rootView, id);
      if (slGameTab == null) {
        break missingId;
      }

      id = R.id.slLiveTeamIcon1;
      ImageView slLiveTeamIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (slLiveTeamIcon1 == null) {
        break missingId;
      }

      id = R.id.slLiveTeamIcon2;
      ImageView slLiveTeamIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (slLiveTeamIcon2 == null) {
        break missingId;
      }

      id = R.id.slLiveTeamName1;
      TextView slLiveTeamName1 = ViewBindings.findChildViewById(rootView, id);
      if (slLiveTeamName1 == null) {
        break missingId;
      }

      id = R.id.slLiveTeamName2;
      TextView slLiveTeamName2 = ViewBindings.findChildViewById(rootView, id);
      if (slLiveTeamName2 == null) {
        break missingId;
      }

      id = R.id.slLiveTeamScore1;
      TextView slLiveTeamScore1 = ViewBindings.findChildViewById(rootView, id);
      if (slLiveTeamScore1 == null) {
        break missingId;
      }

      id = R.id.slLiveTeamScore2;
      TextView slLiveTeamScore2 = ViewBindings.findChildViewById(rootView, id);
      if (slLiveTeamScore2 == null) {
        break missingId;
      }

      id = R.id.slLiveTime;
      TextView slLiveTime = ViewBindings.findChildViewById(rootView, id);
      if (slLiveTime == null) {
        break missingId;
      }

      id = R.id.slPropsRV;
      RecyclerView slPropsRV = ViewBindings.findChildViewById(rootView, id);
      if (slPropsRV == null) {
        break missingId;
      }

      id = R.id.slPropsTab;
      ConstraintLayout slPropsTab = ViewBindings.findChildViewById(rootView, id);
      if (slPropsTab == null) {
        break missingId;
      }

      id = R.id.slSections;
      ConstraintLayout slSections = ViewBindings.findChildViewById(rootView, id);
      if (slSections == null) {
        break missingId;
      }

      // By this point all fifteen lookups returned non-null.
      return new SlrFragmentOddsGameBinding((ConstraintLayout) rootView, guideline, slBettingIcon,
          slGameHeader, slGameRV, slGameTab, slLiveTeamIcon1, slLiveTeamIcon2, slLiveTeamName1,
          slLiveTeamName2, slLiveTeamScore1, slLiveTeamScore2, slLiveTime, slPropsRV, slPropsTab,
          slSections);
    }
    // Example: if slGameRV were absent, the three lookups before it pass, id holds R.id.slGameRV,
    // and the message ends with its full resource name in the form package:id/slGameRV.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
