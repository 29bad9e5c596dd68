/*
 * Runs when the Bluetooth-connect permission is granted. It logs the grant, then moves on to the
 * microphone request for the same topic and mode.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.utils.SLRLog

internal class WatchPartyBluetoothGranted(
    private val fragment: WatchPartyFragment,
    private val topicId: String,
    private val isCreating: Boolean
) : () -> Unit
{
    override fun invoke() {
        SLRLog.i("WatchPartyFragment", "requestBluetoothConnectPermission success $fragment")
        fragment.requestMicrophone(topicId, isCreating)
    }

}
