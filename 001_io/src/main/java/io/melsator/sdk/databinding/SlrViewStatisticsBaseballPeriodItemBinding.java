/*
 * Binds one row of baseball period statistics: three TextViews for a period index and the home and
 * away values. Its inflate requires a parent, fills that parent with the layout's views and binds
 * the parent, making it the root that getRoot returns. bind resolves away, home, then index, and
 * if any is absent it throws a NullPointerException naming that id instead of returning a partial
 * binding.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrViewStatisticsBaseballPeriodItemBinding implements ViewBinding {
  /**
   * The parent given to inflate, or whatever view was passed to bind; the three text fields are
   * found beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slBaseballPeriodAway;

  @NonNull
  public final TextView slBaseballPeriodHome;

  @NonNull
  public final TextView slBaseballPeriodIndex;

  private SlrViewStatisticsBaseballPeriodItemBinding(@NonNull View rootView,
      @NonNull TextView slBaseballPeriodAway, @NonNull TextView slBaseballPeriodHome,
      @NonNull TextView slBaseballPeriodIndex) {
    this.rootView = rootView;
    this.slBaseballPeriodAway = slBaseballPeriodAway;
    this.slBaseballPeriodHome = slBaseballPeriodHome;
    this.slBaseballPeriodIndex = slBaseballPeriodIndex;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewStatisticsBaseballPeriodItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here by name, since the annotation alone does not stop it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views become children of parent, which is why bind is given parent rather than
    // a returned root.
    inflater.inflate(R.layout.slr_view_statistics_baseball_period_item, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewStatisticsBaseballPeriodItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below; only a
    // full set of views reaches the return.
    missingId: {
      id = R.id.slBaseballPeriodAway;
      TextView slBaseballPeriodAway = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPeriodAway == null) {
        break missingId;
      }

      id = R.id.slBaseballPeriodHome;
      TextView slBaseballPeriodHome = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPeriodHome == null) {
        break missingId;
      }

      id = R.id.slBaseballPeriodIndex;
      TextView slBaseballPeriodIndex = ViewBindings.findChildViewById(rootView, id);
      if (slBaseballPeriodIndex == null) {
        break missingId;
      }

      return new SlrViewStatisticsBaseballPeriodItemBinding(rootView, slBaseballPeriodAway,
          slBaseballPeriodHome, slBaseballPeriodIndex);
    }
    // If only slBaseballPeriodIndex is missing, the first two lookups succeed and id is left at
    // slBaseballPeriodIndex, so the error names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
