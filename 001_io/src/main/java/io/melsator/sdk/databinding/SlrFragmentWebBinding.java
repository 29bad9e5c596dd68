/*
 * Binds the slr_fragment_web layout: a FrameLayout, a circular progress indicator and a toolbar
 * under a ConstraintLayout root. inflate builds the view hierarchy and passes it to bind. bind
 * checks slFrameLayout, slrCircleProgress and toolbar in that order, wraps the toolbar in a
 * SlrToolbarLayoutBinding and builds the object. The first missing id ends binding with a
 * NullPointerException that names it.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import io.melsator.sdk.R;

public final class SlrFragmentWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout slFrameLayout;

  @NonNull
  public final CircularProgressIndicator slrCircleProgress;

  /**
   * A nested binding, so the toolbar's inner views are reached through its own fields.
   */
  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout slFrameLayout,
      @NonNull CircularProgressIndicator slrCircleProgress,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slFrameLayout = slFrameLayout;
    this.slrCircleProgress = slrCircleProgress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only contributes layout params. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.slr_fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentWebBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block below with its id still in 'id'.
    int id;
    missingId: {
      // If both slFrameLayout and toolbar are missing, the exception names slFrameLayout, since it
      // is looked up first.
      id = R.id.slFrameLayout;
      FrameLayout slFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (slFrameLayout == null) {
        break missingId;
      }

      id = R.id.slrCircleProgress;
      CircularProgressIndicator slrCircleProgress = ViewBindings.findChildViewById(rootView, id);
      if (slrCircleProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // SlrToolbarLayoutBinding.bind resolves the toolbar's inner views, and only after its root
      // view was found.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // Throws ClassCastException instead of the missing-view error when the root is not a
      // ConstraintLayout.
      return new SlrFragmentWebBinding((ConstraintLayout) rootView, slFrameLayout,
          slrCircleProgress, binding_toolbar);
    }
    // Produces a name such as package:id/slrCircleProgress for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
