/*
 * Binds the swipe tooltip layout, whose only content is its ToolTipView root. inflate creates the
 * view detached and optionally adds it to a parent. bind performs no child lookups; it only casts
 * the root, which is then exposed both through getRoot and as slSwipeTooltip.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.common.views.tooltips.ToolTipView;
import io.melsator.sdk.R;

@SuppressWarnings("all")
public final class SlrWatchPartySwipeTooltipBinding implements ViewBinding {
  @NonNull
  private final ToolTipView rootView;

  @NonNull
  public final ToolTipView slSwipeTooltip;

  private SlrWatchPartySwipeTooltipBinding(@NonNull ToolTipView rootView,
      @NonNull ToolTipView slSwipeTooltip) {
    this.rootView = rootView;
    this.slSwipeTooltip = slSwipeTooltip;
  }

  @Override
  @NonNull
  public ToolTipView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartySwipeTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrWatchPartySwipeTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the layout root, not the parent, is returned and
    // bound; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.slr_watch_party_swipe_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrWatchPartySwipeTooltipBinding bind(@NonNull View rootView) {
    // No ID is resolved here, so this check and the cast below are the only validation bind
    // performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException; both fields then hold the same instance.
    ToolTipView slSwipeTooltip = (ToolTipView) rootView;

    return new SlrWatchPartySwipeTooltipBinding((ToolTipView) rootView, slSwipeTooltip);
  }
}
