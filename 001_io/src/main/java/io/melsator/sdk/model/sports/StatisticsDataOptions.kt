/*
 * Groups an event type with a fetch URL and a refresh interval in milliseconds.
 */
package io.melsator.sdk.model.sports

data class StatisticsDataOptions(
  val eventType: EventType,
  val fetchUrl: String,
  val refreshIntervalInMillis: Long
)
