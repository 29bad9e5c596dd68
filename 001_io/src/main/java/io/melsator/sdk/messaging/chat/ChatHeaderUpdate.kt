/*
 * Applies a chat header to the toolbar avatar and gives its mode to the messages adapter;
 * typing-indicator names are shown only in group mode.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.databinding.SlrToolbarChatLayoutBinding
import io.melsator.sdk.messaging.ChatHelper
import io.melsator.sdk.messaging.Mode
import io.melsator.sdk.messaging.common.ChatHeader

internal fun applyChatHeader(toolbarBinding: SlrToolbarChatLayoutBinding, fragment: ChatFragment, header: ChatHeader) {
    with(ChatHelper) { toolbarBinding.setToolbarAvatar(header) }
    fragment.chatMessagesAdapter.mode = header.mode
    fragment.typingIndicatorAdapter.needShowName = header.mode == Mode.Group
}
