package io.melsator.sdk.calls.call

import io.melsator.common.utils.SLRLog

internal class WatchPartyBluetoothDenied(
    private val fragment: WatchPartyFragment,
    private val topicId: String,
    private val isCreating: Boolean
) : () -> Unit
{
    // Denial is not fatal here, unlike microphone or camera; the same microphone request follows
    // either way.
    override fun invoke() {
        SLRLog.i("WatchPartyFragment", "requestBluetoothConnectPermission deny $fragment")
        // continue with the microphone and camera requests even without bluetooth
        fragment.requestMicrophone(topicId, isCreating)
    }

}
