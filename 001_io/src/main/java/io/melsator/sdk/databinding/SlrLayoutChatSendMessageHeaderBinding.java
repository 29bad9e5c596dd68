/*
 * Holds the views of a chat header with two tappable groups. One is a create-chat ConstraintLayout
 * with an icon and a MaterialTextView; the other is a share-link ConstraintLayout with an icon and
 * a TextView. There is also a separate image. inflate inflates
 * R.layout.slr_layout_chat_send_message_header and forwards to bind. bind checks seven ids in the
 * order they are declared. It returns a fully populated binding only if every lookup succeeds;
 * otherwise it throws with the first missing id's resource name.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrLayoutChatSendMessageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ConstraintLayout slCreateChat;

  @NonNull
  public final AppCompatImageView slCreateChatIcon;

  @NonNull
  public final MaterialTextView slCreateChatTV;

  @NonNull
  public final ConstraintLayout slShareLink;

  @NonNull
  public final AppCompatImageView slShareLinkIcon;

  @NonNull
  public final TextView slShareLinkText;

  private SlrLayoutChatSendMessageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView4, @NonNull ConstraintLayout slCreateChat,
      @NonNull AppCompatImageView slCreateChatIcon, @NonNull MaterialTextView slCreateChatTV,
      @NonNull ConstraintLayout slShareLink, @NonNull AppCompatImageView slShareLinkIcon,
      @NonNull TextView slShareLinkText) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.slCreateChat = slCreateChat;
    this.slCreateChatIcon = slCreateChatIcon;
    this.slCreateChatTV = slCreateChatTV;
    this.slShareLink = slShareLink;
    this.slShareLinkIcon = slShareLinkIcon;
    this.slShareLinkText = slShareLinkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLayoutChatSendMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrLayoutChatSendMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, since attachToRoot is false. The actual attach is
    // the addView below.
    View root = inflater.inflate(R.layout.slr_layout_chat_send_message_header, parent, false);
    // Setting attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrLayoutChatSendMessageHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      // imageView4 is checked first. If it is missing, none of the create-chat or share-link views
      // are looked at before the exception.
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.slCreateChat;
      ConstraintLayout slCreateChat = ViewBindings.findChildViewById(rootView, id);
      if (slCreateChat == null) {
        break missingId;
      }

      // The icon and text are searched from rootView, not from slCreateChat. Moving them elsewhere
      // under the root still binds, but removing them from the layout does not.
      id = R.id.slCreateChatIcon;
      AppCompatImageView slCreateChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (slCreateChatIcon == null) {
        break missingId;
      }

      id = R.id.slCreateChatTV;
      MaterialTextView slCreateChatTV = ViewBindings.findChildViewById(rootView, id);
      if (slCreateChatTV == null) {
        break missingId;
      }

      id = R.id.slShareLink;
      ConstraintLayout slShareLink = ViewBindings.findChildViewById(rootView, id);
      if (slShareLink == null) {
        break missingId;
      }

      id = R.id.slShareLinkIcon;
      AppCompatImageView slShareLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (slShareLinkIcon == null) {
        break missingId;
      }

      // This is the last of the seven lookups. Reaching the return below means all seven ids were
      // found.
      id = R.id.slShareLinkText;
      TextView slShareLinkText = ViewBindings.findChildViewById(rootView, id);
      if (slShareLinkText == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied only at this point. A root of another type still
      // passes every child check first and then fails with ClassCastException.
      return new SlrLayoutChatSendMessageHeaderBinding((ConstraintLayout) rootView, imageView4,
          slCreateChat, slCreateChatIcon, slCreateChatTV, slShareLink, slShareLinkIcon,
          slShareLinkText);
    }
    // id holds whichever of the seven ids failed; its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
