/*
 * Turns watch party session events into view model updates. Most events first change one of the
 * view model's shared stores (video, muted audio and on-call caches, or the active speaker id) and
 * then pass a reducer to updateState. Because of that order, getParticipantStatus and the quality
 * and diff checks see the new membership. Disconnects lead to a reconnect attempt, to ending the
 * watch party, or to nothing. The outcome depends on the current status, the network, any running
 * reconnect job, the last reconnect source and whether startWpJob has completed.
 */
package io.melsator.sdk.calls.call

import androidx.lifecycle.viewModelScope
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.ShowCustomError
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRWatchPartySession.Event
import io.melsator.sdk.model.messaging.TopicType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class SetupWatchPartySessionCollector(
    private val watchPartyViewModel: WatchPartyViewModel
) : FlowCollector<Event> {

    override suspend fun emit(value: Event) {
        when (value) {
            is Event.Initialized -> {
                val participantUserId = watchPartyViewModel.session.tinodeUserId
                // Without a user id, both the participant setup update and the delayed ready
                // marking are skipped.
                participantUserId ?: return

                val hasVideo = watchPartyViewModel.watchPartySession.isVideoEnabled()
                val hasAudio = watchPartyViewModel.watchPartySession.isAudioEnabled()

                // This is the only event in this collector that passes forceUpdate as true.
                watchPartyViewModel.updateState(forceUpdate = true, SetupWatchPartySessionParticipantUpdate(watchPartyViewModel, participantUserId, hasVideo, hasAudio))

                // The delay runs in viewModelScope so this emit does not suspend and hold back
                // later events, and it is cancelled along with that scope.
                watchPartyViewModel.viewModelScope.launch { markSessionReadyAfterDelay(watchPartyViewModel) }
            }

            is Event.VideoAdded -> {
                // The cache is filled before the reducer is queued, so the state update is built
                // on the current cache.
                watchPartyViewModel.videosCache.put(value.userId, true)
                watchPartyViewModel.updateState(forceUpdate = false, AddVideoOthersUpdate(value))
            }

            is Event.VideoRemoved -> {
                watchPartyViewModel.videosCache.remove(value.userId)
                watchPartyViewModel.updateState(forceUpdate = false, RemoveVideoOthersUpdate(value))
            }

            is Event.ActiveSpeakerChanged -> {
                watchPartyViewModel.activeSpeakerId.set(value.userId)
                watchPartyViewModel.updateState(forceUpdate = false, ActiveSpeakerStateUpdate(value))
            }

            is Event.ContactAudioMuted -> {
                watchPartyViewModel.audiosMutedCache.put(value.userId, value.isMuted)
                watchPartyViewModel.updateState(forceUpdate = false, ContactAudioMutedStateUpdate(value))
            }

            is Event.ContactAdded -> {
                watchPartyViewModel.participantsOnCallCache.put(value.userId, true)
                // When no isWpUIOpened callback is set, no join notification is considered at all.
                watchPartyViewModel.isWpUIOpened?.let {
                    val isWindowOpenOrPiP = it.invoke()

                    // notify the owner of a watch party topic while its UI is not open
                    if (!isWindowOpenOrPiP) {
                        val topic = watchPartyViewModel.topic
                        // Only the owner of a WP-type topic is notified; a missing topic skips the
                        // notification.
                        if (topic != null && topic.type == TopicType.WP && topic.isOwner) {
                            val contact = watchPartyViewModel.tinodeContactsRepo.getTinodeContactByExternalId(value.userId)
                            watchPartyViewModel.inAppNotificationsService.notifyWatchPartyParticipantJoined(topic, contact)
                        }
                    }
                }

                // These checks run after the cache insert so they count the participant who just
                // joined.
                watchPartyViewModel.checkVideoQuality()
                watchPartyViewModel.checkParticipantsDiff()

                SLRLog.i("WatchPartyViewModel", "SLRWatchPartySession.Event.ContactAdded add ${value.userId} all ${watchPartyViewModel.participantsOnCallCache}")

                watchPartyViewModel.updateState(forceUpdate = false) { old ->
                    val participants = old.others.toMutableList()

                    // A participant not yet in others leaves the list unchanged; only an existing
                    // entry gets its status refreshed from the updated cache.
                    val foundIndex = participants.indexOfFirst { it.userId == value.userId }
                    if (foundIndex != -1) {
                        val participant = participants[foundIndex]
                        participants[foundIndex] = participant.copy(status = watchPartyViewModel.getParticipantStatus(participant.userId))
                    }
                    val updatedState = old.copy(others = participants)
                    updatedState
                }

                // trySend does not suspend; if the channel cannot take the event right now, it is
                // not delivered.
                watchPartyViewModel._viewEvents.trySend(ShowLabels)
            }

            is Event.ContactRemoved -> {
                // Removing the user first makes the quality check and the later status lookup
                // treat them as gone.
                watchPartyViewModel.participantsOnCallCache.remove(value.userId)
                watchPartyViewModel.checkVideoQuality()

                SLRLog.i("WatchPartyViewModel", "SLRWatchPartySession.Event.ContactRemoved remove ${value.userId} all ${watchPartyViewModel.participantsOnCallCache}")

                watchPartyViewModel.updateState(forceUpdate = false) { old ->
                    watchPartyViewModel.audiosMutedCache.remove(value.userId)
                    watchPartyViewModel.videosCache.remove(value.userId)

                    val participants = old.others.toMutableList()

                    val foundIndex = participants.indexOfFirst { it.userId == value.userId }
                    if (foundIndex != -1) {
                        val participant = participants[foundIndex]
                        // The media flags are reset so that a participant who left does not keep
                        // video, mute or speaker state.
                        participants[foundIndex] = participant.copy(
                            status = watchPartyViewModel.getParticipantStatus(participant.userId),
                            hasVideo = false,
                            isMuted = false,
                            isActiveSpeaker = false
                        )
                    }
                    val updatedState = old.copy(others = participants)
                    updatedState
                }
            }

            is Event.Disconnected -> {
                // only react while the watch party is live or loading
                if (watchPartyViewModel.currentState.status == Status.Live || watchPartyViewModel.currentState.status is Status.Loading) {
                    // Trace for an unexpected drop with network and no reconnect job: if the last
                    // reconnect source was not VIDEO_CALL, a reconnect is tried. If it was
                    // VIDEO_CALL, the party ends only once startWpJob has completed. Without
                    // network, or while a reconnect job exists, nothing happens.
                    if (!value.isClosed && !value.isConnectedFromAnotherDevice) {
                        if (watchPartyViewModel.hasNetworkConnection && watchPartyViewModel.reconnectJob == null) {
                            if (watchPartyViewModel.lastReconnectSource != ReconnectSource.VIDEO_CALL) {
                                watchPartyViewModel.tryReconnect(ReconnectSource.VIDEO_CALL)
                            } else {
                                // If startWpJob is null or still running, this second drop is
                                // ignored.
                                if (watchPartyViewModel.startWpJob?.isCompleted == true) {
                                    // The fixed text is shown only when the event carries no
                                    // error.
                                    watchPartyViewModel._sharedViewEvents.trySend(SLRShowError(value.error ?: "Watch party is disconnected"))
                                    watchPartyViewModel.endWatchParty(
                                        tag = "Event.Disconnected ${value.error}"
                                    )
                                }

                            }
                        }
                    } else {
                        // Either a closed session or a login from another device ends the party,
                        // and only the second case shows a specific error first.
                        if (value.isConnectedFromAnotherDevice) {
                            watchPartyViewModel._sharedViewEvents.trySend(ShowCustomError(R.string.slr_watch_party_connected_from_another_device))
                        }

                        watchPartyViewModel.endWatchParty(
                            tag = "Event.Disconnected ${value.error}"
                        )
                    }
                }
            }

            is Event.Connected -> {
                // Any pending reconnect is cancelled before the status is set to live.
                watchPartyViewModel.cancelReconnect()
                watchPartyViewModel.statusLive("Event.Connected")
            }
        }
    }
}
