/*
 * Holds a visibility status and five on/off flags for notifications and sounds; calls get only a
 * sound flag, with no notify flag.
 */
package io.melsator.sdk.model.sdksettings

import kotlinx.serialization.Serializable

@Serializable
data class ClientSettings(
    val visibleStatus: VisibleStatus,
    val messagesNotify: Boolean,
    val friendsNotify: Boolean,
    val callsSound: Boolean,
    val messagesSound: Boolean,
    val friendsSound: Boolean,
)
