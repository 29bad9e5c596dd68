/*
 * Syncs a batch of chat topics by clearing the session's chat and menu message counters, then
 * handing the use case a mutable copy with the active chat first.
 */
package io.melsator.sdk.usecases

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Topic

internal class SyncChatsAction(
    private val chats: List<Topic>,
    private val useCase: SyncTopicsUseCase
) {

    suspend fun execute() {
        SLRLog.d("SyncTopicsUseCase", "syncTopics chats=${chats.size}")
        useCase.session.apply {
            clearMessageCountChat()
            clearMessageCountMenu()
        }

        val activeChatId = useCase.messagingRepo.getActiveChatId()
        val list = if (activeChatId == null) {
            chats
        } else {
            // The sort is stable, so chats A, B (active), C come out as B, A, C.
            chats.sortedWith(ActiveChatFirstComparator(activeChatId))
        }
        useCase.proceedChats(list.toMutableList())
        SLRLog.d("SyncTopicsUseCase", "syncTopics chats end")
    }
}
