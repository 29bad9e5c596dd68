/*
 * Helpers that decode JSON text into a reified type with the SDK's shared Json instance.
 */
package io.melsator.common.utils

import kotlinx.serialization.json.Json
import kotlinx.serialization.decodeFromString

/**
 * The shared SDK Json (the one getJson builds).
 */
val json: Json
    get() = getJson()

/**
 * Null for null text or text that does not decode into T.
 */
internal inline fun <reified T> Json.deserializeOrNull(string: String?): T? = decode<T>(string)

/**
 * Like decode, logging a failure under the caller's tag.
 */
internal inline fun <reified T> Json.getData(string: String?, tag: String): T? {
    // Null text returns null without a log.
    string ?: return null
    return try {
        decodeFromString<T>(string)
    } catch (t: Throwable) {
        // Any Throwable during decoding ends here; the log records the raw text, not the
        // exception.
        SLRLog.w(tag, "json parsing exception:  $string")
        null
    }
}

/**
 * These three differ only in form: each passes the text to decode on getJson().
 */
internal inline fun <reified T> String.jsonParseOrNull(): T? = getJson().decode<T>(this)

internal inline fun <reified T> String.mapToType(): T? = getJson().decode<T>(this)

internal inline fun <reified T> safeJsonParsing(value: String?): T? = getJson().decode<T>(value)
