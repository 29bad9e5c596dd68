/*
 * Defines an invite payload with a nested user and group type, and converts it to and from
 * org.json objects. The payload sits under one fixed key: toJsonObject encodes the data with the
 * shared Json instance and nests the result there, while fromJsonObject reads that key back and
 * decodes it. Both conversions return null rather than throwing.
 */
package io.melsator.sdk

import io.melsator.common.utils.GroupTypeSerializer
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.getJson
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import org.json.JSONObject

@Serializable
data class SLRInviteData(
    val linkId: String? = null,
    val eventId: String? = null,
    val externalEventId: String? = null,
    val groupId: String? = null,
    val externalGroupId: String? = null,
    val gamification: Boolean? = null,
    @Serializable(GroupTypeSerializer::class)
    val groupType: GroupType? = null,
    val user: User
) : java.io.Serializable {

    /**
     * Only id is required; the other fields default to null, so decoding succeeds when they are
     * absent.
     */
    @Serializable
    data class User(
        val id: String,
        val tinodeUserId: String? = null,
        val name: String? = null,
        val username: String? = null,
        val avatar: String? = null
    ) : java.io.Serializable

    enum class GroupType {
        CHAT, WATCH_PARTY
    }

    companion object {
        private const val SLR_KEY = "melsator"

        fun fromJsonObject(jsonObject: JSONObject): SLRInviteData? {
            return runCatching {
                // A missing or non-object "melsator" key throws here and the outer runCatching
                // turns it into null, with no log entry.
                jsonObject.getJSONObject(SLR_KEY).toString().let {
                    // A decode failure is logged with the nested text and stack trace, then
                    // becomes null.
                    runCatching {
                        getJson().decodeFromString<SLRInviteData>(it)
                    }.onFailure { exception ->
                        if (it.isNotEmpty()) {
                            SLRLog.w("JsonUtil", "json parsing exception:  $it")
                            exception.printStackTrace()
                        }
                    }.getOrNull()
                }
            }.getOrNull()
        }

        fun toJsonObject(data: SLRInviteData): JSONObject? {
            return runCatching {
                JSONObject().apply {
                    // Nests the encoded payload under "melsator" so fromJsonObject can read it
                    // back from the same key.
                    put(
                        SLR_KEY,
                        JSONObject(getJson().encodeToString(data))
                    )
                }
            }.getOrNull()
        }
    }

    /**
     * Null and false both require auth; only an explicit true skips it.
     */
    val isAuthRequired get() = gamification != true
}
