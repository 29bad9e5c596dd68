/*
 * Wraps a Topic for chat display, adding a last message and a has-messages flag that Room ignores.
 */
package io.melsator.sdk.model.messaging

import androidx.room.Ignore

data class ChatDomain(val topic: Topic) {
    /**
     * Copied from the topic once at construction, so later changes to topic.isMuted are not seen.
     */
    internal val isMuted: Boolean = topic.isMuted

    @Ignore
    var lastMessage: ChatMessage? = null

    @Ignore
    var hasMessages: Boolean = false

    fun isMuted() = isMuted

    /**
     * Also compares the mutable fields; hashCode uses only topic, which equal objects share.
     */
    override fun equals(other: Any?): Boolean {
        return other is ChatDomain
            && topic == other.topic
            && isMuted == other.isMuted
            && lastMessage == other.lastMessage
            && hasMessages == other.hasMessages
            && topic.participants == other.topic.participants

    }

    override fun hashCode() = topic.hashCode()

    override fun toString() = "ChatDomain(topic=$topic)"

}
