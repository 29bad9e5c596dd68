/*
 * Binds the slr_games_onboarding_tab_view layout, which exposes no child views, so the binding
 * carries only its root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrGamesOnboardingTabViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SlrGamesOnboardingTabViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrGamesOnboardingTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that the caller must attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrGamesOnboardingTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is added to parent only by the addView below.
    View root = inflater.inflate(R.layout.slr_games_onboarding_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrGamesOnboardingTabViewBinding bind(@NonNull View rootView) {
    // With no child lookups to fail on, this check is the only thing that stops a null root here,
    // and it names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View type is accepted as the root, since no cast is made.
    return new SlrGamesOnboardingTabViewBinding(rootView);
  }
}
