/*
 * Shares one lazily built Json and adds typed encode and decode helpers on top of it.
 */
package io.melsator.common.utils

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

private const val TAG = "JsonUtil"

private val jsonDelegate = lazy {
    Json {
        ignoreUnknownKeys = true
        isLenient = true
        // Null properties are left out when writing, and missing nullable ones read as null.
        explicitNulls = false
        classDiscriminator = "#class"
    }
}

fun getJson(): Json = jsonDelegate.value

inline fun <reified T : Any?> Json.encode(value: T): String {
    return encodeToString(serializersModule.serializer(), value)
}

internal inline fun <reified T : Any?> Json.decode(string: String?): T? {
    // A null text gives null without parsing, and any parse failure also gives null.
    return string?.let {
        try {
            decodeFromString<T>(serializersModule.serializer(), string)
        } catch (t: Throwable) {
            // Only non-empty text is logged, so an empty body fails quietly.
            if (string.isNotEmpty()) {
                SLRLog.w(TAG, "json parsing exception:  $string")
                t.printStackTrace()
            }
            null
        }
    }
}
