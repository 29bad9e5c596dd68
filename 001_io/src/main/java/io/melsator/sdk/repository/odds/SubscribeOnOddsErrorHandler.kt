/*
 * Handles an odds subscription error by logging it as a warning; no GameOddsResult is emitted to
 * the collector and the error is not rethrown.
 */
package io.melsator.sdk.repository.odds

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.odds.GameOddsResult
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeOnOddsErrorHandler : suspend (FlowCollector<GameOddsResult>, Throwable) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<GameOddsResult>, error: Throwable) {
        SLRLog.w("OddsRepoImpl", "subscribeOnOdds", error)
    }

}
