/*
 * Binds the scores day-game item: a ConstraintLayout root holding a team container, title, info,
 * status and time labels, and a guideline. slConstraintLayout is the root view itself rather than
 * a looked-up child, so it and getRoot() return one object. inflate builds the layout and passes
 * it to bind. bind casts the root, resolves the six children by ID in a fixed order and builds the
 * binding, or throws an exception naming the first child missing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemScoresDayGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView; bind assigns it directly from the passed view, with no ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout slConstraintLayout;

  /**
   * Looked up first among the children, so a layout that lacks it is reported as missing
   * slDayGameTeamContainer, whatever else is also absent.
   */
  @NonNull
  public final LinearLayoutCompat slDayGameTeamContainer;

  @NonNull
  public final AppCompatTextView slDayGameTitleTV;

  @NonNull
  public final AppCompatTextView slGameInfoTV;

  @NonNull
  public final AppCompatTextView slGameStatusTV;

  @NonNull
  public final AppCompatTextView slGameTimeTV;

  /**
   * A Guideline is a View, so findChildViewById finds it like any other child; bind checks it
   * last.
   */
  @NonNull
  public final Guideline slGl;

  private SlrItemScoresDayGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout slConstraintLayout,
      @NonNull LinearLayoutCompat slDayGameTeamContainer,
      @NonNull AppCompatTextView slDayGameTitleTV, @NonNull AppCompatTextView slGameInfoTV,
      @NonNull AppCompatTextView slGameStatusTV, @NonNull AppCompatTextView slGameTimeTV,
      @NonNull Guideline slGl) {
    this.rootView = rootView;
    this.slConstraintLayout = slConstraintLayout;
    this.slDayGameTeamContainer = slDayGameTeamContainer;
    this.slDayGameTitleTV = slDayGameTitleTV;
    this.slGameInfoTV = slGameInfoTV;
    this.slGameStatusTV = slGameStatusTV;
    this.slGameTimeTV = slGameTimeTV;
    this.slGl = slGl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemScoresDayGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemScoresDayGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent so the root gets matching layout params, but it is left detached
    // here.
    View root = inflater.inflate(R.layout.slr_item_scores_day_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemScoresDayGameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break skips the return below and leaves id naming the child that was not found.
    missingId: {
      // Casting before the lookups means a root of the wrong type fails with a ClassCastException
      // instead of the missing-view message.
      ConstraintLayout slConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.slDayGameTeamContainer;
      LinearLayoutCompat slDayGameTeamContainer = ViewBindings.findChildViewById(rootView, id);
      if (slDayGameTeamContainer == null) {
        break missingId;
      }

      id = R.id.slDayGameTitleTV;
      AppCompatTextView slDayGameTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slDayGameTitleTV == null) {
        break missingId;
      }

      id = R.id.slGameInfoTV;
      AppCompatTextView slGameInfoTV = ViewBindings.findChildViewById(rootView, id);
      if (slGameInfoTV == null) {
        break missingId;
      }

      id = R.id.slGameStatusTV;
      AppCompatTextView slGameStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (slGameStatusTV == null) {
        break missingId;
      }

      id = R.id.slGameTimeTV;
      AppCompatTextView slGameTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (slGameTimeTV == null) {
        break missingId;
      }

      id = R.id.slGl;
      Guideline slGl = ViewBindings.findChildViewById(rootView, id);
      if (slGl == null) {
        break missingId;
      }

      // rootView is cast a second time here and passed alongside slConstraintLayout, so both
      // fields receive the same view.
      return new SlrItemScoresDayGameBinding((ConstraintLayout) rootView, slConstraintLayout,
          slDayGameTeamContainer, slDayGameTitleTV, slGameInfoTV, slGameStatusTV, slGameTimeTV,
          slGl);
    }
    // For example, if every label is present but the guideline is not, id is slGl and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
