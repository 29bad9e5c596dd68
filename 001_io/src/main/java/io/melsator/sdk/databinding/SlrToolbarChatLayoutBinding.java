/*
 * Wraps the inflated chat toolbar layout, whose root is a MaterialToolbar, and exposes its named
 * children as typed final fields. Both inflate overloads create the view tree and pass its root to
 * bind. bind looks up each required child by resource ID in a fixed order and wraps the
 * waiting-for-network child in its own binding. It calls the private constructor only when every
 * lookup found a view, so a returned instance has every field set. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrToolbarChatLayoutBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts it to MaterialToolbar, so a root of any other type fails with
   * ClassCastException.
   */
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * Holds a nested binding rather than a raw View, built by SlrWaitingForNetworkViewBinding.bind
   * on the child found under this ID.
   */
  @NonNull
  public final SlrWaitingForNetworkViewBinding slWaitingNetworkView;

  /**
   * Same object as rootView and getRoot, because bind fills both from the one root cast; no child
   * lookup happens for it.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ShapeableImageView toolbarChatAvatar;

  @NonNull
  public final ShapeableImageView toolbarChatAvatarGroup;

  @NonNull
  public final AppCompatImageView toolbarCloseImage;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final AppCompatImageButton toolbarNavButton;

  @NonNull
  public final FrameLayout toolbarNavContainer;

  @NonNull
  public final MaterialTextView toolbarNewMessagesCounterTv;

  @NonNull
  public final ContentLoadingProgressBar toolbarProgressCircle;

  @NonNull
  public final AppCompatImageButton toolbarRightOptionBtn;

  @NonNull
  public final AppCompatTextView toolbarSubTitle;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final ConstraintLayout toolbarTitleContainer;

  /**
   * Private, so instances come only from bind after each child was found; it stores references and
   * checks nothing itself.
   */
  private SlrToolbarChatLayoutBinding(@NonNull MaterialToolbar rootView,
      @NonNull SlrWaitingForNetworkViewBinding slWaitingNetworkView,
      @NonNull MaterialToolbar toolbar, @NonNull ShapeableImageView toolbarChatAvatar,
      @NonNull ShapeableImageView toolbarChatAvatarGroup,
      @NonNull AppCompatImageView toolbarCloseImage, @NonNull ConstraintLayout toolbarContainer,
      @NonNull View toolbarDivider, @NonNull AppCompatImageButton toolbarNavButton,
      @NonNull FrameLayout toolbarNavContainer, @NonNull MaterialTextView toolbarNewMessagesCounterTv,
      @NonNull ContentLoadingProgressBar toolbarProgressCircle,
      @NonNull AppCompatImageButton toolbarRightOptionBtn, @NonNull AppCompatTextView toolbarSubTitle,
      @NonNull AppCompatTextView toolbarTitle, @NonNull ConstraintLayout toolbarTitleContainer) {
    this.rootView = rootView;
    this.slWaitingNetworkView = slWaitingNetworkView;
    this.toolbar = toolbar;
    this.toolbarChatAvatar = toolbarChatAvatar;
    this.toolbarChatAvatarGroup = toolbarChatAvatarGroup;
    this.toolbarCloseImage = toolbarCloseImage;
    this.toolbarContainer = toolbarContainer;
    this.toolbarDivider = toolbarDivider;
    this.toolbarNavButton = toolbarNavButton;
    this.toolbarNavContainer = toolbarNavContainer;
    this.toolbarNewMessagesCounterTv = toolbarNewMessagesCounterTv;
    this.toolbarProgressCircle = toolbarProgressCircle;
    this.toolbarRightOptionBtn = toolbarRightOptionBtn;
    this.toolbarSubTitle = toolbarSubTitle;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleContainer = toolbarTitleContainer;
  }

  /**
   * Typed as MaterialToolbar rather than View, so callers need no cast to use toolbar methods on
   * the root.
   */
  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no ViewGroup to build layout params from, so the caller must
   * supply them when adding the root somewhere.
   */
  @NonNull
  public static SlrToolbarChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrToolbarChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving the attaching to addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_toolbar_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Lookups stop at the first missing child, so with both toolbarSubTitle and toolbarTitle absent
   * the message names toolbarSubTitle, the one checked first.
   */
  @NonNull
  public static SlrToolbarChatLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource ID.
    int id;
    // Each break leaves this block with id still holding the ID that was not found; the only
    // normal exit is the return at its end.
    missingId: {
      View slWaitingNetworkView;
      id = R.id.slWaitingNetworkView;
      // findChildViewById searches below rootView, so each child must be a descendant; an ID on
      // the root itself is not matched.
      slWaitingNetworkView = ViewBindings.findChildViewById(rootView, id);
      if (slWaitingNetworkView == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before the remaining lookups
      // run.
      SlrWaitingForNetworkViewBinding binding_slWaitingNetworkView = SlrWaitingForNetworkViewBinding.bind(slWaitingNetworkView);

      // The root cast comes after the first lookup, so a missing waiting-network child is reported
      // before a wrong root type raises ClassCastException.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;
      id = R.id.toolbarChatAvatar;
      // The found view is assigned to the declared type, so a view of another class under this ID
      // fails here with ClassCastException, not with the missing-ID error.
      ShapeableImageView toolbarChatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarChatAvatar == null) {
        break missingId;
      }

      id = R.id.toolbarChatAvatarGroup;
      ShapeableImageView toolbarChatAvatarGroup = ViewBindings.findChildViewById(rootView, id);
      if (toolbarChatAvatarGroup == null) {
        break missingId;
      }

      id = R.id.toolbarCloseImage;
      AppCompatImageView toolbarCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloseImage == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.toolbarNavButton;
      AppCompatImageButton toolbarNavButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNavButton == null) {
        break missingId;
      }

      id = R.id.toolbarNavContainer;
      FrameLayout toolbarNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNavContainer == null) {
        break missingId;
      }

      id = R.id.toolbarNewMessagesCounterTv;
      MaterialTextView toolbarNewMessagesCounterTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNewMessagesCounterTv == null) {
        break missingId;
      }

      id = R.id.toolbarProgressCircle;
      ContentLoadingProgressBar toolbarProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgressCircle == null) {
        break missingId;
      }

      id = R.id.toolbarRightOptionBtn;
      AppCompatImageButton toolbarRightOptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightOptionBtn == null) {
        break missingId;
      }

      id = R.id.toolbarSubTitle;
      AppCompatTextView toolbarSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitleContainer;
      ConstraintLayout toolbarTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again, so root and toolbar
      // receive the same object.
      return new SlrToolbarChatLayoutBinding((MaterialToolbar) rootView, binding_slWaitingNetworkView,
          toolbar, toolbarChatAvatar, toolbarChatAvatarGroup, toolbarCloseImage, toolbarContainer,
          toolbarDivider, toolbarNavButton, toolbarNavContainer, toolbarNewMessagesCounterTv,
          toolbarProgressCircle, toolbarRightOptionBtn, toolbarSubTitle, toolbarTitle,
          toolbarTitleContainer);
    }
    // getResourceName turns the numeric ID into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
