/*
 * Immutable value giving an event's city, country and stadium.
 */
package io.melsator.sdk.model.sports

data class Venue(
    val city: String,
    val country: String,
    val stadium: String,
)
