/*
 * Collector that forwards to the wrapped collector only those ShareProvider actions whose id
 * equals actionId and drops every other action.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.utils.ShareProvider
import kotlinx.coroutines.flow.FlowCollector

internal class ShareResultFilterCollector(
    private val collector: FlowCollector<ShareProvider.Action>,
    private val actionId: String
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        (value as ShareProvider.Action).let {
            if (it.id == actionId) {
                collector.emit(it)
            }

        }
    }
}
