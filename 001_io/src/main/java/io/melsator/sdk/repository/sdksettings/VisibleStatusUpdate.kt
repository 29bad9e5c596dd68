/*
 * Writes the visible-status value on a ClientSettings builder and builds it. VisibleStatus.VISIBLE
 * gives 2, and every other VisibleStatus value falls to the else branch and gives 1.
 */
package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.ClientSettings
import io.melsator.sdk.model.sdksettings.VisibleStatus

internal class VisibleStatusUpdate(private val visibleStatus: VisibleStatus) : (ClientSettings.Builder) -> ClientSettings {
    override fun invoke(it: ClientSettings.Builder): ClientSettings = it.setVisibleStatusValue(
        if (visibleStatus == VisibleStatus.VISIBLE) 2
        else 1
    ).build()
}
