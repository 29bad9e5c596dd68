/*
 * Collects the views of the managed chat screen. These are the message list and its container, an
 * empty-state panel with header and body text, the input view, a reply preview and a toolbar (both
 * wrapped by nested bindings), image views, a resend container and a scroll-to-new-messages
 * button. inflate produces the root and hands it to bind, which checks thirteen children one by
 * one in a fixed order. A missing child ends the lookups and raises a NullPointerException naming
 * its id, so the layout must keep every id listed here.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.messaging.chat.views.ChatInputView;

public final class SlrFragmentManagedChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slChatBackIv;

  @NonNull
  public final ConstraintLayout slChatEmptyContainer;

  @NonNull
  public final MaterialTextView slChatEmptyHeaderTV;

  @NonNull
  public final MaterialTextView slChatEmptyTV;

  @NonNull
  public final AppCompatImageView slChatFrontIv;

  @NonNull
  public final ChatInputView slChatInputView;

  @NonNull
  public final ConstraintLayout slChatPortContainer;

  @NonNull
  public final RecyclerView slChatRV;

  @NonNull
  public final FrameLayout slChatRVContainer;

  /**
   * Nested binding for the included reply layout. bind creates it only after confirming the
   * included root exists.
   */
  @NonNull
  public final SlrChatReplyToMessageLayoutBinding slChatReplyLayout;

  @NonNull
  public final FrameLayout slChatResendViewContainer;

  @NonNull
  public final AppCompatImageButton slChatScrollToNewMessagesIB;

  /**
   * The toolbar has its own nested binding class, so its inner views are reached through this
   * field rather than directly.
   */
  @NonNull
  public final SlrToolbarManagedGroupLayoutBinding toolbar;

  private SlrFragmentManagedChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView slChatBackIv,
      @NonNull ConstraintLayout slChatEmptyContainer,
      @NonNull MaterialTextView slChatEmptyHeaderTV, @NonNull MaterialTextView slChatEmptyTV,
      @NonNull AppCompatImageView slChatFrontIv, @NonNull ChatInputView slChatInputView,
      @NonNull ConstraintLayout slChatPortContainer, @NonNull RecyclerView slChatRV,
      @NonNull FrameLayout slChatRVContainer,
      @NonNull SlrChatReplyToMessageLayoutBinding slChatReplyLayout,
      @NonNull FrameLayout slChatResendViewContainer,
      @NonNull AppCompatImageButton slChatScrollToNewMessagesIB,
      @NonNull SlrToolbarManagedGroupLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slChatBackIv = slChatBackIv;
    this.slChatEmptyContainer = slChatEmptyContainer;
    this.slChatEmptyHeaderTV = slChatEmptyHeaderTV;
    this.slChatEmptyTV = slChatEmptyTV;
    this.slChatFrontIv = slChatFrontIv;
    this.slChatInputView = slChatInputView;
    this.slChatPortContainer = slChatPortContainer;
    this.slChatRV = slChatRV;
    this.slChatRVContainer = slChatRVContainer;
    this.slChatReplyLayout = slChatReplyLayout;
    this.slChatResendViewContainer = slChatResendViewContainer;
    this.slChatScrollToNewMessagesIB = slChatScrollToNewMessagesIB;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentManagedChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentManagedChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. The parent, if given, only shapes the root's layout params, and
    // attaching is a separate addView that requires a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_managed_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentManagedChatBinding bind(@NonNull View rootView) {
    // Overwritten before each required lookup; whatever it holds when a break fires is the id
    // named in the error.
    int id;
    missingId: {
      id = R.id.slChatBackIv;
      AppCompatImageView slChatBackIv = ViewBindings.findChildViewById(rootView, id);
      if (slChatBackIv == null) {
        break missingId;
      }

      id = R.id.slChatEmptyContainer;
      ConstraintLayout slChatEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatEmptyContainer == null) {
        break missingId;
      }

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

      id = R.id.slChatFrontIv;
      AppCompatImageView slChatFrontIv = ViewBindings.findChildViewById(rootView, id);
      if (slChatFrontIv == null) {
        break missingId;
      }

      id = R.id.slChatInputView;
      // ChatInputView is a custom type. A view with this id of a different class fails at this
      // assignment with ClassCastException rather than at the null check.
      ChatInputView slChatInputView = ViewBindings.findChildViewById(rootView, id);
      if (slChatInputView == null) {
        break missingId;
      }

      id = R.id.slChatPortContainer;
      ConstraintLayout slChatPortContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatPortContainer == null) {
        break missingId;
      }

      id = R.id.slChatRV;
      RecyclerView slChatRV = ViewBindings.findChildViewById(rootView, id);
      if (slChatRV == null) {
        break missingId;
      }

      id = R.id.slChatRVContainer;
      FrameLayout slChatRVContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatRVContainer == null) {
        break missingId;
      }

      id = R.id.slChatReplyLayout;
      // The reply layout is an included layout, fetched as a plain View and only then wrapped.
      // SlrChatReplyToMessageLayoutBinding.bind is therefore never called with null.
      View slChatReplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (slChatReplyLayout == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates straight out of this method; it is not
      // turned into this class's missing-id message.
      SlrChatReplyToMessageLayoutBinding binding_slChatReplyLayout = SlrChatReplyToMessageLayoutBinding.bind(slChatReplyLayout);

      id = R.id.slChatResendViewContainer;
      FrameLayout slChatResendViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatResendViewContainer == null) {
        break missingId;
      }

      id = R.id.slChatScrollToNewMessagesIB;
      AppCompatImageButton slChatScrollToNewMessagesIB = ViewBindings.findChildViewById(rootView, id);
      if (slChatScrollToNewMessagesIB == null) {
        break missingId;
      }

      // Last check. Example: if only the toolbar were missing, twelve lookups succeed, id ends as
      // R.id.toolbar, and nothing is constructed.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarManagedGroupLayoutBinding binding_toolbar = SlrToolbarManagedGroupLayoutBinding.bind(toolbar);

      // The cast requires the layout's root to be a ConstraintLayout. The arguments follow the
      // constructor's order, so reordering fields means changing both.
      return new SlrFragmentManagedChatBinding((ConstraintLayout) rootView, slChatBackIv,
          slChatEmptyContainer, slChatEmptyHeaderTV, slChatEmptyTV, slChatFrontIv, slChatInputView,
          slChatPortContainer, slChatRV, slChatRVContainer, binding_slChatReplyLayout,
          slChatResendViewContainer, slChatScrollToNewMessagesIB, binding_toolbar);
    }
    // Runs only after a break, so id is always set. The message holds the name from getResources,
    // a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
