/*
 * Binds the statistics screen layout to typed fields: a tab layout, a ViewPager2 and a toolbar,
 * under a ConstraintLayout root. inflate creates the tree from R.layout.slr_fragment_statistics
 * and calls bind. bind looks up the tabs, the pager and the toolbar in that order, and wraps the
 * toolbar in SlrToolbarLayoutBinding. The tab layout and the pager are exposed as separate fields,
 * so any linking of tabs to pages is left to the caller.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.melsator.sdk.R;

public final class SlrFragmentStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout slStatsTabLayout;

  @NonNull
  public final ViewPager2 slStatsViewPager;

  /**
   * Nested binding for the toolbar view, which gives access to its children without another lookup
   * on this root.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout slStatsTabLayout, @NonNull ViewPager2 slStatsViewPager,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slStatsTabLayout = slStatsTabLayout;
    this.slStatsViewPager = slStatsViewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentStatisticsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.slStatsTabLayout;
      TabLayout slStatsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slStatsTabLayout == null) {
        break missingId;
      }

      id = R.id.slStatsViewPager;
      ViewPager2 slStatsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (slStatsViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the tab and pager lookups succeeded. An exception thrown inside
      // SlrToolbarLayoutBinding.bind propagates from here, not through the missing-id path below.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrFragmentStatisticsBinding((ConstraintLayout) rootView, slStatsTabLayout,
          slStatsViewPager, binding_toolbar);
    }
    // id is whichever of the three ids was being looked up when the block broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
