/*
 * Binds the tap tooltip layout, a single ToolTipView with no children looked up. inflate builds
 * the view detached and adds it to the parent only when asked. bind checks the root and casts it,
 * storing it both as the root and as slTapTooltip.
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
public final class SlrWatchPartyTapTooltipBinding implements ViewBinding {
  @NonNull
  private final ToolTipView rootView;

  @NonNull
  public final ToolTipView slTapTooltip;

  private SlrWatchPartyTapTooltipBinding(@NonNull ToolTipView rootView,
      @NonNull ToolTipView slTapTooltip) {
    this.rootView = rootView;
    this.slTapTooltip = slTapTooltip;
  }

  @Override
  @NonNull
  public ToolTipView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyTapTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrWatchPartyTapTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root; attaching happens afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_watch_party_tap_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrWatchPartyTapTooltipBinding bind(@NonNull View rootView) {
    // Since no IDs are resolved, the null check and the cast below are the only checks bind makes.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a ToolTipView; rootView and slTapTooltip then
    // refer to one object.
    ToolTipView slTapTooltip = (ToolTipView) rootView;

    return new SlrWatchPartyTapTooltipBinding((ToolTipView) rootView, slTapTooltip);
  }
}
