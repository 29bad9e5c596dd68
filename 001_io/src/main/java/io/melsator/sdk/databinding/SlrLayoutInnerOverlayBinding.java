/*
 * Binds an overlay whose views the layout adds straight into a caller-supplied container. That
 * container then serves as the binding's root. The overlay consists of a FragmentContainerView
 * host, a background FrameLayout, a sheet ConstraintLayout inside a CoordinatorLayout, and a swipe
 * view. inflate requires a non-null parent because the content has nowhere else to go. bind checks
 * five ids in order and throws, naming the first one absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrLayoutInnerOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentContainerView slInnerHomeNavHostFragment;

  @NonNull
  public final FrameLayout slInnerOverlayBackground;

  @NonNull
  public final ConstraintLayout slInnerOverlaySheet;

  @NonNull
  public final CoordinatorLayout slInnerOverlaySheetContainer;

  @NonNull
  public final View slInnerSwipeView;

  /**
   * rootView is the container the views were inflated into, not a view from the layout itself.
   */
  private SlrLayoutInnerOverlayBinding(@NonNull View rootView,
      @NonNull FragmentContainerView slInnerHomeNavHostFragment,
      @NonNull FrameLayout slInnerOverlayBackground,
      @NonNull ConstraintLayout slInnerOverlaySheet,
      @NonNull CoordinatorLayout slInnerOverlaySheetContainer, @NonNull View slInnerSwipeView) {
    this.rootView = rootView;
    this.slInnerHomeNavHostFragment = slInnerHomeNavHostFragment;
    this.slInnerOverlayBackground = slInnerOverlayBackground;
    this.slInnerOverlaySheet = slInnerOverlaySheet;
    this.slInnerOverlaySheetContainer = slInnerOverlaySheetContainer;
    this.slInnerSwipeView = slInnerSwipeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLayoutInnerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The runtime check backs up the @NonNull annotation, failing with the message "parent" before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent, and the bind call below
    // then looks up the children from parent.
    inflater.inflate(R.layout.slr_layout_inner_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrLayoutInnerOverlayBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.slInnerHomeNavHostFragment;
      // The fragment host view must already be in the hierarchy at bind time. The lookup only
      // finds views, so no fragment needs to be attached yet.
      FragmentContainerView slInnerHomeNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (slInnerHomeNavHostFragment == null) {
        break missingId;
      }

      id = R.id.slInnerOverlayBackground;
      FrameLayout slInnerOverlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (slInnerOverlayBackground == null) {
        break missingId;
      }

      id = R.id.slInnerOverlaySheet;
      ConstraintLayout slInnerOverlaySheet = ViewBindings.findChildViewById(rootView, id);
      if (slInnerOverlaySheet == null) {
        break missingId;
      }

      id = R.id.slInnerOverlaySheetContainer;
      CoordinatorLayout slInnerOverlaySheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (slInnerOverlaySheetContainer == null) {
        break missingId;
      }

      id = R.id.slInnerSwipeView;
      // The field type is plain View, so any view class carrying this id satisfies the lookup.
      View slInnerSwipeView = ViewBindings.findChildViewById(rootView, id);
      if (slInnerSwipeView == null) {
        break missingId;
      }

      // Unlike bindings with a typed root, no cast is applied: the given view is stored as is.
      return new SlrLayoutInnerOverlayBinding(rootView, slInnerHomeNavHostFragment,
          slInnerOverlayBackground, slInnerOverlaySheet, slInnerOverlaySheetContainer,
          slInnerSwipeView);
    }
    // Names the first id, in lookup order, that was not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
