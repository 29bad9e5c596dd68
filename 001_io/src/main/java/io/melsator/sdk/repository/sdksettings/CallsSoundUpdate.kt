/*
 * Sets the calls-sound value on a ClientSettings builder, writing 2 for true and 1 for false, then
 * builds it.
 */
package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.ClientSettings

internal class CallsSoundUpdate(private val callsSound: Boolean) : (ClientSettings.Builder) -> ClientSettings {
    override fun invoke(it: ClientSettings.Builder): ClientSettings = it.setCallsSoundValue(
        if (callsSound) 2
        else 1
    ).build()
}
