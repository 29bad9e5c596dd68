/*
 * Returns the summary's eventSummary, or null when the state's summary is null.
 */
package io.melsator.sdk.statistics.basketball

import io.melsator.sdk.model.sports.EventSummary

internal class EventSummaryLambda {
    suspend operator fun invoke(state: BasketballState): EventSummary? = state.summary?.eventSummary
}
