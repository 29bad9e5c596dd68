/*
 * Binds the scores date item, a ConstraintLayout with a day label and a weekday label. Unlike the
 * child fields, root is not looked up: bind takes it from the passed view itself, so root and
 * getRoot() return the same object. Otherwise inflate and bind follow the same path: lookup by ID,
 * then construction, or a NullPointerException naming the missing view.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemScoresDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView and is publicly readable, while rootView is private.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView slDay;

  @NonNull
  public final AppCompatTextView slScoreWeekDay;

  private SlrItemScoresDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull AppCompatTextView slDay,
      @NonNull AppCompatTextView slScoreWeekDay) {
    this.rootView = rootView;
    this.root = root;
    this.slDay = slDay;
    this.slScoreWeekDay = slScoreWeekDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemScoresDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemScoresDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attachment, if requested, follows through addView.
    View root = inflater.inflate(R.layout.slr_item_scores_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemScoresDateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type fails with a
      // ClassCastException before a missing child is ever reported.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.slDay;
      AppCompatTextView slDay = ViewBindings.findChildViewById(rootView, id);
      if (slDay == null) {
        break missingId;
      }

      id = R.id.slScoreWeekDay;
      AppCompatTextView slScoreWeekDay = ViewBindings.findChildViewById(rootView, id);
      if (slScoreWeekDay == null) {
        break missingId;
      }

      // The same view is passed twice here, once as rootView and once as root.
      return new SlrItemScoresDateBinding((ConstraintLayout) rootView, root, slDay,
          slScoreWeekDay);
    }
    // id is the ID of the first label not found, either slDay or slScoreWeekDay, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
