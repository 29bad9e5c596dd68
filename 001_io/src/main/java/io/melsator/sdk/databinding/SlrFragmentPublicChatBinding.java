/*
 * Binds the public chat screen to three Stream Chat Android UI views: a message composer, a
 * message list header and a message list. bind finds each one by id under the inflated root,
 * builds the binding only when all three exist, and otherwise reports the first missing id. There
 * are no included layouts or optional views, so the binding holds exactly these three references
 * and the root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView;
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView;
import io.getstream.chat.android.ui.feature.messages.list.MessageListView;
import io.melsator.sdk.R;

public final class SlrFragmentPublicChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the library's composer view. Connecting it to a channel or view model is left to
   * callers.
   */
  @NonNull
  public final MessageComposerView slMessageComposerView;

  @NonNull
  public final MessageListHeaderView slMessageListHeaderView;

  /**
   * The list view is bound separately from its header. Any wiring between the two has to be done
   * by the code that uses this binding.
   */
  @NonNull
  public final MessageListView slMessageListView;

  private SlrFragmentPublicChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull MessageComposerView slMessageComposerView,
      @NonNull MessageListHeaderView slMessageListHeaderView,
      @NonNull MessageListView slMessageListView) {
    this.rootView = rootView;
    this.slMessageComposerView = slMessageComposerView;
    this.slMessageListHeaderView = slMessageListHeaderView;
    this.slMessageListView = slMessageListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentPublicChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Both parent and attach flag are fixed to none here, so the root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentPublicChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches with addView when asked, so one bind path serves
    // both cases.
    View root = inflater.inflate(R.layout.slr_fragment_public_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all three ids. On success, the cast at the end
   * turns it into the stored root.
   */
  @NonNull
  public static SlrFragmentPublicChatBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The composer is checked first, so if the whole chat block is missing, the error names
      // slMessageComposerView.
      id = R.id.slMessageComposerView;
      MessageComposerView slMessageComposerView = ViewBindings.findChildViewById(rootView, id);
      if (slMessageComposerView == null) {
        break missingId;
      }

      id = R.id.slMessageListHeaderView;
      MessageListHeaderView slMessageListHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (slMessageListHeaderView == null) {
        break missingId;
      }

      id = R.id.slMessageListView;
      MessageListView slMessageListView = ViewBindings.findChildViewById(rootView, id);
      if (slMessageListView == null) {
        break missingId;
      }

      // Reached only after all three lookups returned views, so the constructor's non-null
      // contract holds.
      return new SlrFragmentPublicChatBinding((ConstraintLayout) rootView, slMessageComposerView,
          slMessageListHeaderView, slMessageListView);
    }
    // Example: if only the header is missing, id holds R.id.slMessageListHeaderView. The list view
    // is never looked up, and the message names the header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
