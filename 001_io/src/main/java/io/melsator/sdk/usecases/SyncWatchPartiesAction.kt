/*
 * Subscribes the watch party repository to a mutable copy of the given watch party topics, logging
 * the count before the call and an end marker after it.
 */
package io.melsator.sdk.usecases

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Topic

internal class SyncWatchPartiesAction(
    private val watchParties: List<Topic>,
    private val useCase: SyncTopicsUseCase
) {

    suspend fun execute() {
        SLRLog.d("SyncTopicsUseCase", "syncTopics watchParties=${watchParties.size}")
        useCase.watchPartyRepo.subscribeToWatchParties(watchParties.toMutableList())

        SLRLog.d("SyncTopicsUseCase", "syncTopics watchParties end")

    }
}
