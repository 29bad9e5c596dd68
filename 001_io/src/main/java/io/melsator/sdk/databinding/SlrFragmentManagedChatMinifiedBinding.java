/*
 * Holds typed references to every view of the minified managed-chat layout so callers can reach
 * them without repeated lookups. A caller gets an instance from an inflate overload, which
 * inflates the layout and hands the new tree to bind, or calls bind directly on an already
 * inflated tree. bind finds each required view by ID, wraps the reply area and toolbar in their
 * own bindings, and only then builds the instance. If any required view is absent, it throws
 * instead of returning a partly filled object, so every field of a returned instance is set.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.GradientView;
import io.melsator.sdk.R;
import io.melsator.sdk.messaging.chat.views.ChatInputView;
import io.melsator.sdk.messaging.common.DashLineView;

public final class SlrFragmentManagedChatMinifiedBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout rather
   * than the plain View the interface declares.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView slChatBackIv;

  @NonNull
  public final ConstraintLayout slChatContainer;

  @NonNull
  public final CoordinatorLayout slChatCoordinator;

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
  public final ConstraintLayout slChatLandContainer;

  @NonNull
  public final RecyclerView slChatRV;

  @NonNull
  public final FrameLayout slChatRVContainer;

  /**
   * Held as a nested binding rather than a raw view, so the reply area's own children are reached
   * through this object.
   */
  @NonNull
  public final SlrChatReplyToMessageLayoutBinding slChatReplyLayout;

  @NonNull
  public final FrameLayout slChatResendViewContainer;

  @NonNull
  public final AppCompatImageButton slChatScrollToNewMessagesIB;

  @NonNull
  public final View slChatZone;

  @NonNull
  public final DashLineView slChatZoneDlv;

  @NonNull
  public final GradientView slGV;

  /**
   * Nested binding for the toolbar include, built by its own bind call in the same way as the
   * reply layout.
   */
  @NonNull
  public final SlrToolbarManagedGroupLayoutBinding toolbar;

  /**
   * Private, so instances come only from bind, which passes a non-null value for each argument
   * after all lookups have succeeded.
   */
  private SlrFragmentManagedChatMinifiedBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView slChatBackIv, @NonNull ConstraintLayout slChatContainer,
      @NonNull CoordinatorLayout slChatCoordinator,
      @NonNull ConstraintLayout slChatEmptyContainer, @NonNull MaterialTextView slChatEmptyHeaderTV,
      @NonNull MaterialTextView slChatEmptyTV, @NonNull AppCompatImageView slChatFrontIv,
      @NonNull ChatInputView slChatInputView, @NonNull ConstraintLayout slChatLandContainer,
      @NonNull RecyclerView slChatRV, @NonNull FrameLayout slChatRVContainer,
      @NonNull SlrChatReplyToMessageLayoutBinding slChatReplyLayout,
      @NonNull FrameLayout slChatResendViewContainer,
      @NonNull AppCompatImageButton slChatScrollToNewMessagesIB, @NonNull View slChatZone,
      @NonNull DashLineView slChatZoneDlv, @NonNull GradientView slGV,
      @NonNull SlrToolbarManagedGroupLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slChatBackIv = slChatBackIv;
    this.slChatContainer = slChatContainer;
    this.slChatCoordinator = slChatCoordinator;
    this.slChatEmptyContainer = slChatEmptyContainer;
    this.slChatEmptyHeaderTV = slChatEmptyHeaderTV;
    this.slChatEmptyTV = slChatEmptyTV;
    this.slChatFrontIv = slChatFrontIv;
    this.slChatInputView = slChatInputView;
    this.slChatLandContainer = slChatLandContainer;
    this.slChatRV = slChatRV;
    this.slChatRVContainer = slChatRVContainer;
    this.slChatReplyLayout = slChatReplyLayout;
    this.slChatResendViewContainer = slChatResendViewContainer;
    this.slChatScrollToNewMessagesIB = slChatScrollToNewMessagesIB;
    this.slChatZone = slChatZone;
    this.slChatZoneDlv = slChatZoneDlv;
    this.slGV = slGV;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same object that was passed to bind, cast to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static SlrFragmentManagedChatMinifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it; any missing view makes bind
   * throw after inflation has already happened.
   */
  @NonNull
  public static SlrFragmentManagedChatMinifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that root is the layout's own top view rather
    // than parent, which is what bind expects; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.slr_fragment_managed_chat_minified, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child of rootView in a fixed order and returns a binding, or throws
   * naming the first ID that could not be found.
   */
  @NonNull
  public static SlrFragmentManagedChatMinifiedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the error path below.
    missingId: {
      // The ID is stored in id before each lookup so that, after a break, id still holds the one
      // that failed and the error can name it.
      id = R.id.slChatBackIv;
      AppCompatImageView slChatBackIv = ViewBindings.findChildViewById(rootView, id);
      if (slChatBackIv == null) {
        break missingId;
      }

      id = R.id.slChatContainer;
      ConstraintLayout slChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatContainer == null) {
        break missingId;
      }

      id = R.id.slChatCoordinator;
      CoordinatorLayout slChatCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (slChatCoordinator == null) {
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
      ChatInputView slChatInputView = ViewBindings.findChildViewById(rootView, id);
      if (slChatInputView == null) {
        break missingId;
      }

      id = R.id.slChatLandContainer;
      ConstraintLayout slChatLandContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatLandContainer == null) {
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
      View slChatReplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (slChatReplyLayout == null) {
        break missingId;
      }
      // Binding the reply layout here can throw on its own if one of its inner views is missing,
      // and then the lookups after this point never run.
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

      id = R.id.slChatZone;
      View slChatZone = ViewBindings.findChildViewById(rootView, id);
      if (slChatZone == null) {
        break missingId;
      }

      id = R.id.slChatZoneDlv;
      DashLineView slChatZoneDlv = ViewBindings.findChildViewById(rootView, id);
      if (slChatZoneDlv == null) {
        break missingId;
      }

      id = R.id.slGV;
      GradientView slGV = ViewBindings.findChildViewById(rootView, id);
      if (slGV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same nested pattern as the reply layout: the toolbar's inner views are checked by its own
      // bind before this constructor call.
      SlrToolbarManagedGroupLayoutBinding binding_toolbar = SlrToolbarManagedGroupLayoutBinding.bind(toolbar);

      // Casting rootView to FrameLayout throws ClassCastException if bind is given a tree whose
      // root is some other type.
      return new SlrFragmentManagedChatMinifiedBinding((FrameLayout) rootView, slChatBackIv,
          slChatContainer, slChatCoordinator, slChatEmptyContainer, slChatEmptyHeaderTV,
          slChatEmptyTV, slChatFrontIv, slChatInputView, slChatLandContainer, slChatRV,
          slChatRVContainer, binding_slChatReplyLayout, slChatResendViewContainer,
          slChatScrollToNewMessagesIB, slChatZone, slChatZoneDlv, slGV, binding_toolbar);
    }
    // Reached only through a break; the numeric ID is turned into its resource name, for example a
    // failed lookup of R.id.slChatRV gives a message ending in that entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
