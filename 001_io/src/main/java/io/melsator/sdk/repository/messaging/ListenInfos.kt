/*
 * Feeds filtered service infos to controller.proceedInfo, suspending until the stream completes.
 */
package io.melsator.sdk.repository.messaging

import kotlinx.coroutines.flow.flowOn

internal suspend fun listenInfos(controller: ChatMessagesController) {
    controller
        .tinodeService
        .geInfoFlow()
        .let(::InfoFilterFlow)
        .flowOn(controller.dispatcherProvider.io)
        .collect(ProceedInfoCollector(controller))
}
