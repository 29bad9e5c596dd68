/*
 * Holds a topic's id and the users currently typing in it, each mapped to a Date.
 */
package io.melsator.sdk.model.messaging

import java.util.Date

data class TypingIndicator(
    val topicId: String,
    val users: Map<String, Date>
)
