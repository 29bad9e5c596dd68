/*
 * Binds the factoid tweet layout. inflate creates the tree and calls bind, which requires the
 * tweet details view, scroll view and included toolbar, and accepts an optional overlay container.
 * Lookups run in that order, and the first required view not found aborts bind with a
 * NullPointerException carrying its resource name. The root is kept as an uncast View.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;
import io.melsator.sdk.games.factoid.view.FactoidTweetDetailsView;

public final class SlrFragmentFactoidTweetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * May be null: bind keeps the lookup result unchecked, so a layout without this id produces a
   * binding whose overlay field is null.
   */
  @Nullable
  public final SLRRoundedConstraintLayout slTweetOverlayContainer;

  @NonNull
  public final FactoidTweetDetailsView slTweetView;

  @NonNull
  public final NestedScrollView slrScrollView;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentFactoidTweetBinding(@NonNull View rootView,
      @Nullable SLRRoundedConstraintLayout slTweetOverlayContainer,
      @NonNull FactoidTweetDetailsView slTweetView, @NonNull NestedScrollView slrScrollView,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slTweetOverlayContainer = slTweetOverlayContainer;
    this.slTweetView = slTweetView;
    this.slrScrollView = slrScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentFactoidTweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentFactoidTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root from the parent's layout params, while
    // attachment is left to the addView call below.
    View root = inflater.inflate(R.layout.slr_fragment_factoid_tweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentFactoidTweetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Looked up first but never checked. Because id moves on to slTweetView next, an absent
      // overlay can never be the name reported in the exception.
      id = R.id.slTweetOverlayContainer;
      SLRRoundedConstraintLayout slTweetOverlayContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slTweetView;
      FactoidTweetDetailsView slTweetView = ViewBindings.findChildViewById(rootView, id);
      if (slTweetView == null) {
        break missingId;
      }

      id = R.id.slrScrollView;
      NestedScrollView slrScrollView = ViewBindings.findChildViewById(rootView, id);
      if (slrScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar's own views are bound by delegating to SlrToolbarLayoutBinding, and
      // that binding is stored instead of the bare View.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrFragmentFactoidTweetBinding(rootView, slTweetOverlayContainer, slTweetView,
          slrScrollView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
