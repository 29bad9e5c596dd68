package io.melsator.sdk.calls.call.view.minified

/**
 * Utility class to hold margins for the view.
 */
internal data class Margins(
    val start: Int,
    val top: Int,
    val end: Int,
    val bottom: Int,
)
