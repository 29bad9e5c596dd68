/*
 * Handles a games subscription error by logging it as a warning; nothing is emitted to the
 * collector and the error is not rethrown.
 */
package io.melsator.sdk.repository.odds

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.odds.Game
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeOnGamesErrorHandler : suspend (FlowCollector<List<Game>>, Throwable) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<List<Game>>, error: Throwable) {
        SLRLog.w("OddsRepoImpl", "subscribeOnGames", error)
    }

}
