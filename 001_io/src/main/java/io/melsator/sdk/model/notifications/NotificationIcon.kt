/*
 * Wraps a string map of icon metadata and reads the avatar URL and name from fixed keys.
 */
package io.melsator.sdk.model.notifications

import java.util.LinkedHashMap

data class NotificationIcon(
    val meta: Map<String, String> = LinkedHashMap()
) {
    val avatarUrl: String?
        get() = meta[META_AVATAR_URL]
    val avatarName: String?
        get() = meta[META_AVATAR_NAME]

    companion object {
        private const val META_AVATAR_URL = "avatar_url"
        private const val META_AVATAR_NAME = "avatar_name"

        /**
         * The name is always stored, but the URL only when non-null, so avatarUrl returns null if
         * no URL was passed.
         */
        fun buildAvatarIcon(url: String?, name: String): NotificationIcon {
            return NotificationIcon(LinkedHashMap<String, String>().apply {
                url?.let {
                    put(META_AVATAR_URL, it)
                }
                put(META_AVATAR_NAME, name)
            })
        }
    }
}
