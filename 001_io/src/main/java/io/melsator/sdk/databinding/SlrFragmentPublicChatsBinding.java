/*
 * Binds the public-chats layout to typed fields. inflate builds the view tree from
 * R.layout.slr_fragment_public_chats and hands its root to bind. bind finds the channel list and
 * the toolbar by id and wraps the toolbar view in its own nested binding. After construction
 * callers read the fields directly, and getRoot returns the ConstraintLayout root to place in a
 * fragment or parent.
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

import io.getstream.chat.android.ui.feature.channels.list.ChannelListView;
import io.melsator.sdk.R;

public final class SlrFragmentPublicChatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChannelListView slChannelListView;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentPublicChatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChannelListView slChannelListView, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slChannelListView = slChannelListView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentPublicChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentPublicChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it, and attaching is left
    // to the next step so it happens at most once. If attachToParent is true, parent must be
    // non-null or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.slr_fragment_public_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentPublicChatsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.slChannelListView;
      ChannelListView slChannelListView = ViewBindings.findChildViewById(rootView, id);
      if (slChannelListView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view goes through SlrToolbarLayoutBinding.bind, so its own children are
      // reached through the nested binding field rather than through a raw View.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrFragmentPublicChatsBinding((ConstraintLayout) rootView, slChannelListView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
