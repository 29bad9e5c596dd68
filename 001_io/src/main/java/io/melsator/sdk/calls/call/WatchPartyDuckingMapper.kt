package io.melsator.sdk.calls.call

import io.melsator.sdk.model.calls.ParticipantStatus

/** Compute whether watch-party audio ducking should be applied. */
internal class WatchPartyDuckingMapper {

    /**
     * This is false for an inactive party, or when no other participant has Active status.
     */
    suspend operator fun invoke(state: WatchPartyState) =
        state.isActive && state.others.any {
            it.status == ParticipantStatus.Active
        }
}
