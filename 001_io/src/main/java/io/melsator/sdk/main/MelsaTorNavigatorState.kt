/*
 * Holds the overlays' shown flags and opening times written by MelsaTorNavigator, the current
 * destination ids of both graphs, the host overlay, and a record of shown notifications keyed by
 * id.
 */
package io.melsator.sdk.main

import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType

internal data class MelsaTorNavigatorState(
    var isShown: Boolean = false,
    var isTopShown: Boolean = false,
    var openedAt: Long = 0,
    var topOpenedAt: Long = 0
) {
    var overlay: SLRAppHost.Overlay? = null

    /**
     * The linked map keeps insertion order; a repeated id overwrites its type, and a notification
     * without an id is never recorded.
     */
    private val notificationsShownMap = linkedMapOf<Long, NotificationType>()
    val notificationsShown: MutableMap<Long, NotificationType>
        get() = notificationsShownMap

    val notificationsTypeShown: Set<NotificationType>
        get() = notificationsShownMap.values.toSet()

    fun notificationShown(notification: Notification) {
        notification.id?.let {
            notificationsShownMap[it] = notification.type
        }
    }

    fun notificationRemoved(notification: Notification) {
        notification.id?.let { notificationsShownMap.remove(it) }
    }

    fun notificationRemoved(notifications: List<Notification>) {
        notifications.forEach {
            it.id?.let { notificationsShownMap.remove(it) }
        }
    }

    /**
     * A hidden overlay's time is 0, so this gives the later opening of the two, or 0 when neither
     * is shown.
     */
    fun getOpenedTime(): Long = maxOf(openedAt, topOpenedAt)

    fun isAnyOverlayShown() = isShown || isTopShown

    var currentTopDestinationId: Int? = null
    var currentDestinationId: Int? = null
}
