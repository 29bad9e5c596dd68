/*
 * Holds the eleven child views of one inflated slr_item_chat_sender layout, plus its root
 * ConstraintLayout, in final fields set once. inflate builds the tree and delegates to bind, and
 * bind can also be used on a view inflated elsewhere. bind searches the children in a fixed order,
 * stops at the first ID it cannot find and throws with that ID's resource name, so a holder exists
 * only when all eleven were found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrItemChatSenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout chatMessageContainer;

  @NonNull
  public final AppCompatTextView chatMessageContent;

  @NonNull
  public final TextView chatTimestamp;

  @NonNull
  public final TextView sendingFailedMessage;

  @NonNull
  public final ImageView slAlertIV;

  @NonNull
  public final AppCompatTextView slChatMessageContentReply;

  @NonNull
  public final ConstraintLayout slChatMessageReplyContainer;

  @NonNull
  public final MaterialTextView slChatMessageReplyToTv;

  @NonNull
  public final AppCompatImageView slChatMessageStatusIV;

  @NonNull
  public final AppCompatTextView slChatMessageTimeTV;

  @NonNull
  public final ConstraintLayout slChatStatusAlertContainer;

  /**
   * Private, so construction goes through bind, which passes only non-null views.
   */
  private SlrItemChatSenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatMessageContainer, @NonNull AppCompatTextView chatMessageContent,
      @NonNull TextView chatTimestamp, @NonNull TextView sendingFailedMessage,
      @NonNull ImageView slAlertIV, @NonNull AppCompatTextView slChatMessageContentReply,
      @NonNull ConstraintLayout slChatMessageReplyContainer,
      @NonNull MaterialTextView slChatMessageReplyToTv,
      @NonNull AppCompatImageView slChatMessageStatusIV,
      @NonNull AppCompatTextView slChatMessageTimeTV,
      @NonNull ConstraintLayout slChatStatusAlertContainer) {
    this.rootView = rootView;
    this.chatMessageContainer = chatMessageContainer;
    this.chatMessageContent = chatMessageContent;
    this.chatTimestamp = chatTimestamp;
    this.sendingFailedMessage = sendingFailedMessage;
    this.slAlertIV = slAlertIV;
    this.slChatMessageContentReply = slChatMessageContentReply;
    this.slChatMessageReplyContainer = slChatMessageReplyContainer;
    this.slChatMessageReplyToTv = slChatMessageReplyToTv;
    this.slChatMessageStatusIV = slChatMessageStatusIV;
    this.slChatMessageTimeTV = slChatMessageTimeTV;
    this.slChatStatusAlertContainer = slChatStatusAlertContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemChatSenderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout_ attributes, so they are
    // dropped; the three-argument overload keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemChatSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent,
    // while parent still supplies the root's layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.slr_item_chat_sender, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemChatSenderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups follow field order, and id is reassigned before each search so that on a break it
      // names the failing view; the remaining views are skipped.
      id = R.id.chatMessageContainer;
      ConstraintLayout chatMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageContainer == null) {
        break missingId;
      }

      id = R.id.chatMessageContent;
      AppCompatTextView chatMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageContent == null) {
        break missingId;
      }

      id = R.id.chatTimestamp;
      TextView chatTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (chatTimestamp == null) {
        break missingId;
      }

      id = R.id.sendingFailedMessage;
      // sendingFailedMessage is required like every other child, so the layout must contain it
      // even when it is not shown; a view whose visibility is gone is still found by ID.
      TextView sendingFailedMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendingFailedMessage == null) {
        break missingId;
      }

      id = R.id.slAlertIV;
      // If the layout element with this ID is not an ImageView, the typed assignment fails with
      // ClassCastException instead of yielding null.
      ImageView slAlertIV = ViewBindings.findChildViewById(rootView, id);
      if (slAlertIV == null) {
        break missingId;
      }

      id = R.id.slChatMessageContentReply;
      AppCompatTextView slChatMessageContentReply = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageContentReply == null) {
        break missingId;
      }

      id = R.id.slChatMessageReplyContainer;
      ConstraintLayout slChatMessageReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageReplyContainer == null) {
        break missingId;
      }

      id = R.id.slChatMessageReplyToTv;
      MaterialTextView slChatMessageReplyToTv = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageReplyToTv == null) {
        break missingId;
      }

      id = R.id.slChatMessageStatusIV;
      AppCompatImageView slChatMessageStatusIV = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageStatusIV == null) {
        break missingId;
      }

      id = R.id.slChatMessageTimeTV;
      AppCompatTextView slChatMessageTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageTimeTV == null) {
        break missingId;
      }

      id = R.id.slChatStatusAlertContainer;
      ConstraintLayout slChatStatusAlertContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatStatusAlertContainer == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root class fails here with
      // ClassCastException.
      return new SlrItemChatSenderBinding((ConstraintLayout) rootView, chatMessageContainer,
          chatMessageContent, chatTimestamp, sendingFailedMessage, slAlertIV,
          slChatMessageContentReply, slChatMessageReplyContainer, slChatMessageReplyToTv,
          slChatMessageStatusIV, slChatMessageTimeTV, slChatStatusAlertContainer);
    }
    // Example: if the first four lookups succeed and slAlertIV is missing, id is R.id.slAlertIV,
    // and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
