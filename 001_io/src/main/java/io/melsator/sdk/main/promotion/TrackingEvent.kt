/*
 * Pairs a tracking event name with the link reported for that event.
 */
package io.melsator.sdk.main.promotion

internal data class TrackingEvent(
    val event: String,
    val link: String,
)
