/*
 * Holds the thirteen child views of one inflated slr_item_chat_receiver layout, plus its root
 * ConstraintLayout, each as a final non-null field. Callers either use one of the two inflate
 * methods, which end in bind, or call bind on a view they already inflated. bind looks up each
 * child by ID in a fixed order and builds the holder only when every lookup succeeds; otherwise it
 * throws an exception naming the first missing ID. Nothing is kept between calls, so each inflate
 * or bind yields a separate holder over its own views.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds references only; it sets no text, listeners or visibility, so all content updates go
 * through the public fields.
 */
public final class SlrItemChatReceiverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is non-null once bind returns, since bind will not construct the holder while any
   * lookup is null.
   */
  @NonNull
  public final ImageView chatMessageAuthorAvatar;

  @NonNull
  public final MaterialTextView chatMessageAuthorName;

  @NonNull
  public final ConstraintLayout chatMessageContainer;

  @NonNull
  public final AppCompatTextView chatMessageContent;

  @NonNull
  public final ConstraintLayout chatMessageLayout;

  @NonNull
  public final TextView chatTimestamp;

  @NonNull
  public final AppCompatTextView slChatMessageContentReply;

  @NonNull
  public final LinearLayoutCompat slChatMessageEmojiContainer;

  @NonNull
  public final EmojiTextView slChatMessageEmojiReaction;

  @NonNull
  public final ShapeableImageView slChatMessageReplyAvatar;

  @NonNull
  public final ConstraintLayout slChatMessageReplyContainer;

  @NonNull
  public final MaterialTextView slChatMessageReplyName;

  @NonNull
  public final AppCompatImageButton slMessageReplyBtn;

  /**
   * Private, so every instance comes from bind after all thirteen lookups have succeeded.
   */
  private SlrItemChatReceiverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatMessageAuthorAvatar, @NonNull MaterialTextView chatMessageAuthorName,
      @NonNull ConstraintLayout chatMessageContainer, @NonNull AppCompatTextView chatMessageContent,
      @NonNull ConstraintLayout chatMessageLayout, @NonNull TextView chatTimestamp,
      @NonNull AppCompatTextView slChatMessageContentReply,
      @NonNull LinearLayoutCompat slChatMessageEmojiContainer,
      @NonNull EmojiTextView slChatMessageEmojiReaction,
      @NonNull ShapeableImageView slChatMessageReplyAvatar,
      @NonNull ConstraintLayout slChatMessageReplyContainer,
      @NonNull MaterialTextView slChatMessageReplyName,
      @NonNull AppCompatImageButton slMessageReplyBtn) {
    this.rootView = rootView;
    this.chatMessageAuthorAvatar = chatMessageAuthorAvatar;
    this.chatMessageAuthorName = chatMessageAuthorName;
    this.chatMessageContainer = chatMessageContainer;
    this.chatMessageContent = chatMessageContent;
    this.chatMessageLayout = chatMessageLayout;
    this.chatTimestamp = chatTimestamp;
    this.slChatMessageContentReply = slChatMessageContentReply;
    this.slChatMessageEmojiContainer = slChatMessageEmojiContainer;
    this.slChatMessageEmojiReaction = slChatMessageEmojiReaction;
    this.slChatMessageReplyAvatar = slChatMessageReplyAvatar;
    this.slChatMessageReplyContainer = slChatMessageReplyContainer;
    this.slChatMessageReplyName = slChatMessageReplyName;
    this.slMessageReplyBtn = slMessageReplyBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, which is the view callers attach to a
    // container when inflate did not.
    return rootView;
  }

  @NonNull
  public static SlrItemChatReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout_ attributes, so they are
    // dropped; the three-argument overload keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemChatReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent,
    // while parent still supplies the root's layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.slr_item_chat_receiver, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemChatReceiverBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Each step overwrites id before searching, so a break leaves id at exactly the view that
      // was not found, and the views after it are never searched.
      id = R.id.chatMessageAuthorAvatar;
      // The typed local fixes the expected class; a layout element of an unrelated class fails
      // here with ClassCastException rather than returning null.
      ImageView chatMessageAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.chatMessageAuthorName;
      MaterialTextView chatMessageAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageAuthorName == null) {
        break missingId;
      }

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

      id = R.id.chatMessageLayout;
      ConstraintLayout chatMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageLayout == null) {
        break missingId;
      }

      id = R.id.chatTimestamp;
      TextView chatTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (chatTimestamp == null) {
        break missingId;
      }

      id = R.id.slChatMessageContentReply;
      AppCompatTextView slChatMessageContentReply = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageContentReply == null) {
        break missingId;
      }

      id = R.id.slChatMessageEmojiContainer;
      LinearLayoutCompat slChatMessageEmojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageEmojiContainer == null) {
        break missingId;
      }

      id = R.id.slChatMessageEmojiReaction;
      EmojiTextView slChatMessageEmojiReaction = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageEmojiReaction == null) {
        break missingId;
      }

      id = R.id.slChatMessageReplyAvatar;
      ShapeableImageView slChatMessageReplyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageReplyAvatar == null) {
        break missingId;
      }

      id = R.id.slChatMessageReplyContainer;
      ConstraintLayout slChatMessageReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageReplyContainer == null) {
        break missingId;
      }

      id = R.id.slChatMessageReplyName;
      MaterialTextView slChatMessageReplyName = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessageReplyName == null) {
        break missingId;
      }

      id = R.id.slMessageReplyBtn;
      AppCompatImageButton slMessageReplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (slMessageReplyBtn == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root class fails here with
      // ClassCastException.
      return new SlrItemChatReceiverBinding((ConstraintLayout) rootView, chatMessageAuthorAvatar,
          chatMessageAuthorName, chatMessageContainer, chatMessageContent, chatMessageLayout,
          chatTimestamp, slChatMessageContentReply, slChatMessageEmojiContainer,
          slChatMessageEmojiReaction, slChatMessageReplyAvatar, slChatMessageReplyContainer,
          slChatMessageReplyName, slMessageReplyBtn);
    }
    // Example: if the first six lookups succeed and slChatMessageContentReply is null, id is
    // R.id.slChatMessageContentReply. getResourceName turns that ID into its package, type and
    // entry name, and that text is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
