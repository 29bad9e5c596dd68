/*
 * Binds the managed-group toolbar layout, whose root is a MaterialToolbar, to typed fields. Two of
 * these fields are themselves bindings: content wraps its child with
 * SlrLayoutTitleWithParticipantsBinding, and slWaitingNetworkView uses
 * SlrWaitingForNetworkViewBinding. The inflate overloads create the tree and pass the root to
 * bind. bind checks each required child in a fixed order and builds the nested bindings as their
 * views are found. It calls the private constructor only after every lookup succeeds, and
 * otherwise throws a NullPointerException naming the first missing ID.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import io.melsator.sdk.R;

public final class SlrToolbarManagedGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * Holds a binding rather than a View, so the children under content are reached through this
   * object's own fields.
   */
  @NonNull
  public final SlrLayoutTitleWithParticipantsBinding content;

  @NonNull
  public final SlrWaitingForNetworkViewBinding slWaitingNetworkView;

  /**
   * Same object as rootView and getRoot; bind fills both from the one root cast.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed as the platform ImageButton, so any ImageButton subclass under this ID is accepted,
   * AppCompatImageButton included.
   */
  @NonNull
  public final ImageButton toolbarAction;

  @NonNull
  public final AppCompatImageView toolbarCloseImage;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final AppCompatImageButton toolbarNavButton;

  @NonNull
  public final ContentLoadingProgressBar toolbarProgressCircle;

  /**
   * Private, so instances exist only once bind has found every child.
   */
  private SlrToolbarManagedGroupLayoutBinding(@NonNull MaterialToolbar rootView,
      @NonNull SlrLayoutTitleWithParticipantsBinding content,
      @NonNull SlrWaitingForNetworkViewBinding slWaitingNetworkView,
      @NonNull MaterialToolbar toolbar, @NonNull ImageButton toolbarAction,
      @NonNull AppCompatImageView toolbarCloseImage, @NonNull ConstraintLayout toolbarContainer,
      @NonNull View toolbarDivider, @NonNull AppCompatImageButton toolbarNavButton,
      @NonNull ContentLoadingProgressBar toolbarProgressCircle) {
    this.rootView = rootView;
    this.content = content;
    this.slWaitingNetworkView = slWaitingNetworkView;
    this.toolbar = toolbar;
    this.toolbarAction = toolbarAction;
    this.toolbarCloseImage = toolbarCloseImage;
    this.toolbarContainer = toolbarContainer;
    this.toolbarDivider = toolbarDivider;
    this.toolbarNavButton = toolbarNavButton;
    this.toolbarProgressCircle = toolbarProgressCircle;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrToolbarManagedGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrToolbarManagedGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; the attaching is done by addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_toolbar_managed_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrToolbarManagedGroupLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource ID.
    int id;
    missingId: {
      // content is looked up first, so when it is missing the error names content even if later
      // children are missing too.
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested binding is made before the next lookup, so anything it raises comes ahead of
      // the checks on the remaining children.
      SlrLayoutTitleWithParticipantsBinding binding_content = SlrLayoutTitleWithParticipantsBinding.bind(content);

      id = R.id.slWaitingNetworkView;
      View slWaitingNetworkView = ViewBindings.findChildViewById(rootView, id);
      if (slWaitingNetworkView == null) {
        break missingId;
      }
      SlrWaitingForNetworkViewBinding binding_slWaitingNetworkView = SlrWaitingForNetworkViewBinding.bind(slWaitingNetworkView);

      // The root is cast only after both nested bindings exist, so a wrong root type surfaces
      // after those two lookups.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;
      id = R.id.toolbarAction;
      // A view under this ID that is not an ImageButton fails here with ClassCastException instead
      // of the missing-ID error.
      ImageButton toolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAction == null) {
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

      id = R.id.toolbarProgressCircle;
      ContentLoadingProgressBar toolbarProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgressCircle == null) {
        break missingId;
      }

      // All lookups passed; toolbar and the cast rootView fill two constructor parameters with one
      // object.
      return new SlrToolbarManagedGroupLayoutBinding((MaterialToolbar) rootView,
          binding_content, binding_slWaitingNetworkView, toolbar, toolbarAction, toolbarCloseImage,
          toolbarContainer, toolbarDivider, toolbarNavButton, toolbarProgressCircle);
    }
    // The stored id is the first one not found, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
