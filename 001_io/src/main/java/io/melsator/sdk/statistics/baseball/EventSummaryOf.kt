/*
 * Read-only alias for the state's eventSummary, which may be null.
 */
package io.melsator.sdk.statistics.baseball

import io.melsator.sdk.model.sports.EventSummary

internal val BaseballState.eventSummaryOf: EventSummary? get() = eventSummary
