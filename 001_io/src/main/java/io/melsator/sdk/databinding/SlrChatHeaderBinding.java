/*
 * Binds the chat header layout: six required children under a ConstraintLayout root are kept as
 * public final fields. They are two text views, an image view, two ChatVerticalActionView
 * instances and a ChatParticipantsAvatarsView. Callers either inflate the layout standalone or
 * into a parent, or bind a view that is already inflated. Every route ends in bind, which returns
 * a complete binding or throws, never a partial one.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.messaging.chat.views.ChatParticipantsAvatarsView;
import io.melsator.sdk.messaging.chat.views.ChatVerticalActionView;

public final class SlrChatHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView slChatEmptyHeaderTV;

  @NonNull
  public final MaterialTextView slChatEmptyTV;

  @NonNull
  public final AppCompatImageView slChatWaitingIv;

  @NonNull
  public final ChatVerticalActionView slInviteView;

  @NonNull
  public final ChatParticipantsAvatarsView slParticipantsView;

  @NonNull
  public final ChatVerticalActionView slRenameView;

  private SlrChatHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView slChatEmptyHeaderTV, @NonNull MaterialTextView slChatEmptyTV,
      @NonNull AppCompatImageView slChatWaitingIv, @NonNull ChatVerticalActionView slInviteView,
      @NonNull ChatParticipantsAvatarsView slParticipantsView,
      @NonNull ChatVerticalActionView slRenameView) {
    this.rootView = rootView;
    this.slChatEmptyHeaderTV = slChatEmptyHeaderTV;
    this.slChatEmptyTV = slChatEmptyTV;
    this.slChatWaitingIv = slChatWaitingIv;
    this.slInviteView = slInviteView;
    this.slParticipantsView = slParticipantsView;
    this.slRenameView = slRenameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrChatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrChatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps root as the new layout rather than
    // parent, which bind needs to find the children.
    View root = inflater.inflate(R.layout.slr_chat_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrChatHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to look up, then breaks out on null, so id holds the
    // first absent view when control reaches the throw.
    missingId: {
      id = R.id.slChatEmptyHeaderTV;
      MaterialTextView slChatEmptyHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (slChatEmptyHeaderTV == null) {
        break missingId;
      }

      id = R.id.slChatEmptyTV;
      MaterialTextView slChatEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (slChatEmptyTV == null) {
        break missingId;
      }

      id = R.id.slChatWaitingIv;
      AppCompatImageView slChatWaitingIv = ViewBindings.findChildViewById(rootView, id);
      if (slChatWaitingIv == null) {
        break missingId;
      }

      // Invite and rename share the ChatVerticalActionView type, so only their distinct IDs keep
      // them apart.
      id = R.id.slInviteView;
      ChatVerticalActionView slInviteView = ViewBindings.findChildViewById(rootView, id);
      if (slInviteView == null) {
        break missingId;
      }

      id = R.id.slParticipantsView;
      ChatParticipantsAvatarsView slParticipantsView = ViewBindings.findChildViewById(rootView, id);
      if (slParticipantsView == null) {
        break missingId;
      }

      id = R.id.slRenameView;
      ChatVerticalActionView slRenameView = ViewBindings.findChildViewById(rootView, id);
      if (slRenameView == null) {
        break missingId;
      }

      // Reaching this return means all six lookups succeeded; the cast needs the inflated root to
      // be a ConstraintLayout.
      return new SlrChatHeaderBinding((ConstraintLayout) rootView, slChatEmptyHeaderTV,
          slChatEmptyTV, slChatWaitingIv, slInviteView, slParticipantsView, slRenameView);
    }
    // For example, if only slChatWaitingIv is missing, the first two lookups pass and the third
    // breaks out. The message then names that ID in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
