/*
 * Binds the message composer's trailing content: a cooldown badge, record-audio and send buttons,
 * and a chat action container. Unlike the other bindings, inflate requires a parent, adds the
 * layout's views directly into it, and then binds the parent itself, so getRoot returns the
 * caller's ViewGroup. bind looks up the four views in a fixed order and either builds the binding
 * or throws, naming the first id it could not find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

/**
 * Determines {@link ViewBinding} for stream_ui_message_composer_default_trailing_content.xml.
 */
public final class StreamUiMessageComposerDefaultTrailingContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cooldownBadgeTextView;

  @NonNull
  public final ImageView recordAudioButton;

  @NonNull
  public final AppCompatImageButton sendMessageButton;

  @NonNull
  public final FrameLayout slChatActionContainer;

  private StreamUiMessageComposerDefaultTrailingContentBinding(@NonNull View rootView,
      @NonNull TextView cooldownBadgeTextView, @NonNull ImageView recordAudioButton,
      @NonNull AppCompatImageButton sendMessageButton,
      @NonNull FrameLayout slChatActionContainer) {
    this.rootView = rootView;
    this.cooldownBadgeTextView = cooldownBadgeTextView;
    this.recordAudioButton = recordAudioButton;
    this.sendMessageButton = sendMessageButton;
    this.slChatActionContainer = slChatActionContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamUiMessageComposerDefaultTrailingContentBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A parent is mandatory here because the layout is inflated into it and it becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated views to parent; its return value is not kept
    // because bind searches parent.
    inflater.inflate(R.layout.stream_ui_message_composer_default_trailing_content, parent);
    return bind(parent);
  }

  @NonNull
  public static StreamUiMessageComposerDefaultTrailingContentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // The labelled block gives every failed lookup a single exit: a break leaves id holding the id
    // that failed and skips the return.
    missingId: {
      id = R.id.cooldownBadgeTextView;
      TextView cooldownBadgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (cooldownBadgeTextView == null) {
        break missingId;
      }

      id = R.id.recordAudioButton;
      ImageView recordAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (recordAudioButton == null) {
        break missingId;
      }

      id = R.id.sendMessageButton;
      AppCompatImageButton sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.slChatActionContainer;
      FrameLayout slChatActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatActionContainer == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; rootView is kept as a plain View, so no cast
      // is needed.
      return new StreamUiMessageComposerDefaultTrailingContentBinding(rootView, cooldownBadgeTextView,
          recordAudioButton, sendMessageButton, slChatActionContainer);
    }
    // getResourceName returns the full package:type/entry name, so a missing send button produces
    // a message ending in id/sendMessageButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
