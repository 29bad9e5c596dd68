/*
 * Binds the slr_item_chat_friend_selected layout, a ConstraintLayout holding a FrameLayout, two
 * AppCompatImageViews and an AppCompatTextView, to typed final fields. Each inflate call ends in
 * bind, which resolves all four children by id in order. bind either returns the filled binding or
 * throws a NullPointerException naming the first child it could not find. The same lookup works on
 * a root inflated elsewhere, as long as that root is a ConstraintLayout carrying these ids.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemChatFriendSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout slDeleteContainer;

  @NonNull
  public final AppCompatImageView slIconDeleteView;

  @NonNull
  public final AppCompatImageView slIconView;

  @NonNull
  public final AppCompatTextView slNameView;

  private SlrItemChatFriendSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout slDeleteContainer, @NonNull AppCompatImageView slIconDeleteView,
      @NonNull AppCompatImageView slIconView, @NonNull AppCompatTextView slNameView) {
    this.rootView = rootView;
    this.slDeleteContainer = slDeleteContainer;
    this.slIconDeleteView = slIconDeleteView;
    this.slIconView = slIconView;
    this.slNameView = slNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemChatFriendSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a view with no parent; the caller is responsible for adding getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemChatFriendSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at the inflater, so one code path serves both choices; the addView
    // below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_item_chat_friend_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemChatFriendSelectedBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.slDeleteContainer;
      FrameLayout slDeleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (slDeleteContainer == null) {
        break missingId;
      }

      id = R.id.slIconDeleteView;
      AppCompatImageView slIconDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (slIconDeleteView == null) {
        break missingId;
      }

      id = R.id.slIconView;
      AppCompatImageView slIconView = ViewBindings.findChildViewById(rootView, id);
      if (slIconView == null) {
        break missingId;
      }

      id = R.id.slNameView;
      AppCompatTextView slNameView = ViewBindings.findChildViewById(rootView, id);
      if (slNameView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. slIconDeleteView and
      // slIconView are both AppCompatImageView, so a swap would compile and bind the wrong images.
      return new SlrItemChatFriendSelectedBinding((ConstraintLayout) rootView, slDeleteContainer,
          slIconDeleteView, slIconView, slNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
