/*
 * Wraps the slr_fragment_dialog_factoid layout, exposing slCloseButton, a FrameLayout, and
 * slContentView, an SLRContentFullScreenView, in public final fields. The inflate overloads end in
 * bind, which looks up slCloseButton and then slContentView. It builds the object only when both
 * exist, and otherwise throws a NullPointerException with the missing id's resource name.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.video.SLRContentFullScreenView;
import io.melsator.sdk.R;

/**
 * A view binding for the {@code slr_fragment_dialog_factoid.xml} layout file.
 * <p>
 * This binding simplifies the process of accessing the views defined in the layout XML.
 */
public final class SlrFragmentDialogFactoidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout slCloseButton;

  @NonNull
  public final SLRContentFullScreenView slContentView;

  private SlrFragmentDialogFactoidBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout slCloseButton, @NonNull SLRContentFullScreenView slContentView) {
    this.rootView = rootView;
    this.slCloseButton = slCloseButton;
    this.slContentView = slContentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Behaves as the three-argument overload with no parent and no attaching, so the root gets no
   * layout params from a container.
   */
  @NonNull
  public static SlrFragmentDialogFactoidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentDialogFactoidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below by hand and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_dialog_factoid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentDialogFactoidBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // If slCloseButton is missing, the block is left with id still holding R.id.slCloseButton, so
    // slContentView is never looked up and is not reported even if it is also absent.
    missingId: {
      id = R.id.slCloseButton;
      FrameLayout slCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (slCloseButton == null) {
        break missingId;
      }

      id = R.id.slContentView;
      SLRContentFullScreenView slContentView = ViewBindings.findChildViewById(rootView, id);
      if (slContentView == null) {
        break missingId;
      }

      return new SlrFragmentDialogFactoidBinding((ConstraintLayout) rootView, slCloseButton,
          slContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
