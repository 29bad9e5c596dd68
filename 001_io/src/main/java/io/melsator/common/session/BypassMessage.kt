/*
 * Models a serializable message pairing a type tag with one of three payload shapes.
 */
package io.melsator.common.session

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BypassMessage(
    val type: Type,
    val payload: Payload,
) {
    @Serializable
    enum class Type {
        /**
         * Wire names come from SerialName, so renaming constants keeps the format but editing
         * these strings changes it.
         */
        @SerialName("status")
        STATUS,

        @SerialName("message")
        MESSAGE,

        @SerialName("participant")
        PARTICIPANT,
    }

    @Serializable
    sealed class Payload {
        @Serializable
        data class Status(val action: Action) : Payload() {
            @Serializable
            enum class Action {
                @SerialName("subscribed")
                SUBSCRIBED,

                @SerialName("joined_call")
                JOINED_CALL,

                @SerialName("left_call")
                LEFT_CALL,
            }
        }

        @Serializable
        data class Message(val content: String) : Payload()

        @Serializable
        data class Participant(
            val userId: String,
            val action: Action,
        ) : Payload() {
            @Serializable
            enum class Action {
                @SerialName("added")
                ADDED,

                @SerialName("removed")
                REMOVED,
            }
        }
    }
}
