/*
 * Collects the service's message stream, produced on the IO dispatcher, into a
 * StartListenCollector that is given the calling scope and the controller.
 */
package io.melsator.sdk.repository.messaging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOn

internal suspend fun CoroutineScope.startListenMessages(controller: ChatMessagesController) {
    controller
        .tinodeService
        .getMessagesFlow()
        .flowOn(controller.dispatcherProvider.io)
        .collect(StartListenCollector(scope = this, controller))
}
