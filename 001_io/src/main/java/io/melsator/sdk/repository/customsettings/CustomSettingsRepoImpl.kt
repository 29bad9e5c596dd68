/*
 * Keeps custom overlays and pending notification builders in companion-object collections, so
 * every instance shares them for the life of the process. addOverlays wraps each caller overlay as
 * a Custom SdkOverlay, and getCustomOverlays hands back a snapshot. sendNotification saves a
 * notification in the background and maps the returned id to its builder. notificationBuilderById
 * then removes and returns that builder, so it yields null before the save finishes and after the
 * first lookup.
 */
package io.melsator.sdk.repository.customsettings

import androidx.collection.ArrayMap
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.sdk.SLRCustomOverlay
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationBuilder
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.repository.notifications.NotificationRepo
import kotlinx.coroutines.launch

internal class CustomSettingsRepoImpl(
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
    private val notificationsRepo: NotificationRepo
) : CustomSettingsRepo {

    override fun addOverlays(overlay: Array<out SLRCustomOverlay>) {
        // The LinkedHashSet keeps insertion order and skips an overlay equal to one already
        // stored.
        customOverlay.addAll(
            overlay.map {
                SdkOverlay(
                    type = SdkOverlayUIType.Custom,
                    position = it.buttonPosition,
                    overwrite = false,
                    settings = SdkOverlaySettings(
                        params = it
                    )
                )
            }
        )
    }

    /**
     * Copies the set, so the returned list does not change when overlays are added later.
     */
    override fun getCustomOverlays(): List<SdkOverlay> = customOverlay.toList()

    override fun sendNotification(notificationBuilder: NotificationBuilder) {
        val notification = Notification(
            title = notificationBuilder.title,
            description = notificationBuilder.description,
            type = NotificationType.Custom,
        )

        // The launch returns at once, so sendNotification finishes before the notification is
        // saved and its id is known.
        provideCoroutineScope(coroutineDispatcherProvider.default, CustomSettingsRepoImpl::class.simpleName)
            .launch {
                customNotifications[notificationsRepo.saveNotificationGetId(notification)] = notificationBuilder
            }
    }

    /**
     * Uses remove rather than get, so each builder can be claimed once; unknown or already-claimed
     * ids give null.
     */
    override fun notificationBuilderById(id: Long): NotificationBuilder? = customNotifications.remove(id)

    companion object {
        private val customNotifications = ArrayMap<Long, NotificationBuilder>()
        private val customOverlay = LinkedHashSet<SdkOverlay>()
    }

}
