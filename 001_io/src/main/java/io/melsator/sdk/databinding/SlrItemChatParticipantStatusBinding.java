/*
 * Wraps one inflated slr_item_chat_participant_status layout, exposing its root ConstraintLayout
 * and two text views as fields fixed at construction. Both inflate overloads build the view tree
 * and pass it to bind, which can also be called on a view inflated elsewhere. bind looks up each
 * child by ID and, if either is absent, throws an exception naming the first missing ID.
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

public final class SlrItemChatParticipantStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slChatMessageParticipantStatusTV;

  @NonNull
  public final AppCompatTextView slChatMessageParticipantStatusTimeTV;

  private SlrItemChatParticipantStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView slChatMessageParticipantStatusTV,
      @NonNull AppCompatTextView slChatMessageParticipantStatusTimeTV) {
    this.rootView = rootView;
    this.slChatMessageParticipantStatusTV = slChatMessageParticipantStatusTV;
    this.slChatMessageParticipantStatusTimeTV = slChatMessageParticipantStatusTimeTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemChatParticipantStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemChatParticipantStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent,
    // while parent still supplies the root's layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.slr_item_chat_participant_status, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemChatParticipantStatusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.slChatMessageParticipantStatusTV;
      AppCompatTextView slChatMessageParticipantStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageParticipantStatusTV == null) {
        break missingId;
      }

      id = R.id.slChatMessageParticipantStatusTimeTV;
      AppCompatTextView slChatMessageParticipantStatusTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageParticipantStatusTimeTV == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root class fails here with
      // ClassCastException.
      return new SlrItemChatParticipantStatusBinding((ConstraintLayout) rootView, slChatMessageParticipantStatusTV, slChatMessageParticipantStatusTimeTV);
    }
    // Example: if the status text view is found but the time view is absent, id stays at
    // R.id.slChatMessageParticipantStatusTimeTV, and that ID's full resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
