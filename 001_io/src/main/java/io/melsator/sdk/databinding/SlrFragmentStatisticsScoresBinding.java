/*
 * Binds the scores layout, rooted in a ConstraintLayout, to its two RecyclerViews, slDates and
 * slGames. inflate builds the tree and defers to bind. bind requires both ids to be present
 * beneath the root, and otherwise throws an exception carrying the resource name of the first
 * missing id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentStatisticsScoresBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView slDates;

  @NonNull
  public final RecyclerView slGames;

  /**
   * Only bind calls this, after confirming both lists are non-null.
   */
  private SlrFragmentStatisticsScoresBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView slDates, @NonNull RecyclerView slGames) {
    this.rootView = rootView;
    this.slDates = slDates;
    this.slGames = slGames;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentStatisticsScoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches the view; it is added to a non-null parent through addView
   * only when requested, and the same bind path runs either way.
   */
  @NonNull
  public static SlrFragmentStatisticsScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_statistics_scores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentStatisticsScoresBinding bind(@NonNull View rootView) {
    int id;
    // slDates is checked before slGames, so when both are missing the message names slDates.
    missingId: {
      id = R.id.slDates;
      RecyclerView slDates = ViewBindings.findChildViewById(rootView, id);
      if (slDates == null) {
        break missingId;
      }

      id = R.id.slGames;
      RecyclerView slGames = ViewBindings.findChildViewById(rootView, id);
      if (slGames == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new SlrFragmentStatisticsScoresBinding((ConstraintLayout) rootView, slDates, slGames);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
