/*
 * Binds the slr_item_invite_tour_info layout, which has a ConstraintLayout root and one required
 * AppCompatTextView. inflate creates the tree and passes the root to bind. bind checks for that
 * single child and wraps both views, or throws naming the child's id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemInviteTourInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slrTextView;

  /**
   * Reached only from bind, once slrTextView has been found.
   */
  private SlrItemInviteTourInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView slrTextView) {
    this.rootView = rootView;
    this.slrTextView = slrTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemInviteTourInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemInviteTourInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the returned view is the layout's
    // own root.
    View root = inflater.inflate(R.layout.slr_item_invite_tour_info, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemInviteTourInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.slrTextView;
      AppCompatTextView slrTextView = ViewBindings.findChildViewById(rootView, id);
      if (slrTextView == null) {
        break missingId;
      }

      // Casts to ConstraintLayout, so bind fails for a root of any other type.
      return new SlrItemInviteTourInfoBinding((ConstraintLayout) rootView, slrTextView);
    }
    // With a single lookup, id here is always R.id.slrTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
