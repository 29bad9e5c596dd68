/*
 * Takes a copy of the layout's notification views, drops the game and promotion ones, and hands
 * the rest to the layout's stack clearing, sorted by the layout's comparator.
 */
package io.melsator.sdk.main.notifications

internal class ClearStackViewsAction(private val layout: NotificationsLayout) : () -> Unit {
    override fun invoke() {
        layout.notificationsViews.toMutableMap()
            .filter { !it.value.first.type.isGameOrPromotionNotification() }
            .toSortedMap(layout.viewsComparator).apply {
                layout.clearNotificationsStackViews(this)
            }
    }
}
