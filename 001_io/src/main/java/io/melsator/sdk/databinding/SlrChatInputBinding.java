/*
 * Binds the chat input row: an action FrameLayout, an edit text, an emoji reaction button, and
 * send and sticker image buttons are found under a ConstraintLayout root. The root itself is also
 * exposed as slChatInputLayout. Every inflate route ends in bind, which fills all six fields or
 * throws naming the first missing ID.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.widget.EmojiButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrChatInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout slChatActionContainer;

  @NonNull
  public final AppCompatEditText slChatInputET;

  @NonNull
  public final ConstraintLayout slChatInputLayout;

  @NonNull
  public final EmojiButton slChatReactionEB;

  @NonNull
  public final AppCompatImageButton slChatSendIB;

  @NonNull
  public final AppCompatImageButton slChatStickerIB;

  private SlrChatInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout slChatActionContainer, @NonNull AppCompatEditText slChatInputET,
      @NonNull ConstraintLayout slChatInputLayout, @NonNull EmojiButton slChatReactionEB,
      @NonNull AppCompatImageButton slChatSendIB, @NonNull AppCompatImageButton slChatStickerIB) {
    this.rootView = rootView;
    this.slChatActionContainer = slChatActionContainer;
    this.slChatInputET = slChatInputET;
    this.slChatInputLayout = slChatInputLayout;
    this.slChatReactionEB = slChatReactionEB;
    this.slChatSendIB = slChatSendIB;
    this.slChatStickerIB = slChatStickerIB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding to parent keeps root pointing at the new layout, which is
    // the view bind must receive.
    View root = inflater.inflate(R.layout.slr_chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrChatInputBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the code after the block can report which view was
    // missing.
    missingId: {
      id = R.id.slChatActionContainer;
      FrameLayout slChatActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatActionContainer == null) {
        break missingId;
      }

      id = R.id.slChatInputET;
      AppCompatEditText slChatInputET = ViewBindings.findChildViewById(rootView, id);
      if (slChatInputET == null) {
        break missingId;
      }

      // The root view itself is the input layout
      ConstraintLayout slChatInputLayout = (ConstraintLayout) rootView;

      // The root cast just above runs before this lookup, so a root that is not a ConstraintLayout
      // fails with ClassCastException even when every later view is present.
      id = R.id.slChatReactionEB;
      EmojiButton slChatReactionEB = ViewBindings.findChildViewById(rootView, id);
      if (slChatReactionEB == null) {
        break missingId;
      }

      id = R.id.slChatSendIB;
      AppCompatImageButton slChatSendIB = ViewBindings.findChildViewById(rootView, id);
      if (slChatSendIB == null) {
        break missingId;
      }

      id = R.id.slChatStickerIB;
      AppCompatImageButton slChatStickerIB = ViewBindings.findChildViewById(rootView, id);
      if (slChatStickerIB == null) {
        break missingId;
      }

      // rootView and slChatInputLayout refer to the same object, so a change made through either
      // field affects one view.
      return new SlrChatInputBinding((ConstraintLayout) rootView, slChatActionContainer,
          slChatInputET, slChatInputLayout, slChatReactionEB, slChatSendIB, slChatStickerIB);
    }
    // Example: with the edit text absent, the action container passes and the second lookup breaks
    // out, so the message carries the edit text's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
