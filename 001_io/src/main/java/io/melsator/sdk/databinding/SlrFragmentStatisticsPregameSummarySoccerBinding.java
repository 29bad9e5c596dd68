/*
 * Binds the views of the pre-game soccer summary layout to typed fields, so callers skip repeated
 * id lookups. inflate builds the view tree from the layout resource and can add it to a parent. It
 * then hands the root to bind. bind looks up each of fifteen required children by id in a fixed
 * order. It returns a fully populated binding, or throws an exception naming the first id it could
 * not find. The root must be a NestedScrollView, and slScroll refers to that same root object
 * rather than to a child.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;
import io.melsator.sdk.statistics.soccer.views.PregameSoccerListView;

public final class SlrFragmentStatisticsPregameSummarySoccerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final PregameSoccerListView slAwayList;

  @NonNull
  public final ImageView slAwayListTeamIcon;

  @NonNull
  public final TextView slAwayListTeamName;

  @NonNull
  public final AppCompatImageView slAwayTeam;

  @NonNull
  public final AppCompatTextView slAwayTitle;

  @NonNull
  public final AppCompatTextView slGameTime1;

  @NonNull
  public final AppCompatTextView slGameTime2;

  /**
   * Filled by the same lookup and null check as the other two PregameSoccerListView fields; bind
   * treats none of the three as optional.
   */
  @NonNull
  public final PregameSoccerListView slHeadToHeadList;

  @NonNull
  public final TextView slHeadToHeadTitle;

  @NonNull
  public final PregameSoccerListView slHomeList;

  @NonNull
  public final ImageView slHomeListTeamIcon;

  @NonNull
  public final TextView slHomeListTeamName;

  @NonNull
  public final AppCompatImageView slHomeTeam;

  @NonNull
  public final AppCompatTextView slHomeTitle;

  /**
   * This is not a child view: bind assigns the cast root here, so slScroll and getRoot return the
   * same object.
   */
  @NonNull
  public final NestedScrollView slScroll;

  @NonNull
  public final View slSeparateLine;

  /**
   * Private, so instances come only from bind, which has already checked every child argument
   * against null; the constructor only stores references.
   */
  private SlrFragmentStatisticsPregameSummarySoccerBinding(@NonNull NestedScrollView rootView,
      @NonNull PregameSoccerListView slAwayList, @NonNull ImageView slAwayListTeamIcon,
      @NonNull TextView slAwayListTeamName, @NonNull AppCompatImageView slAwayTeam,
      @NonNull AppCompatTextView slAwayTitle, @NonNull AppCompatTextView slGameTime1,
      @NonNull AppCompatTextView slGameTime2, @NonNull PregameSoccerListView slHeadToHeadList,
      @NonNull TextView slHeadToHeadTitle, @NonNull PregameSoccerListView slHomeList,
      @NonNull ImageView slHomeListTeamIcon, @NonNull TextView slHomeListTeamName,
      @NonNull AppCompatImageView slHomeTeam, @NonNull AppCompatTextView slHomeTitle,
      @NonNull NestedScrollView slScroll, @NonNull View slSeparateLine) {
    this.rootView = rootView;
    this.slAwayList = slAwayList;
    this.slAwayListTeamIcon = slAwayListTeamIcon;
    this.slAwayListTeamName = slAwayListTeamName;
    this.slAwayTeam = slAwayTeam;
    this.slAwayTitle = slAwayTitle;
    this.slGameTime1 = slGameTime1;
    this.slGameTime2 = slGameTime2;
    this.slHeadToHeadList = slHeadToHeadList;
    this.slHeadToHeadTitle = slHeadToHeadTitle;
    this.slHomeList = slHomeList;
    this.slHomeListTeamIcon = slHomeListTeamIcon;
    this.slHomeListTeamName = slHomeListTeamName;
    this.slHomeTeam = slHomeTeam;
    this.slHomeTitle = slHomeTitle;
    this.slScroll = slScroll;
    this.slSeparateLine = slSeparateLine;
  }

  /**
   * Returns the same root view that bind received, typed as NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout params are not generated from any container and the
   * view is left detached.
   */
  @NonNull
  public static SlrFragmentStatisticsPregameSummarySoccerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
   * layout params for the root; attaching happens explicitly below, and bind runs the same way
   * either way.
   */
  @NonNull
  public static SlrFragmentStatisticsPregameSummarySoccerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_statistics_pregame_summary_soccer, parent, false);
    // Calls addView on parent directly, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere; rootView must be a NestedScrollView, or the casts
   * further down throw ClassCastException.
   */
  @NonNull
  public static SlrFragmentStatisticsPregameSummarySoccerBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break the error message can name the
    // view that was missing.
    int id;
    // Any null lookup breaks out of this labeled block to the throw after it, skipping the
    // constructor call, so no partially filled binding is ever returned.
    missingId: {
      id = R.id.slAwayList;
      // The generic result is cast to the declared type at this assignment, so a view with this id
      // but of another class throws ClassCastException here instead of yielding null.
      PregameSoccerListView slAwayList = ViewBindings.findChildViewById(rootView, id);
      if (slAwayList == null) {
        break missingId;
      }

      id = R.id.slAwayListTeamIcon;
      ImageView slAwayListTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (slAwayListTeamIcon == null) {
        break missingId;
      }

      id = R.id.slAwayListTeamName;
      TextView slAwayListTeamName = ViewBindings.findChildViewById(rootView, id);
      if (slAwayListTeamName == null) {
        break missingId;
      }

      id = R.id.slAwayTeam;
      AppCompatImageView slAwayTeam = ViewBindings.findChildViewById(rootView, id);
      if (slAwayTeam == null) {
        break missingId;
      }

      id = R.id.slAwayTitle;
      AppCompatTextView slAwayTitle = ViewBindings.findChildViewById(rootView, id);
      if (slAwayTitle == null) {
        break missingId;
      }

      id = R.id.slGameTime1;
      AppCompatTextView slGameTime1 = ViewBindings.findChildViewById(rootView, id);
      if (slGameTime1 == null) {
        break missingId;
      }

      id = R.id.slGameTime2;
      AppCompatTextView slGameTime2 = ViewBindings.findChildViewById(rootView, id);
      if (slGameTime2 == null) {
        break missingId;
      }

      id = R.id.slHeadToHeadList;
      PregameSoccerListView slHeadToHeadList = ViewBindings.findChildViewById(rootView, id);
      if (slHeadToHeadList == null) {
        break missingId;
      }

      id = R.id.slHeadToHeadTitle;
      TextView slHeadToHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (slHeadToHeadTitle == null) {
        break missingId;
      }

      id = R.id.slHomeList;
      PregameSoccerListView slHomeList = ViewBindings.findChildViewById(rootView, id);
      if (slHomeList == null) {
        break missingId;
      }

      id = R.id.slHomeListTeamIcon;
      ImageView slHomeListTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (slHomeListTeamIcon == null) {
        break missingId;
      }

      id = R.id.slHomeListTeamName;
      TextView slHomeListTeamName = ViewBindings.findChildViewById(rootView, id);
      if (slHomeListTeamName == null) {
        break missingId;
      }

      id = R.id.slHomeTeam;
      AppCompatImageView slHomeTeam = ViewBindings.findChildViewById(rootView, id);
      if (slHomeTeam == null) {
        break missingId;
      }

      id = R.id.slHomeTitle;
      AppCompatTextView slHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (slHomeTitle == null) {
        break missingId;
      }

      // Needs no lookup because the root itself is the scroll view; id is not reassigned, and the
      // next step overwrites it before any break can occur.
      NestedScrollView slScroll = (NestedScrollView) rootView;

      // The checks run in alphabetical order of field name, so when several views are missing only
      // the first in that sequence is reported.
      id = R.id.slSeparateLine;
      View slSeparateLine = ViewBindings.findChildViewById(rootView, id);
      if (slSeparateLine == null) {
        break missingId;
      }

      // The root is cast again and also passed as slScroll, so both arguments refer to one object.
      return new SlrFragmentStatisticsPregameSummarySoccerBinding((NestedScrollView) rootView,
          slAwayList, slAwayListTeamIcon, slAwayListTeamName, slAwayTeam, slAwayTitle,
          slGameTime1, slGameTime2, slHeadToHeadList, slHeadToHeadTitle, slHomeList,
          slHomeListTeamIcon, slHomeListTeamName, slHomeTeam, slHomeTitle, slScroll,
          slSeparateLine);
    }
    // Reached only through a break; getResourceName turns the numeric id left in id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view as a NullPointerException, so callers catching that type also catch
    // layout mismatches.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
