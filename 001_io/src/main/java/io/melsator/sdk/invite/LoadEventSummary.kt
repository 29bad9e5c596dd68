/*
 * Sets the state type from the event summary: DEFAULT when live, STREAM_IS_OVER otherwise.
 */
package io.melsator.sdk.invite

import io.melsator.sdk.model.sports.EventSummary

internal suspend fun InviteViewModel.loadEventSummary(
    summary: EventSummary,
) {
    if (!summary.status.isLive) {
        updateState(LoadEventStreamOver)
    } else {
        updateState(LoadEventLive)
    }
}
