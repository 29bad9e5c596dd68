/*
 * Binds the reply-to-message layout: a cancel image button and two text views are found under a
 * ConstraintLayout root, in the order cancel, content, reply-to. Both inflate overloads end in
 * bind, which returns a binding with every field set or throws a NullPointerException naming the
 * first missing view.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrChatReplyToMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton slChatReplyCancelBtn;

  @NonNull
  public final MaterialTextView slChatReplyMessageContentTV;

  @NonNull
  public final MaterialTextView slChatReplyToTV;

  private SlrChatReplyToMessageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton slChatReplyCancelBtn,
      @NonNull MaterialTextView slChatReplyMessageContentTV,
      @NonNull MaterialTextView slChatReplyToTV) {
    this.rootView = rootView;
    this.slChatReplyCancelBtn = slChatReplyCancelBtn;
    this.slChatReplyMessageContentTV = slChatReplyMessageContentTV;
    this.slChatReplyToTV = slChatReplyToTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrChatReplyToMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrChatReplyToMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by addView keeps root as the inflated layout; attaching inside
    // inflate would make it return parent instead.
    View root = inflater.inflate(R.layout.slr_chat_reply_to_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrChatReplyToMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each null check jump straight to the error path while id still names
    // the view being looked up.
    missingId: {
      id = R.id.slChatReplyCancelBtn;
      AppCompatImageButton slChatReplyCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (slChatReplyCancelBtn == null) {
        break missingId;
      }

      id = R.id.slChatReplyMessageContentTV;
      MaterialTextView slChatReplyMessageContentTV = ViewBindings.findChildViewById(rootView, id);
      if (slChatReplyMessageContentTV == null) {
        break missingId;
      }

      id = R.id.slChatReplyToTV;
      MaterialTextView slChatReplyToTV = ViewBindings.findChildViewById(rootView, id);
      if (slChatReplyToTV == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new SlrChatReplyToMessageLayoutBinding((ConstraintLayout) rootView,
          slChatReplyCancelBtn, slChatReplyMessageContentTV, slChatReplyToTV);
    }
    // If both text views are missing, only the content view is reported, because the search stops
    // at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
