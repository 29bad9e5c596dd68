/*
 * Binds a layout whose root is itself the drag tooltip view, so no child lookups are needed.
 * inflate creates the view, optionally adds it to a parent, and bind wraps it.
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

public final class SlrWatchPartyDragTooltipBinding implements ViewBinding {
  @NonNull
  private final ToolTipView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ToolTipView slDragTooltip;

  private SlrWatchPartyDragTooltipBinding(@NonNull ToolTipView rootView,
      @NonNull ToolTipView slDragTooltip) {
    this.rootView = rootView;
    this.slDragTooltip = slDragTooltip;
  }

  @Override
  @NonNull
  public ToolTipView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyDragTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrWatchPartyDragTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_watch_party_drag_tooltip, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrWatchPartyDragTooltipBinding bind(@NonNull View rootView) {
    // Explicit check because the cast below accepts null, so without it a null root would be
    // stored without any error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is not a ToolTipView.
    ToolTipView slDragTooltip = (ToolTipView) rootView;

    return new SlrWatchPartyDragTooltipBinding((ToolTipView) rootView, slDragTooltip);
  }
}
