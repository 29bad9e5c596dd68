/*
 * Binds a Stream MessageListHeaderViewModel to a header view and a separate avatar container by
 * observing four LiveData streams for the given lifecycle owner. Each observer updates its own
 * part of the header: title, avatar and watcher subtitle, then connection label, typing label and
 * thread mode.
 */
package io.melsator.sdk.publicchat

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.ui.ChatUI
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView
import io.getstream.chat.android.ui.viewmodel.messages.MessageListHeaderViewModel
import io.getstream.chat.android.ui.widgets.avatar.ChannelAvatarView
import io.melsator.sdk.R
import io.melsator.sdk.profile.loadUserAvatar

internal fun MessageListHeaderViewModel.bind(
  avatarView: ChannelAvatarView,
  view: MessageListHeaderView,
  lifecycle: LifecycleOwner,
) {

  // The title is formatted again for the current user and the avatar rebuilt on every channel
  // update.
  channel.observe(lifecycle) { channel: Channel ->
    val channelTitle = ChatUI.channelNameFormatter.formatChannelName(channel, ChatClient.instance().getCurrentUser())
    view.setTitle(channelTitle)
    // Clearing the container first keeps repeated channel updates from piling up generated avatar
    // views.
    avatarView.removeAllViews()
    if (channel.image.length > 0) {
      view.setAvatar(channel)
    } else {
      // no channel image: show an avatar generated from the channel title
      val avatar = AppCompatImageView(view.context)
      avatarView.addView(avatar, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
      avatar.loadUserAvatar(null, channelTitle)
    }
    // Only the subtitle text, with the current watcher count, is set here; the connection observer
    // below calls showOnlineStateSubtitle when the state is Connected.
    view.setOnlineStateSubtitle(view.context.getString(R.string.slr_public_chat_header, channel.watcherCount))
  }

  online.observe(lifecycle) {
    when (it) {
      ConnectionState.Connected -> view.showOnlineStateSubtitle()
      ConnectionState.Connecting -> view.showSearchingForNetworkLabel()
      ConnectionState.Offline -> view.showOfflineStateLabel()
    }
  }

  typingUsers.observe(lifecycle, view::showTypingStateLabel)

  activeThread.observe(lifecycle) { message ->
    if (message != null) {
      view.setThreadMode()
    } else {
      view.setNormalMode()
    }
  }
}
