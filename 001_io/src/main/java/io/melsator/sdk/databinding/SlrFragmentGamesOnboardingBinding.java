/*
 * Binds the games onboarding layout. inflate creates a ConstraintLayout-rooted tree and passes it
 * to bind, which finds the next button, tab layout and view pager, and wraps the included toolbar
 * in a nested SlrToolbarLayoutBinding. Every lookup is required, so a missing view ends bind with
 * a NullPointerException naming its resource, and no binding is built.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import io.melsator.sdk.R;

public final class SlrFragmentGamesOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton slNext;

  @NonNull
  public final TabLayout slTabLayout;

  @NonNull
  public final ViewPager2 slViewPager;

  /**
   * A nested binding for the included toolbar layout; its inner views are reached through this
   * object's fields.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentGamesOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton slNext, @NonNull TabLayout slTabLayout,
      @NonNull ViewPager2 slViewPager, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slNext = slNext;
    this.slTabLayout = slTabLayout;
    this.slViewPager = slViewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentGamesOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentGamesOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_games_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentGamesOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Views are checked in the order slNext, slTabLayout, slViewPager, toolbar, so the toolbar's
    // contents are bound only after the three direct views are found.
    missingId: {
      id = R.id.slNext;
      MaterialButton slNext = ViewBindings.findChildViewById(rootView, id);
      if (slNext == null) {
        break missingId;
      }

      id = R.id.slTabLayout;
      TabLayout slTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slTabLayout == null) {
        break missingId;
      }

      id = R.id.slViewPager;
      ViewPager2 slViewPager = ViewBindings.findChildViewById(rootView, id);
      if (slViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the include itself was found non-null, so the nested bind is never handed
      // a null view.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // The cast requires the layout's root to be a ConstraintLayout, matching what getRoot()
      // returns; any other root type throws ClassCastException here.
      return new SlrFragmentGamesOnboardingBinding((ConstraintLayout) rootView, slNext, slTabLayout,
          slViewPager, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
