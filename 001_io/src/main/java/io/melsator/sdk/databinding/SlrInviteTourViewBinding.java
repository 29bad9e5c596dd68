/*
 * Binds the tour invite layout, which holds an animation view, a pager, tabs and a user icon,
 * after inflating it into a caller-supplied parent. bind resolves four ids in sequence and builds
 * the binding only if every one is present. Otherwise it throws an exception naming the first
 * missing resource.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import io.melsator.sdk.R;

public final class SlrInviteTourViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView lottieViewInfoIcon;

  @NonNull
  public final ViewPager2 slViewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatImageView userIconView;

  private SlrInviteTourViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView lottieViewInfoIcon, @NonNull ViewPager2 slViewPager,
      @NonNull TabLayout tabLayout, @NonNull AppCompatImageView userIconView) {
    this.rootView = rootView;
    this.lottieViewInfoIcon = lottieViewInfoIcon;
    this.slViewPager = slViewPager;
    this.tabLayout = tabLayout;
    this.userIconView = userIconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates into parent and binds parent itself, so the binding's root is the caller's container,
   * not a fresh view.
   */
  @NonNull
  public static SlrInviteTourViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, because the NonNull annotation alone would let a null through to the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater's returned view is ignored, since with a parent present the children are
    // attached to it.
    inflater.inflate(R.layout.slr_invite_tour_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrInviteTourViewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out here. id keeps the value of the lookup that failed, for use in
    // the message.
    missingId: {
      id = R.id.lottieViewInfoIcon;
      LottieAnimationView lottieViewInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewInfoIcon == null) {
        break missingId;
      }

      id = R.id.slViewPager;
      ViewPager2 slViewPager = ViewBindings.findChildViewById(rootView, id);
      if (slViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.userIconView;
      AppCompatImageView userIconView = ViewBindings.findChildViewById(rootView, id);
      if (userIconView == null) {
        break missingId;
      }

      // All four views were found, so the NonNull contract on every field holds.
      return new SlrInviteTourViewBinding(rootView, lottieViewInfoIcon, slViewPager, tabLayout,
          userIconView);
    }
    // The resource name, rather than the raw integer, makes the failure readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
