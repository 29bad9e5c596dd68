/*
 * Wraps the box score divider layout, whose root has no named children, so the binding holds only
 * that root view. inflate builds it from R.layout.slr_item_statistics_baseball_box_score_divider
 * and passes it to bind, which just stores it.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrItemStatisticsBaseballBoxScoreDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SlrItemStatisticsBaseballBoxScoreDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemStatisticsBaseballBoxScoreDividerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemStatisticsBaseballBoxScoreDividerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens on the next lines, so a null
    // parent is fine when attachToParent is false.
    View root = inflater.inflate(R.layout.slr_item_statistics_baseball_box_score_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemStatisticsBaseballBoxScoreDividerBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is that a view was given; null fails with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SlrItemStatisticsBaseballBoxScoreDividerBinding(rootView);
  }
}
