/*
 * Declares the internal contract for custom overlays and for custom notifications whose builders
 * can later be fetched back by the id under which the notification was saved.
 */
package io.melsator.sdk.repository.customsettings

import io.melsator.sdk.SLRCustomOverlay
import io.melsator.sdk.model.notifications.NotificationBuilder
import io.melsator.sdk.model.sdksettings.SdkOverlay

internal interface CustomSettingsRepo {

    fun addOverlays(overlay: Array<out SLRCustomOverlay>)
    fun getCustomOverlays(): List<SdkOverlay>
    fun sendNotification(notificationBuilder: NotificationBuilder)
    fun notificationBuilderById(id: Long): NotificationBuilder?

}
