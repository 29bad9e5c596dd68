/*
 * Builds the local WatchPartyParticipant from the view model's session user and the given media
 * flags, then installs it as state.local, replacing any earlier local entry. The same audio and
 * video flags are also written to the state-level isVideoEnabled and isMuted.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.model.calls.ParticipantStatus

internal class SetupWatchPartySessionParticipantUpdate(
    private val viewModel: WatchPartyViewModel,
    private val localId: String,
    private val hasVideo: Boolean,
    private val hasAudio: Boolean,
) : (WatchPartyState) -> WatchPartyState {
    override fun invoke(state: WatchPartyState): WatchPartyState {
        // The user may be null, in which case userId, name and avatar are all null.
        val user = viewModel.session.user
        // isActiveSpeaker is read from the view model's current activeSpeakerId when the reducer
        // runs.
        val participant = WatchPartyParticipant(
            chatUserId = localId,
            userId = user?.id,
            name = user?.name,
            avatar = user?.avatar,
            status = ParticipantStatus.Active,
            hasVideo = hasVideo,
            isMuted = !hasAudio,
            isActiveSpeaker = user?.id == viewModel.activeSpeakerId.get(),
        )
        // isMuted is the inverse of hasAudio, matching the participant's isMuted.
        return state.copy(
            local = participant,
            isVideoEnabled = hasVideo,
            isMuted = !hasAudio,
        )
    }
}
