/*
 * Binds a ChatHeader into the chat toolbar: the avatar is set through ChatHelper, then gone() is
 * called on the subtitle view.
 */
package io.melsator.sdk.messaging.chat.details

import io.melsator.common.extensions.gone
import io.melsator.sdk.databinding.SlrToolbarChatLayoutBinding
import io.melsator.sdk.messaging.ChatHelper
import io.melsator.sdk.messaging.common.ChatHeader

internal suspend fun bindChatHeader(toolbarBinding: SlrToolbarChatLayoutBinding, header: ChatHeader) {
    with(ChatHelper) { toolbarBinding.setToolbarAvatar(header) }
    toolbarBinding.toolbarSubTitle.gone()
}
