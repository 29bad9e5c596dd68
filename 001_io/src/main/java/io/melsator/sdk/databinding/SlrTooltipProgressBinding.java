/*
 * Binds the tooltip progress layout in its own way. inflate requires a parent, inflates the layout
 * straight into it and then binds the parent itself, so getRoot returns the caller's ViewGroup.
 * bind finds the bubble view and dot container below that root and throws a NullPointerException
 * naming the first missing ID.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.tooltips.BubbleView;
import io.melsator.sdk.R;

public final class SlrTooltipProgressBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever bind received; after inflate this is the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BubbleView slBubbleView;

  @NonNull
  public final LinearLayoutCompat slDotContainer;

  private SlrTooltipProgressBinding(@NonNull View rootView, @NonNull BubbleView slBubbleView,
      @NonNull LinearLayoutCompat slDotContainer) {
    this.rootView = rootView;
    this.slBubbleView = slBubbleView;
    this.slDotContainer = slDotContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrTooltipProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches into parent and bind then searches parent, so a null
    // parent would leave nowhere to place or find the views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_tooltip_progress, parent);
    // Binding parent instead of the inflated view means findChildViewById searches all of parent's
    // descendants, including any views the caller placed there earlier.
    return bind(parent);
  }

  @NonNull
  public static SlrTooltipProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource ID.
    int id;
    missingId: {
      id = R.id.slBubbleView;
      BubbleView slBubbleView = ViewBindings.findChildViewById(rootView, id);
      if (slBubbleView == null) {
        break missingId;
      }

      id = R.id.slDotContainer;
      LinearLayoutCompat slDotContainer = ViewBindings.findChildViewById(rootView, id);
      if (slDotContainer == null) {
        break missingId;
      }

      return new SlrTooltipProgressBinding(rootView, slBubbleView, slDotContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
