/*
 * Wraps the slr_fragment_home_overlay layout, whose root is a ConstraintLayout. No child views are
 * bound, so the binding only holds that root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrFragmentHomeOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SlrFragmentHomeOverlayBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentHomeOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentHomeOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_home_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentHomeOverlayBinding bind(@NonNull View rootView) {
    // No lookup touches rootView before the cast, and casting null succeeds in Java. Without this
    // check, a null would be stored and handed back later by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the root is not a ConstraintLayout.
    return new SlrFragmentHomeOverlayBinding((ConstraintLayout) rootView);
  }
}
