/*
 * Binds the slr_item_chat_participant_avatar_collapsed_view layout, whose whole content is one
 * AppCompatTextView serving as the root, so the binding has no child fields and bind does no id
 * lookup.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrItemChatParticipantAvatarCollapsedViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private SlrItemChatParticipantAvatarCollapsedViewBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemChatParticipantAvatarCollapsedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemChatParticipantAvatarCollapsedViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_chat_participant_avatar_collapsed_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemChatParticipantAvatarCollapsedViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this test a null argument would produce a binding
    // whose getRoot returns null; the annotation alone does not prevent that at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than AppCompatTextView throws ClassCastException here.
    return new SlrItemChatParticipantAvatarCollapsedViewBinding((AppCompatTextView) rootView);
  }
}
