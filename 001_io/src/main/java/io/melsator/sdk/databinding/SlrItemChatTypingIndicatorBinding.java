/*
 * Holds the five child views of one inflated slr_item_chat_typing_indicator layout, plus the root
 * ConstraintLayout. Two of the children are custom ChatParticipantsAvatarsView and
 * ChatTypingIndicatorView instances. inflate builds the tree and passes it to bind, which looks up
 * each child by ID in order and builds the holder only when all five are present; otherwise it
 * throws with the name of the first missing ID.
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
import io.melsator.sdk.messaging.chat.views.ChatParticipantsAvatarsView;
import io.melsator.sdk.messaging.chat.views.ChatTypingIndicatorView;

public final class SlrItemChatTypingIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slChatMessageAuthorName;

  @NonNull
  public final ConstraintLayout slChatMessageContainer;

  @NonNull
  public final ConstraintLayout slChatMessageLayout;

  @NonNull
  public final ChatParticipantsAvatarsView slChatParticipantsView;

  @NonNull
  public final ChatTypingIndicatorView slChatTypingView;

  private SlrItemChatTypingIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView slChatMessageAuthorName,
      @NonNull ConstraintLayout slChatMessageContainer,
      @NonNull ConstraintLayout slChatMessageLayout,
      @NonNull ChatParticipantsAvatarsView slChatParticipantsView,
      @NonNull ChatTypingIndicatorView slChatTypingView) {
    this.rootView = rootView;
    this.slChatMessageAuthorName = slChatMessageAuthorName;
    this.slChatMessageContainer = slChatMessageContainer;
    this.slChatMessageLayout = slChatMessageLayout;
    this.slChatParticipantsView = slChatParticipantsView;
    this.slChatTypingView = slChatTypingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemChatTypingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout_ attributes, so they are
    // dropped; the three-argument overload keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemChatTypingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent,
    // while parent still supplies the root's layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.slr_item_chat_typing_indicator, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemChatTypingIndicatorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // id is reassigned before each search, so a break leaves it at the failing view, and the
      // later lookups never run.
      id = R.id.slChatMessageAuthorName;
      AppCompatTextView slChatMessageAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageAuthorName == null) {
        break missingId;
      }

      id = R.id.slChatMessageContainer;
      ConstraintLayout slChatMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageContainer == null) {
        break missingId;
      }

      id = R.id.slChatMessageLayout;
      ConstraintLayout slChatMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageLayout == null) {
        break missingId;
      }

      id = R.id.slChatParticipantsView;
      // The layout must declare this element as ChatParticipantsAvatarsView or a subclass of it; a
      // different class fails the typed assignment with ClassCastException.
      ChatParticipantsAvatarsView slChatParticipantsView = ViewBindings.findChildViewById(rootView, id);
      if (slChatParticipantsView == null) {
        break missingId;
      }

      id = R.id.slChatTypingView;
      ChatTypingIndicatorView slChatTypingView = ViewBindings.findChildViewById(rootView, id);
      if (slChatTypingView == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root class fails here with
      // ClassCastException.
      return new SlrItemChatTypingIndicatorBinding((ConstraintLayout) rootView,
          slChatMessageAuthorName, slChatMessageContainer, slChatMessageLayout,
          slChatParticipantsView, slChatTypingView);
    }
    // Example: if slChatParticipantsView is found but slChatTypingView is not, id is
    // R.id.slChatTypingView, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
