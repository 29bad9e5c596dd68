/*
 * Writes the current user's own online flag and the current time to the contact table; nothing
 * happens while no user id is set.
 */
package io.melsator.sdk.repository.tinodecontacts

import io.melsator.common.utils.SLRLog
import java.util.Date

internal suspend fun TinodeContactRepoImpl.updateOnlineStatus(online: Boolean) {
    SLRLog.d("TinodeContactRepoImpl", "setOnlineStatus $online")

    session.tinodeUserId?.let {
        database.tinodeContactDao().setTinodeContactOnline(it, online, Date())
    }
}
