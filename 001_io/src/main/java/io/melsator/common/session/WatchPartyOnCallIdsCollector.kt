/*
 * Logs each emitted id set and stores it in the session's wpOnCallIds holder, replacing the
 * previous set rather than merging.
 */
package io.melsator.common.session

import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.flow.FlowCollector

internal class WatchPartyOnCallIdsCollector(
    private val impl: ManagedGroupSessionImpl
) : FlowCollector<Set<String>> {
    override suspend fun emit(ids: Set<String>) {
        SLRLog.i("ManagedGroupSessionProvider", "wp others on_call changed $ids")

        impl.wpOnCallIds.value = ids
    }
}
