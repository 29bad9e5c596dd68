/*
 * Stores the SDK's invite group type as an integer, the ordinal of the matching settings-client
 * group type, and maps such an integer back.
 */
package io.melsator.common.utils

import io.melsator.sdk.SLRInviteData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = SLRInviteData.GroupType::class)
object GroupTypeSerializer : KSerializer<SLRInviteData.GroupType?> {
    override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("GroupTypeSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: SLRInviteData.GroupType?) {
        // A null type writes nothing.
        value?.let {
            // CHAT maps to GROUP_TYPE_CHAT and WATCH_PARTY to GROUP_TYPE_WP, so the stored number
            // follows the order of that other enum's constants. Reordering those constants changes
            // what is written.
            encoder.encodeInt(
                    when (value) {
                        SLRInviteData.GroupType.CHAT -> com.melsator.sdkSettings.client.GroupType.GROUP_TYPE_CHAT.ordinal
                        SLRInviteData.GroupType.WATCH_PARTY -> com.melsator.sdkSettings.client.GroupType.GROUP_TYPE_WP.ordinal
                    },
            )
        }
    }

    /**
     * Any integer that matches neither ordinal decodes to null instead of failing.
     */
    override fun deserialize(decoder: Decoder) =
            when (decoder.decodeInt()) {
                com.melsator.sdkSettings.client.GroupType.GROUP_TYPE_CHAT.ordinal -> SLRInviteData.GroupType.CHAT
                com.melsator.sdkSettings.client.GroupType.GROUP_TYPE_WP.ordinal -> SLRInviteData.GroupType.WATCH_PARTY
                else -> null
            }
}
