/*
 * Handles each leave request from the watch party status stream. It looks up the watch party for
 * the request's chat once and leaves it through the use case, but only when its topic is of type
 * WP.
 */
package io.melsator.sdk.usecases

import io.melsator.common.extensions.catchDefault
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.TopicType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

private const val TAG = "WatchPartyUseCase"

internal class LeaveWatchPartyCollector(
    private val useCase: WatchPartyUseCase
) : FlowCollector<WatchPartyStatus> {

    override suspend fun emit(status: WatchPartyStatus) {
        SLRLog.d(TAG, "request leave watchParty $status")


        // firstOrNull reads a single value and does not keep observing. A flow that ends empty, or
        // a null watch party, skips the leave, and the leave result is discarded.
        useCase.watchPartyRepo.observeWatchParty(status.chatId)
            .catchDefault(TAG)
            .firstOrNull()
            ?.also {
                if (it.data.type == TopicType.WP) {
                    useCase.leaveWatchParty(
                        it.data,
                        status.isPrivate
                    )
                }
            }
    }
}
