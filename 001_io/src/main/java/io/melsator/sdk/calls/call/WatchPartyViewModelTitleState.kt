package io.melsator.sdk.calls.call

import io.melsator.sdk.model.calls.ParticipantStatus

// Title with the number of active participants, the current user included
private val titleState: suspend (WatchPartyState) -> Pair<String?, Int> = {
    val participants = it.others
    it.title to (participants.filter { it.status == ParticipantStatus.Active }.size+1)
}
