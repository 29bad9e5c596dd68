/*
 * Returns a lambda that checks, on each call, whether the notification's screen is portrait.
 */
package io.melsator.sdk.main.notifications

import io.melsator.common.extensions.isScreenPortrait

internal fun createIsPortraitCheck(
    baseView: NotificationViewsProvider.BaseNotificationView
) = {
    baseView.binding.root.context.isScreenPortrait()
}
