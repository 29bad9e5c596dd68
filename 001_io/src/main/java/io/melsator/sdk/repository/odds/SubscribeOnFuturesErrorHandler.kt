/*
 * Handles a futures subscription error by logging it as a warning; nothing is emitted to the
 * collector and the error is not rethrown.
 */
package io.melsator.sdk.repository.odds

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.odds.Future
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeOnFuturesErrorHandler : suspend (FlowCollector<List<Future>>, Throwable) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<List<Future>>, error: Throwable) {
        SLRLog.w("OddsRepoImpl", "subscribeOnFutures", error)
    }

}
