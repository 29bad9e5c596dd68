/*
 * Turns a Float flow of stream volumes into view model updates, logging each value before applying
 * it.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.utils.SLRLog

import kotlinx.coroutines.flow.FlowCollector

/** Apply in-app stream volume changes to the player. */
private class WatchPartyForegroundVolumeCollector(
    private val viewModel: WatchPartyViewModel,
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        SLRLog.i("WatchPartyViewModel", "streamVolumeListener $value")
        // The value passes through unchanged and is flagged as foreground, not background.
        viewModel.applyStreamVolume(value, isBackground = false)
    }
}
