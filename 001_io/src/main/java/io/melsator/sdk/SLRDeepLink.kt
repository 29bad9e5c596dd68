package io.melsator.sdk

import android.content.Intent
import android.net.Uri
import io.melsator.sdk.deeplink.DeepLinkHandler
import io.melsator.sdk.model.notifications.NotificationType
import java.io.Serializable

/**
 * This class holds the deep link combined with the payload.
 */
data class SLRDeepLink(
    val uri: Uri,
    val payload: Payload? = null
) {

    /**
     * Java-serializable so a payload can travel in an Intent extra or Bundle. The fixed
     * serialVersionUID keeps stored payloads readable after compatible changes to the class.
     */
    sealed class Payload : Serializable {
        companion object {
            private const val serialVersionUID: Long = 1
        }

        data class Wave(val eventId: String?) : Payload()
        data class Gamification(val data: SLRInviteData) : Payload()
        data class Invite(val data: SLRInviteData) : Payload()
        /**
         * The type is internal, so outside callers can read inApp but not which notification type
         * it is.
         */
        data class Notification(internal val type: NotificationType, val inApp: Boolean = false) : Payload()
        data class WatchParty(val isCreating: Boolean = false, val resetHistory: Boolean = false) : Payload()
        /**
         * A stateless object. The other payloads are data classes with fields.
         */
        object ResetHistory : Payload()
    }

    companion object {
        /**
         * Extracts the deep link from the intent, or null if it carries none.
         */
        fun fromIntent(intent: Intent): SLRDeepLink? = DeepLinkHandler.getDeeplink(intent)
    }
}
