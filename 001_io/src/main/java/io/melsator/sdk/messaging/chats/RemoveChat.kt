/*
 * Deletes a chat through the message repository, then sends a snack event with a trash icon to the
 * view.
 */
package io.melsator.sdk.messaging.chats

import io.melsator.common.mvi.ShowSnack
import io.melsator.sdk.R

internal suspend fun ChatsViewModel.removeChat(chat: Chat) {
    // Non-owners send a "user left chat" system message before deleting.
    if (!chat.isOwner) {
        val leftMessage = context.resources
            .getString(R.string.slr_chat_user_left, session.user?.name ?: session.user?.username)
        messageRepo.sendUserLeftChat(chat.chatId, leftMessage)
    }
    messageRepo.deleteChat(chat.chatId)
    _viewEvents.send(
        ShowSnack(
            R.string.slr_chat_you_deleted_a_message,
            R.drawable.slr_ic_trash
        )
    )
}
