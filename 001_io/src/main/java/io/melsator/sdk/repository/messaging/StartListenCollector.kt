/*
 * Routes each emitted value by type, launching one coroutine per value on the controller's IO
 * dispatcher in the given scope, so emit does not wait for handling.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.common.data.tinode.ServerCtrl
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class StartListenCollector(
    private val scope: CoroutineScope,
    private val controller: ChatMessagesController
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Only failures while launching are caught here; errors inside a launched coroutine reach
        // the scope instead.
        try {
            // Values that are neither ServerCtrl nor ChatMessage are dropped.
            when (value) {
                is ServerCtrl ->
                    scope.launch(controller.dispatcherProvider.io) { startListenServerCtrl(controller, value) }

                is ChatMessage ->
                    scope.launch(controller.dispatcherProvider.io) { startListenChatMessage(controller, value) }
            }
        } catch (e: Exception) {
            SLRLog.e("ChatMessagesController", value.toString(), e)
        }
    }
}
