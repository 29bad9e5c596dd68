/*
 * Holds one chat user's presence and optional private data.
 */
package io.melsator.sdk.model.tinodecontact

import java.util.Date

/**
 * Generated equals and hashCode include the mutable online flag.
 */
data class TinodeContactMerge(
    val chatUserId: String,
    var online: Boolean,
    val lastSeenTime: Date?,
    val privateData: String?
)
