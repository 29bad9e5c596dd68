package io.melsator.sdk.calls.details

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.Session
import io.melsator.common.utils.DateUtil
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.NavigateToWatchParty
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.getUiName
import io.melsator.sdk.model.calls.toWpUiName
import io.melsator.sdk.usecases.TopicInviteUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import io.melsator.sdk.whoswatching.toUI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.util.Comparator

/**
 * ViewModel responsible for managing the details of a watch party, including participants and actions.
 *
 * This ViewModel interacts with the [WatchPartyUseCase] and [TopicInviteUseCase] to process watch party data
 * and participant invites.
 *
 * @property watchPartyUseCase Use case to retrieve watch party data.
 * @property chatInviteUseCase Use case to handle chat-based invites.
 * @property session The session associated with the current user.
 * @property context Context for accessing resources like strings.
 * @property dispatcherProvider Handles coroutine dispatchers for the ViewModel.
 */
internal class WatchPartyDetailsViewModel(
    private val watchPartyUseCase: WatchPartyUseCase,
    private val chatInviteUseCase: TopicInviteUseCase,
    internal val session: Session,
    internal val context: Context,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) :
    SLRViewModel<State>(
        initialState = State(),
        dispatcherProvider = dispatcherProvider,
    ) {

    val watchPartyDetails: Flow<State> = stateSlice { it }
    val participants: Flow<List<WatchPartyParticipant>> = stateSlice { it.participants }

    /**
     * Emits the title of the participants based on the state of the watch party.
     */
    val participantsCountTitle: Flow<Pair<Int, Int>> =
        stateSlice {
            // isActive is nullable until the first watch party arrives, so null is treated the
            // same as ended.
            val titleRes: Int = if (it.isActive == true)
                R.string.slr_watch_party_participants_count_active
            else
                R.string.slr_watch_party_participants_count_end

            // While live, only participants with Active status are counted; once ended, everyone
            // who took part is counted. For example, 5 participants with 2 active give 2 while
            // live and 5 after the end.
            val participantsCount: Int = if (it.isActive == true) {
                it.participants.filter { participant ->
                    participant.status == ParticipantStatus.Active
                }.size
            } else {
                it.participants.size
            }

            Pair(titleRes, participantsCount)
        }

    internal var watchParty: WatchParty? = null
    private var topicId: String? = null

    private fun proceedWatchParty(topicId: String) {
        viewModelScope.launch {
            watchPartyUseCase.observeWatchParty(topicId)
                .filterNotNull()
                .collect { wp ->
                    watchParty = wp
                    val topic = wp.data
                    val isActive = wp.isActive
                    // Owner first, the rest ordered by name
                    val participants = topic.participants.map {
                        WatchPartyParticipant(
                            contact = it.toUI(),
                            isOwner = it.chatUserId == wp.owner?.chatUserId,
                            status = wp.participantStatuses?.firstOrNull { s -> s.userId == it.chatUserId }?.status
                                ?: ParticipantStatus.Pending,
                        )
                    }.sortedWith(EmitSortedByNameComparator())
                        .sortedWith(EmitSortedByDescendingOwnerComparator())
                    updateState {
                        copy(
                            titleResId = if (isActive) R.string.slr_watch_party_live else R.string.slr_watch_party_restart,
                            watchPartyName = wp.getUiName(context = context),
                            date = if (isActive) null else DateUtil.toRelativeTimeString(context, topic.updatedAt),
                            streamTitle = topic.watchPartyStreamName,
                            participants = participants,
                            isActive = isActive,
                            isFull = wp.isFull(),
                        )
                    }
                }
        }
    }

    private class EmitSortedByNameComparator : Comparator<WatchPartyParticipant> {
        override fun compare(a: WatchPartyParticipant, b: WatchPartyParticipant): Int =
            compareValues(a.contact.name?.lowercase(), b.contact.name?.lowercase())
    }

    private class EmitSortedByDescendingOwnerComparator : Comparator<WatchPartyParticipant> {
        override fun compare(a: WatchPartyParticipant, b: WatchPartyParticipant): Int =
            compareValues(b.isOwner, a.isOwner)
    }

    fun init(topicId: String) {
        // Repeated calls with the same topic are ignored, so only one collector is started per
        // topic; a new topic starts another collector without cancelling the previous one.
        if (this.topicId != topicId) {
            this.topicId = topicId
            proceedWatchParty(topicId)
        }
    }

    /**
     * Handles actions when the user clicks on the main button (e.g., join or edit).
     */
    fun onActionClicked() {
        val topicId = topicId ?: return
        // Does nothing until the first state update has set isActive.
        val isActive = currentState.isActive ?: return

        if (isActive) {
            _viewEvents.trySend(NavigateToWatchParty(topicId, false))
        } else {
            var wpName = watchParty?.data?.name
            // An empty name falls back to a name built from the current user's name; a null name
            // is passed on as null.
            if (wpName?.isEmpty() == true) {
                wpName = session.user?.name?.toWpUiName(context)
            }
            // Ended parties are not rejoined; the user is asked for a name and create() starts a
            // new party.
            _viewEvents.trySend(EditWatchPartyName(hint = wpName))
        }
    }

    /**
     * Creates a new watch party with the specified name.
     *
     * @param name The name of the new watch party.
     */
    fun create(name: String?) {
        // Requires a watch party to have been observed first; otherwise the call is ignored.
        val watchParty = watchParty ?: return
        viewModelScope.launch {
            _viewEvents.trySend(SLRShowLoading(true))

            // The current user is left out of the invite set, and toSet drops duplicate chat ids.
            val participants = watchParty.data.participantsWithoutUser(
                userId = session.tinodeUserId,
            )

            chatInviteUseCase.createWp(
                userIds = participants.map { it.chatUserId }.toSet(),
                topicName = name,
            ).onSuccess {
                // Loading is turned off on both outcomes before the next event, so the indicator
                // never stays on.
                _viewEvents.trySend(SLRShowLoading(false))
                // The true flag marks navigation to a newly created party, unlike the false flag
                // used when joining a live one.
                _viewEvents.trySend(NavigateToWatchParty(it.chatId, true))
            }.onFailure {
                _viewEvents.trySend(SLRShowLoading(false))
                _viewEvents.trySend(SLRShowError(it.toErrorMessage()))
            }
        }
    }
}
