/*
 * Opens the watch party for a topic in several steps: it loads or starts the party through
 * watchPartyUseCase, refuses an ended unmanaged party, joins the party when that is needed, and
 * then starts the observers and launches the session connect in viewModelScope. A failure in
 * loading, joining or connecting reports an error through _sharedViewEvents and calls
 * endWatchParty. Cancellation checks between the suspending steps stop the flow without reporting
 * anything if the calling coroutine was cancelled. connectJob holds the connect coroutine, and a
 * new start cancels the previous one before replacing it.
 */
package io.melsator.sdk.calls.call

import androidx.lifecycle.viewModelScope
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.ShowCustomError
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRWatchPartySession
import io.melsator.sdk.model.calls.WatchParty
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull

private const val TAG = "WatchPartyViewModel"

private suspend fun WatchPartyViewModel.startWatchParty(
    topicId: String,
    isCreating: Boolean,
    reconnectSource: ReconnectSource?
) {
    SLRLog.i(TAG, "startWatchParty $topicId isCreating=$isCreating reconnectSource=$reconnectSource")
    val isManagedWp = isManagedWp()
    var wpRemote: Result<WatchParty?>? = null
    // Parties that are being created, managed parties and reconnects from a video call are only
    // read, from the first value of observeWatchParty. All other cases ask the use case to start
    // the party. A null first value or an empty flow becomes a failure Result.
    if (isCreating || isManagedWp || reconnectSource == ReconnectSource.VIDEO_CALL) {
        val result = watchPartyUseCase
            .observeWatchParty(topicId)
            .firstOrNull()
            ?.let { Result.success(it) }
            ?: Result.failure(RuntimeException("Can not open managed wp $topicId - watch party is missed"))
        wpRemote = result
    } else {
        val result = watchPartyUseCase
            .startWatchParty(topicId)
        wpRemote = result
    }
    // If the coroutine was cancelled while the party was loading, this returns without an error
    // event and without ending the party.
    if (!currentCoroutineContext().isActive) return
    val wp = wpRemote.getOrNull()
    if (wp != null) {
        when {
            // Only a plain first open refuses a party that has ended, so reconnects and managed
            // parties skip the isStillActive check.
            !isManagedWp && reconnectSource == null && !wp.isStillActive() -> {
                SLRLog.i(TAG, "Can not open ended wp $topicId ${wp.data.createdAt}")
                // The owner's id is passed only when the current user is not the owner
                val ownerId = wp.takeIf { session.tinodeUserId != it.owner?.chatUserId }?.owner?.chatUserId
                endWatchParty(
                    open = false,
                    reason = "startWatchParty",
                    ownerId=ownerId
                )
            }
            else -> {
                if (!currentCoroutineContext().isActive) return
                // Managed parties and video-call reconnects skip the join request and count as
                // joined.
                val joinResult: Result<Boolean> = if (isManagedWp || reconnectSource == ReconnectSource.VIDEO_CALL ) Result.success(true) else watchPartyUseCase.joinToWatchParty(wp.data)
                if (!currentCoroutineContext().isActive) return
                if (joinResult.isSuccess) {
                    observeContacts()
                    observeParticipants()
                    observeStatus()
                    // Cancelling the earlier connect before the reassignment leaves a single
                    // connect coroutine tied to this ViewModel.
                    connectJob?.cancel()

                    connectJob=viewModelScope.launch {
                        when (val connectResult = watchPartySession.connect(topicId)) {
                            is SLRWatchPartySession.ConnectAttempt.Failure -> {
                                // connect suspends, so the launched job checks again that it is
                                // still active before it reports an error or ends the party.
                                if (!isActive) return@launch
                                if (connectResult.isWpFull) {
                                    // A full party shows a resource message. Other failures show
                                    // the session's error text, or the fallback text when that is
                                    // null.
                                    _sharedViewEvents.trySend(ShowCustomError(R.string.slr_watch_party_is_full))
                                } else {
                                    _sharedViewEvents.trySend(SLRShowError(connectResult.error ?: "Unknown error"))
                                }
                                // Unlike the load and join paths, open here depends on whether a
                                // topic is currently set.
                                endWatchParty(
                                    open = topic != null,
                                    reason = "startWatchParty start video call error"
                                )
                            }
                            else -> {}
                        }
                    }
                }
                // Reached only when the join Result is a failure, because a successful join has no
                // exception.
                joinResult.exceptionOrNull()?.let {
                    SLRLog.i(TAG, "Can not join to wp $topicId  ${it.message}")
                    _sharedViewEvents.trySend(SLRShowError("Can not join to Watch Party"))
                    endWatchParty(
                        open = false,
                        reason = "startWatchParty join wp error"
                    )
                }
            }
        }
    }
    // This handles failures from both load paths, including the missing-party failure built above.
    wpRemote?.exceptionOrNull()?.let {
        SLRLog.i(TAG, "Can not load wp $topicId  ${it.message}")
        _sharedViewEvents.trySend(SLRShowError("Can not load Watch Party"))
        endWatchParty(
            open = false,
            reason = "startWatchParty get wp error"
        )
    }
}
