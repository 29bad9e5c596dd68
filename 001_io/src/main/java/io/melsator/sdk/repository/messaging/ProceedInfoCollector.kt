/*
 * Hands each collected Info to the controller's proceedInfo, so values are processed one at a time
 * in the collecting coroutine.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.Info

import kotlinx.coroutines.flow.FlowCollector

internal class ProceedInfoCollector(
    private val controller: ChatMessagesController
) : FlowCollector<Info> {

    override suspend fun emit(value: Info) {
        controller.proceedInfo(value)
    }

}
