/*
 * Reads the last-seen time from the subtitle, or null when no subtitle is set.
 */
package io.melsator.sdk.messaging.chat

internal fun ChatState.chatLastSeenTime() = this.subTitleText?.lastSeenTime
