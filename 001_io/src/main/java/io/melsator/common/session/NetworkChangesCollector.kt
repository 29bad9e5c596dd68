/*
 * Maps network availability onto the session lifecycle: true asks the manager to initialize, and
 * false asks it to suspend.
 */
package io.melsator.common.session

import kotlinx.coroutines.flow.FlowCollector

internal class NetworkChangesCollector(
    private val manager: ManagedGroupSessionImpl,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            manager.tryInitialize()
        } else {
            manager.trySuspend()
        }
    }
}
