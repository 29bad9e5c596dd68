/*
 * Two optional subtitle values, a last-seen time and a friends list, both null unless given.
 */
package io.melsator.sdk.messaging.chat

internal data class SubTitleText(
    val lastSeenTime: String? = null,
    val friendsArrived: List<String>? = null,
)
