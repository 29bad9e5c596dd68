/*
 * Wraps the play-by-play summary layout, whose root is a single TextView. inflate builds it and
 * bind casts that root, so getRoot and slBaseballPlayByPlaySummary return the same TextView.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrItemStatisticsBaseballPlayByPlaySummaryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView slBaseballPlayByPlaySummary;

  private SlrItemStatisticsBaseballPlayByPlaySummaryBinding(@NonNull TextView rootView,
      @NonNull TextView slBaseballPlayByPlaySummary) {
    this.rootView = rootView;
    this.slBaseballPlayByPlaySummary = slBaseballPlayByPlaySummary;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemStatisticsBaseballPlayByPlaySummaryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemStatisticsBaseballPlayByPlaySummaryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_statistics_baseball_play_by_play_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemStatisticsBaseballPlayByPlaySummaryBinding bind(@NonNull View rootView) {
    // No children are looked up, so a null root is the only case checked, failing with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the summary view; a layout whose root is not a TextView fails here with
    // ClassCastException.
    TextView slBaseballPlayByPlaySummary = (TextView) rootView;

    return new SlrItemStatisticsBaseballPlayByPlaySummaryBinding((TextView) rootView,
        slBaseballPlayByPlaySummary);
  }
}
