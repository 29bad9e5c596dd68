package io.melsator.common.session

import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.decode
import io.melsator.common.utils.getJson
import kotlinx.serialization.json.jsonObject

private const val SLR_SIGNAL_ID = "melsator"
private const val EVENT_FIELD = "event"
private const val PAYLOAD_FIELD = "payload"
private const val ERROR_CODE_USERS_EXCEED = 5

/**
 * Returns null instead of throwing when the text is not a JSON object, the event is unknown or the
 * payload does not decode, because every exception is caught.
 */
private fun deserializeSignalMessage(json: String): SignalMessage? {
    return try {
        val jsonObject = getJson().parseToJsonElement(json).jsonObject
        // The field is re-serialized to a JSON string, so a missing field becomes the text "null"
        // and decodes to null.
        val eventString = jsonObject[EVENT_FIELD].toString()
        val event = getJson().decode<SignalMessage.Event>(eventString) ?: return null
        val payloadString = jsonObject[PAYLOAD_FIELD].toString()

        when (event) {
            SignalMessage.Event.USER_CONNECTED_FROM_ANOTHER_DEVICE -> {
                val payload = getJson().decode<SignalMessage.Payload.UserConnectedFromAnotherDevice>(
                    payloadString,
                ) ?: return null
                SignalMessage(event, payload)
            }
        }
    } catch (_: Throwable) {
        null
    }
}
