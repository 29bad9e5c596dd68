package io.melsator.common.session

import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json as utilJson
import io.melsator.sdk.SLRDeepLink
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.jsonObject

private const val TAG = "ManagedGroupSessionProvider"

private const val TYPE_FIELD = "type"

private const val PAYLOAD_FIELD = "payload"

/**
 * Both values are in milliseconds, so 30 seconds each.
 */
const val SESSION_HEARTBEAT_INTERVAL = 30_000L

const val WP_CONNECT_TIMEOUT = 30_000L

fun getManagedWatchPartyDeeplink(topicId: String, resetHistory: Boolean = true) = SLRDeepLink(
    uri = NavigationUtils.buildWatchPartyDeepLink(topicId),
    payload = SLRDeepLink.Payload.WatchParty(false, resetHistory)
)

fun getManagedChatDeeplink(topicId: String, resetHistory: Boolean = true) = SLRDeepLink(
    uri = NavigationUtils.buildManagedChatDeepLink(topicId),
    payload = SLRDeepLink.Payload.ResetHistory.takeIf { resetHistory }
)

// Runs [decode]; on failure logs the source string and returns null.
private inline fun <T> String.parse(decode: () -> T): T? = runCatching(decode)
    .onFailure {
        // An empty source string fails silently, without a log line or stack trace.
        if (isNotEmpty()) {
            SLRLog.w("JsonUtil", "json parsing exception:  $this")
            it.printStackTrace()
        }
    }.getOrNull()

fun deserializeBypassMessage(json: String): BypassMessage? {
    return try {
        val jsonObject = utilJson.parseToJsonElement(json).jsonObject
        // toString() re-serializes the element, so a string value keeps its quotes and can be
        // decoded as JSON; a missing key yields "null", which fails to decode and returns null.
        val typeValue = jsonObject[TYPE_FIELD].toString()
        val type = typeValue.parse { utilJson.decodeFromString<BypassMessage.Type>(typeValue) }
            ?: return null

        // A missing payload becomes "null", which fails to decode, so the whole message is
        // dropped.
        val payloadValue = jsonObject[PAYLOAD_FIELD].toString()
        // Each type decodes into its own payload class; a payload that does not match its declared
        // type yields null rather than a mismatched message.
        val payload = when (type) {
            BypassMessage.Type.STATUS -> payloadValue.parse {
                utilJson.decodeFromString<BypassMessage.Payload.Status>(payloadValue)
            }
            BypassMessage.Type.MESSAGE -> payloadValue.parse {
                utilJson.decodeFromString<BypassMessage.Payload.Message>(payloadValue)
            }
            BypassMessage.Type.PARTICIPANT -> payloadValue.parse {
                utilJson.decodeFromString<BypassMessage.Payload.Participant>(payloadValue)
            }
        } ?: return null

        return BypassMessage(type, payload)
    } catch (ignored: Throwable) {
        null
    }
}
