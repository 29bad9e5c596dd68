/*
 * Holds typed references to the thirteen views of one chat list row, including a foreground
 * container, a delete-button container and a typing indicator. Both inflate overloads parse the
 * row layout and hand the root to bind. bind looks up every child by id in a fixed order and fails
 * on the first one that is absent. The constructor only stores the views, so a binding is fixed
 * once created. bind throws unless the layout supplies all thirteen ids with matching view types.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.messaging.chat.views.ChatTypingIndicatorView;

public final class SlrItemMessagingChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView chatUnreadCount;

  @NonNull
  public final AppCompatImageView slChatAvatar;

  @NonNull
  public final AppCompatImageButton slChatDeleteBTN;

  @NonNull
  public final ShapeableImageView slChatGroupAvatar;

  @NonNull
  public final MaterialTextView slChatMessage;

  @NonNull
  public final AppCompatImageButton slChatMuteBTN;

  @NonNull
  public final AppCompatImageView slChatMuteIV;

  @NonNull
  public final MaterialTextView slChatName;

  @NonNull
  public final MaterialTextView slChatTime;

  @NonNull
  public final ChatTypingIndicatorView slChatTypingView;

  /**
   * Found by id among the root's descendants, so it is a separate view from rootView, not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout slContainer;

  @NonNull
  public final FrameLayout slDeleteButtonContainer;

  @NonNull
  public final ConstraintLayout slForegroundContainer;

  private SlrItemMessagingChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView chatUnreadCount, @NonNull AppCompatImageView slChatAvatar,
      @NonNull AppCompatImageButton slChatDeleteBTN, @NonNull ShapeableImageView slChatGroupAvatar,
      @NonNull MaterialTextView slChatMessage, @NonNull AppCompatImageButton slChatMuteBTN,
      @NonNull AppCompatImageView slChatMuteIV, @NonNull MaterialTextView slChatName,
      @NonNull MaterialTextView slChatTime, @NonNull ChatTypingIndicatorView slChatTypingView,
      @NonNull ConstraintLayout slContainer, @NonNull FrameLayout slDeleteButtonContainer,
      @NonNull ConstraintLayout slForegroundContainer) {
    this.rootView = rootView;
    this.chatUnreadCount = chatUnreadCount;
    this.slChatAvatar = slChatAvatar;
    this.slChatDeleteBTN = slChatDeleteBTN;
    this.slChatGroupAvatar = slChatGroupAvatar;
    this.slChatMessage = slChatMessage;
    this.slChatMuteBTN = slChatMuteBTN;
    this.slChatMuteIV = slChatMuteIV;
    this.slChatName = slChatName;
    this.slChatTime = slChatTime;
    this.slChatTypingView = slChatTypingView;
    this.slContainer = slContainer;
    this.slDeleteButtonContainer = slDeleteButtonContainer;
    this.slForegroundContainer = slForegroundContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemMessagingChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row whose root layout attributes are not applied as LayoutParams, since
    // no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemMessagingChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the row's own root rather than the
    // parent. Attaching, when asked, happens by addView, which throws NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.slr_item_messaging_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemMessagingChatBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // The label and the later local missingId can share a name because Java keeps labels and
    // variables in separate namespaces.
    missingId: {
      // Each lookup first records its id in id, so a break always reports the view that was just
      // not found. With two absent views, only the earlier one in this order is named; for
      // example, chatUnreadCount is named before slChatAvatar.
      id = R.id.chatUnreadCount;
      // findChildViewById assigns through an unchecked generic cast. A view with this id but of
      // another class throws ClassCastException here instead of breaking out.
      ShapeableImageView chatUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (chatUnreadCount == null) {
        break missingId;
      }

      id = R.id.slChatAvatar;
      AppCompatImageView slChatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (slChatAvatar == null) {
        break missingId;
      }

      id = R.id.slChatDeleteBTN;
      AppCompatImageButton slChatDeleteBTN = ViewBindings.findChildViewById(rootView, id);
      if (slChatDeleteBTN == null) {
        break missingId;
      }

      id = R.id.slChatGroupAvatar;
      ShapeableImageView slChatGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (slChatGroupAvatar == null) {
        break missingId;
      }

      id = R.id.slChatMessage;
      MaterialTextView slChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (slChatMessage == null) {
        break missingId;
      }

      id = R.id.slChatMuteBTN;
      AppCompatImageButton slChatMuteBTN = ViewBindings.findChildViewById(rootView, id);
      if (slChatMuteBTN == null) {
        break missingId;
      }

      id = R.id.slChatMuteIV;
      AppCompatImageView slChatMuteIV = ViewBindings.findChildViewById(rootView, id);
      if (slChatMuteIV == null) {
        break missingId;
      }

      id = R.id.slChatName;
      MaterialTextView slChatName = ViewBindings.findChildViewById(rootView, id);
      if (slChatName == null) {
        break missingId;
      }

      id = R.id.slChatTime;
      MaterialTextView slChatTime = ViewBindings.findChildViewById(rootView, id);
      if (slChatTime == null) {
        break missingId;
      }

      id = R.id.slChatTypingView;
      ChatTypingIndicatorView slChatTypingView = ViewBindings.findChildViewById(rootView, id);
      if (slChatTypingView == null) {
        break missingId;
      }

      id = R.id.slContainer;
      ConstraintLayout slContainer = ViewBindings.findChildViewById(rootView, id);
      if (slContainer == null) {
        break missingId;
      }

      id = R.id.slDeleteButtonContainer;
      FrameLayout slDeleteButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (slDeleteButtonContainer == null) {
        break missingId;
      }

      id = R.id.slForegroundContainer;
      ConstraintLayout slForegroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (slForegroundContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root cast throws ClassCastException if
      // the row's root is not a ConstraintLayout.
      return new SlrItemMessagingChatBinding((ConstraintLayout) rootView, chatUnreadCount,
          slChatAvatar, slChatDeleteBTN, slChatGroupAvatar, slChatMessage, slChatMuteBTN,
          slChatMuteIV, slChatName, slChatTime, slChatTypingView, slContainer,
          slDeleteButtonContainer, slForegroundContainer);
    }
    // getResourceName turns the numeric id into a package:id/name string, so the message ends
    // with, for example, :id/slChatTime rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
