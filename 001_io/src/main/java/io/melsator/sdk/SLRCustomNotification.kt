/*
 * Implements NotificationBuilder with an open class whose constructor overrides each property,
 * annotating the layout, id and color integers as Android resources.
 */
package io.melsator.sdk

import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import io.melsator.sdk.model.notifications.NotificationBuilder

/**
 * All six values default to null, so any subset can be passed.
 */
open class SLRCustomNotification(
    override val title: String? = null,
    override val description: String? = null,
    @LayoutRes override val layoutId: Int? = null,
    @IdRes override val actionId: Int? = null,
    @ColorRes override val iconBackgroundColor: Int? = null,
    override val iconUrl: String? = null,
) : NotificationBuilder
