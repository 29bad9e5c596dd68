/*
 * Each invoke builds a new RuntimeException whose message carries the summary id and event type.
 */
package io.melsator.sdk.repository.sports.events

import io.melsator.sdk.model.sports.EventType

internal class EventSummaryLoadError(private val id: Long, private val eventType: EventType) :
  () -> RuntimeException {
  override fun invoke(): RuntimeException = RuntimeException("Can not load summary id $id eventType $eventType")
}
