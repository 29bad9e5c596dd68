/*
 * Lets a notification supply its own title, description, layout, action, icon color and icon URL.
 * bindView does nothing unless overridden.
 */
package io.melsator.sdk.model.notifications

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

interface NotificationBuilder {
    val title: String?
    val description: String?
    @get:LayoutRes
    val layoutId: Int?
    @get:IdRes
    val actionId: Int?
    @get:ColorRes
    val iconBackgroundColor: Int?
    val iconUrl: String?
    fun bindView(view: View) {}
}
