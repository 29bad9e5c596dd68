/*
 * Logs a props subscription error under the repository's tag. It emits nothing, so after an error
 * the flow just completes.
 */
package io.melsator.sdk.repository.odds

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.odds.OddsData
import kotlinx.coroutines.flow.FlowCollector

internal class PropsErrorLogger {
    suspend operator fun invoke(
        collector: FlowCollector<List<OddsData>>,
        e: Throwable,
    ) {
        SLRLog.w("OddsRepoImpl", "subscribeOnProps", e)
    }

}
