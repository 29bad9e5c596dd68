/*
 * Turns a Date into a UTC text such as "1970-01-01T00:00:00Z" and reads it back, using one shared
 * formatter set to GMT.
 */
package io.melsator.common.utils

import android.annotation.SuppressLint
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Serialize / deserialize function for [java.util.Date]
 *
 * For null values case will be processed serialize -> "null"
 */
@Serializer(forClass = Date::class)
object DateSerializer : KSerializer<Date?> {
    override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("DateSerializer", PrimitiveKind.STRING)

    @SuppressLint("SimpleDateFormat")
    val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    override fun deserialize(decoder: Decoder): Date? {
        // Any text the formatter cannot read is caught and gives null, including the "null"
        // written for a null date.
        return try {
            dateFormat.parse(decoder.decodeString())
        } catch (t: Throwable) {
            null
        }
    }

    override fun serialize(encoder: Encoder, value: Date?) {
        encoder.encodeString(value?.let { dateFormat.format(value) } ?: "null")
    }
}
