/*
 * Binds the factoid screen layout. inflate creates the tree and calls bind, which finds the
 * details view, timer, scroll view and included toolbar, plus an optional overlay container.
 * Unlike the required views, the overlay is stored even when it is not found, so its field may be
 * null and callers must check it. The root is kept as a plain View with no cast, so the layout's
 * top element may be of any type.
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
import io.melsator.sdk.games.factoid.view.FactoidDetailsView;
import io.melsator.sdk.main.promotion.SLRPromotionTimerView;

public final class SlrFragmentFactoidBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FactoidDetailsView slFactoidView;

  /**
   * Nullable because bind stores whatever the lookup returns without a null check; it is null when
   * the inflated layout has no view with this id.
   */
  @Nullable
  public final SLRRoundedConstraintLayout slInsightOverlayContainer;

  @NonNull
  public final SLRPromotionTimerView slTimer;

  @NonNull
  public final NestedScrollView slrScrollView;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentFactoidBinding(@NonNull View rootView,
      @NonNull FactoidDetailsView slFactoidView,
      @Nullable SLRRoundedConstraintLayout slInsightOverlayContainer,
      @NonNull SLRPromotionTimerView slTimer, @NonNull NestedScrollView slrScrollView,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slFactoidView = slFactoidView;
    this.slInsightOverlayContainer = slInsightOverlayContainer;
    this.slTimer = slTimer;
    this.slrScrollView = slrScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentFactoidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentFactoidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_factoid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentFactoidBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.slFactoidView;
      FactoidDetailsView slFactoidView = ViewBindings.findChildViewById(rootView, id);
      if (slFactoidView == null) {
        break missingId;
      }

      // No break follows this lookup, so a missing overlay leaves the variable null and bind
      // carries on. Because id is overwritten on the next line, this view is never named in the
      // exception.
      id = R.id.slInsightOverlayContainer;
      SLRRoundedConstraintLayout slInsightOverlayContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slTimer;
      SLRPromotionTimerView slTimer = ViewBindings.findChildViewById(rootView, id);
      if (slTimer == null) {
        break missingId;
      }

      id = R.id.slrScrollView;
      NestedScrollView slrScrollView = ViewBindings.findChildViewById(rootView, id);
      if (slrScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because it is the root of an included layout;
      // SlrToolbarLayoutBinding.bind then resolves the views inside it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // rootView is passed uncast, so this binding accepts any root type, unlike the dialog
      // bindings that cast to FrameLayout or ConstraintLayout.
      return new SlrFragmentFactoidBinding(rootView, slFactoidView, slInsightOverlayContainer,
          slTimer, slrScrollView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
