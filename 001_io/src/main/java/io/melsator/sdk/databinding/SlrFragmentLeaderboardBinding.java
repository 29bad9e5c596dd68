/*
 * Binds the leaderboard layout's divider, tab strip, pager and included toolbar into one object.
 * inflate produces the root and passes it to bind. bind looks up the four children in a fixed
 * order, wraps the toolbar in its own binding, and fails fast on the first one missing. Each child
 * is null-checked before the instance is built, so a constructed binding holds all four.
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

public final class SlrFragmentLeaderboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View slrPredictionsDivider2;

  @NonNull
  public final TabLayout slrTabLayout;

  @NonNull
  public final ViewPager2 slrViewPager;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentLeaderboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View slrPredictionsDivider2, @NonNull TabLayout slrTabLayout,
      @NonNull ViewPager2 slrViewPager, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slrPredictionsDivider2 = slrPredictionsDivider2;
    this.slrTabLayout = slrTabLayout;
    this.slrViewPager = slrViewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent to derive its layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentLeaderboardBinding bind(@NonNull View rootView) {
    // Updated before each required lookup, so the throw after the block reports the id that was
    // being checked.
    int id;
    missingId: {
      id = R.id.slrPredictionsDivider2;
      View slrPredictionsDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (slrPredictionsDivider2 == null) {
        break missingId;
      }

      id = R.id.slrTabLayout;
      TabLayout slrTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slrTabLayout == null) {
        break missingId;
      }

      id = R.id.slrViewPager;
      ViewPager2 slrViewPager = ViewBindings.findChildViewById(rootView, id);
      if (slrViewPager == null) {
        break missingId;
      }

      // The toolbar is an included layout. It is found as a View and handed to
      // SlrToolbarLayoutBinding.bind only after the null check passes.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrFragmentLeaderboardBinding((ConstraintLayout) rootView,
          slrPredictionsDivider2, slrTabLayout, slrViewPager, binding_toolbar);
    }
    // Reached only by a break. Example: a layout lacking slrViewPager leaves id at
    // R.id.slrViewPager, and the toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
