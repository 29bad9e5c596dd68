/*
 * Watches the Tinode connection state and, on NOT_CONNECTED while a subscription is flagged
 * active, retries by unsubscribing and then subscribing again; other states, or NOT_CONNECTED with
 * no active subscription, are ignored.
 */
package io.melsator.sdk.main

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.tinodecontact.TinodeConnectionState
import kotlinx.coroutines.flow.FlowCollector

internal class TinodeConnectionCollector(
    private val processor: MelsaTorProcessorImpl,
) : FlowCollector<TinodeConnectionState> {

    override suspend fun emit(value: TinodeConnectionState) {
        if (value == TinodeConnectionState.NOT_CONNECTED && processor.isTinodeSubActive.get()) {
            SLRLog.i("MelsaTorProcessor", "subToTinodeConnection was failed - retry")
            processor.unsubTinode()
            processor.subTinode()
        }
    }
}
