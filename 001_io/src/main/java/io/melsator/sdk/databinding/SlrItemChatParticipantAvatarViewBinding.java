/*
 * Binds the slr_item_chat_participant_avatar_view layout, which consists of a single
 * AppCompatImageView serving as the root; getRoot returns that image view, and there are no other
 * fields.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrItemChatParticipantAvatarViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private SlrItemChatParticipantAvatarViewBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemChatParticipantAvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemChatParticipantAvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_chat_participant_avatar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemChatParticipantAvatarViewBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, because the cast below lets null through and would yield a binding
    // whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an AppCompatImageView, or this cast throws ClassCastException.
    return new SlrItemChatParticipantAvatarViewBinding((AppCompatImageView) rootView);
  }
}
