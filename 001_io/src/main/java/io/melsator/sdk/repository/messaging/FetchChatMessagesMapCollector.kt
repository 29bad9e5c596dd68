/*
 * Maps each upstream value to a Boolean and resumes in-app notifications for the chat before that
 * Boolean is emitted.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.common.data.tinode.ServerCtrl
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.flow.FlowCollector

internal class FetchChatMessagesMapCollector(
    private val collector: FlowCollector<Boolean>,
    private val controller: ChatMessagesController,
    private val chatId: String
) :
    FlowCollector<Any> {
    /**
     * Expects every value to be a ServerCtrl, because the cast below throws on any other type.
     */
    override suspend fun emit(value: Any) {
        SLRLog.i("ChatMessagesController", "fetchChatMessages end $value")
        // Called with false for this chat before the emit, so it runs for each value even if the
        // downstream collector fails.
        controller.inAppNotificationsService.pauseNotifications(false, chatId)
        // Emits whether the server answered with code 208
        collector.emit((value as ServerCtrl).code == 208)
    }
}
