/*
 * Gives typed access to a label plus left and right progress bars and texts, the same view IDs as
 * the football percentage binding, but from the slr_view_percentage_statistic layout. Here inflate
 * creates a ConstraintLayout root, adds it to a parent only when asked, and binds against that new
 * root rather than the parent. bind finds the five children in a fixed order and throws with the
 * first missing ID's resource name. A root of another type fails when bind casts it to
 * ConstraintLayout.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrViewPercentageStatisticBinding implements ViewBinding {
  /**
   * Always the layout's own root view, never the parent passed to inflate.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slPercentageStatisticLabelTV;

  @NonNull
  public final ProgressBar slPercentageStatisticLeftProgress;

  @NonNull
  public final TextView slPercentageStatisticLeftTV;

  @NonNull
  public final ProgressBar slPercentageStatisticRightProgress;

  @NonNull
  public final TextView slPercentageStatisticRightTV;

  private SlrViewPercentageStatisticBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slPercentageStatisticLabelTV,
      @NonNull ProgressBar slPercentageStatisticLeftProgress,
      @NonNull TextView slPercentageStatisticLeftTV,
      @NonNull ProgressBar slPercentageStatisticRightProgress,
      @NonNull TextView slPercentageStatisticRightTV) {
    this.rootView = rootView;
    this.slPercentageStatisticLabelTV = slPercentageStatisticLabelTV;
    this.slPercentageStatisticLeftProgress = slPercentageStatisticLeftProgress;
    this.slPercentageStatisticLeftTV = slPercentageStatisticLeftTV;
    this.slPercentageStatisticRightProgress = slPercentageStatisticRightProgress;
    this.slPercentageStatisticRightTV = slPercentageStatisticRightTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewPercentageStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent yet; the caller attaches getRoot() where it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrViewPercentageStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent generate the root's layout params while inflate
    // still returns the new root, which bind needs.
    View root = inflater.inflate(R.layout.slr_view_percentage_statistic, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrViewPercentageStatisticBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup that returns null records its ID and breaks out. For example,
    // with the label, left progress and left text present but the right progress missing, id is
    // R.id.slPercentageStatisticRightProgress and the right text lookup is skipped.
    missingId: {
      TextView slPercentageStatisticLabelTV = ViewBindings.findChildViewById(rootView, R.id.slPercentageStatisticLabelTV);
      if (slPercentageStatisticLabelTV == null) {
        id = R.id.slPercentageStatisticLabelTV;
        break missingId;
      }
      ProgressBar slPercentageStatisticLeftProgress = ViewBindings.findChildViewById(rootView, R.id.slPercentageStatisticLeftProgress);
      if (slPercentageStatisticLeftProgress == null) {
        id = R.id.slPercentageStatisticLeftProgress;
        break missingId;
      }
      TextView slPercentageStatisticLeftTV = ViewBindings.findChildViewById(rootView, R.id.slPercentageStatisticLeftTV);
      if (slPercentageStatisticLeftTV == null) {
        id = R.id.slPercentageStatisticLeftTV;
        break missingId;
      }
      ProgressBar slPercentageStatisticRightProgress = ViewBindings.findChildViewById(rootView, R.id.slPercentageStatisticRightProgress);
      if (slPercentageStatisticRightProgress == null) {
        id = R.id.slPercentageStatisticRightProgress;
        break missingId;
      }
      TextView slPercentageStatisticRightTV = ViewBindings.findChildViewById(rootView, R.id.slPercentageStatisticRightTV);
      if (slPercentageStatisticRightTV == null) {
        id = R.id.slPercentageStatisticRightTV;
        break missingId;
      }
      // Reached only when all five lookups succeed; a root that is not a ConstraintLayout throws a
      // ClassCastException here.
      return new SlrViewPercentageStatisticBinding((ConstraintLayout) rootView,
          slPercentageStatisticLabelTV, slPercentageStatisticLeftProgress,
          slPercentageStatisticLeftTV, slPercentageStatisticRightProgress,
          slPercentageStatisticRightTV);
    }
    // Maps the recorded ID to its "package:id/name" form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
