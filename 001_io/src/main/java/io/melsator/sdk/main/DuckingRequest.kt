/*
 * Ducking request kinds, each with a level; BROWSER uses 0, and the others use the 0.1 default.
 */
package io.melsator.sdk.main

internal enum class DuckingRequest(val level: Float = 0.1F) {
    WP,
    TWITTER,
    FACTOID,
    BROWSER(0f)
}
