/*
 * Binds the views of the slr_fragment_dialog_switch_watch_party layout to typed fields. The
 * inflate methods build the view tree and pass its root to bind. bind finds five required children
 * by id and builds the binding, or throws a NullPointerException naming the first child it could
 * not find. After binding, callers reach the two FrameLayout fields, the two TextViews and the
 * message container directly through the public fields.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentDialogSwitchWatchPartyBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value returned by getRoot(). It is the same object passed
   * to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout slCancelBtn;

  @NonNull
  public final FrameLayout slLeaveBtn;

  @NonNull
  public final TextView slMessage;

  @NonNull
  public final ConstraintLayout slMessageContainer;

  @NonNull
  public final TextView slTitle;

  private SlrFragmentDialogSwitchWatchPartyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout slCancelBtn, @NonNull FrameLayout slLeaveBtn,
      @NonNull TextView slMessage, @NonNull ConstraintLayout slMessageContainer,
      @NonNull TextView slTitle) {
    this.rootView = rootView;
    this.slCancelBtn = slCancelBtn;
    this.slLeaveBtn = slLeaveBtn;
    this.slMessage = slMessage;
    this.slMessageContainer = slMessageContainer;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentDialogSwitchWatchPartyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentDialogSwitchWatchPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the addView call below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_dialog_switch_watch_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentDialogSwitchWatchPartyBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return and reaches the throw with id still
    // holding the lookup that failed. Lookups run in declaration order, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.slCancelBtn;
      FrameLayout slCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (slCancelBtn == null) {
        break missingId;
      }

      id = R.id.slLeaveBtn;
      FrameLayout slLeaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (slLeaveBtn == null) {
        break missingId;
      }

      id = R.id.slMessage;
      TextView slMessage = ViewBindings.findChildViewById(rootView, id);
      if (slMessage == null) {
        break missingId;
      }

      id = R.id.slMessageContainer;
      ConstraintLayout slMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (slMessageContainer == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new SlrFragmentDialogSwitchWatchPartyBinding((ConstraintLayout) rootView, slCancelBtn,
          slLeaveBtn, slMessage, slMessageContainer, slTitle);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry. For
    // example, a missing leave button yields a name ending in id/slLeaveBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
