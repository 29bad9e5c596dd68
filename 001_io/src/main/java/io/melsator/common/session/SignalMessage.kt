/*
 * Defines a serializable signal message that pairs an event kind with a typed payload. The event
 * enum has a single constant, serialized under a snake_case name, for a user connecting from
 * another device.
 */
package io.melsator.common.session

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SignalMessage(
    val event: Event,
    val payload: Payload
) {
    @Serializable
    sealed class Payload {
        @Serializable
        data class UserConnectedFromAnotherDevice(
            val slUserId: String
        ) : Payload()
    }

    @Serializable
    enum class Event {
        @SerialName(value = "user_connected_from_another_device")
        USER_CONNECTED_FROM_ANOTHER_DEVICE
    }
}
