/*
 * Gives callers typed access to the views of the invite fragment layout instead of repeated
 * lookups. Either inflate overload inflates the layout and passes the root to bind. bind resolves
 * each child by id, checks only slCloseIcon and slrContainerView, and builds the immutable holder.
 * inviteOverlaySheet, inviteSheetContainer and slOverlaySheetBg are never checked, so callers must
 * null-check them before use.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

public final class SlrFragmentInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null, because bind stores whatever the lookup returns without checking it.
   */
  @Nullable
  public final ConstraintLayout inviteOverlaySheet;

  @Nullable
  public final CoordinatorLayout inviteSheetContainer;

  @NonNull
  public final AppCompatImageView slCloseIcon;

  @Nullable
  public final SLRRoundedConstraintLayout slOverlaySheetBg;

  @NonNull
  public final FrameLayout slrContainerView;

  private SlrFragmentInviteBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout inviteOverlaySheet,
      @Nullable CoordinatorLayout inviteSheetContainer,
      @NonNull AppCompatImageView slCloseIcon,
      @Nullable SLRRoundedConstraintLayout slOverlaySheetBg,
      @NonNull FrameLayout slrContainerView) {
    this.rootView = rootView;
    this.inviteOverlaySheet = inviteOverlaySheet;
    this.inviteSheetContainer = inviteSheetContainer;
    this.slCloseIcon = slCloseIcon;
    this.slOverlaySheetBg = slOverlaySheetBg;
    this.slrContainerView = slrContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done below. A true attachToParent needs a non-null parent, or the addView call throws.
    View root = inflater.inflate(R.layout.slr_fragment_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentInviteBinding bind(@NonNull View rootView) {
    // Holds the id of the required view being checked, so the code after the labelled block can
    // name whichever lookup failed.
    int id;
    missingId: {
      ConstraintLayout inviteOverlaySheet = ViewBindings.findChildViewById(rootView, R.id.inviteOverlaySheet);
      CoordinatorLayout inviteSheetContainer = ViewBindings.findChildViewById(rootView, R.id.inviteSheetContainer);
      id = R.id.slCloseIcon;
      AppCompatImageView slCloseIcon = ViewBindings.findChildViewById(rootView, id);
      // Only slCloseIcon and slrContainerView end the block when absent; the optional lookups
      // above and below never do.
      if (slCloseIcon == null) {
        break missingId;
      }

      SLRRoundedConstraintLayout slOverlaySheetBg = ViewBindings.findChildViewById(rootView, R.id.slOverlaySheetBg);
      id = R.id.slrContainerView;
      FrameLayout slrContainerView = ViewBindings.findChildViewById(rootView, id);
      if (slrContainerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new SlrFragmentInviteBinding((ConstraintLayout) rootView, inviteOverlaySheet,
          inviteSheetContainer, slCloseIcon, slOverlaySheetBg, slrContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
