/*
 * Binds the slr_item_menu_label layout, whose root is a RotateLayout containing one required
 * TextView. inflate builds the tree and forwards its root to bind. bind checks for the TextView
 * and returns a holder of both views, or throws naming the absent id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.RotateLayout;
import io.melsator.sdk.R;

public final class SlrItemMenuLabelBinding implements ViewBinding {
  /**
   * Typed as RotateLayout, so getRoot hands callers that type without a cast.
   */
  @NonNull
  private final RotateLayout rootView;

  @NonNull
  public final TextView slMenuSubitemLabelTV;

  private SlrItemMenuLabelBinding(@NonNull RotateLayout rootView,
      @NonNull TextView slMenuSubitemLabelTV) {
    this.rootView = rootView;
    this.slMenuSubitemLabelTV = slMenuSubitemLabelTV;
  }

  @Override
  @NonNull
  public RotateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemMenuLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemMenuLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the RotateLayout itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.slr_item_menu_label, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemMenuLabelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.slMenuSubitemLabelTV;
      TextView slMenuSubitemLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (slMenuSubitemLabelTV == null) {
        break missingId;
      }

      // The cast makes bind require a RotateLayout root; a view from another layout that has the
      // same child id fails here.
      return new SlrItemMenuLabelBinding((RotateLayout) rootView, slMenuSubitemLabelTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
