/*
 * Drives a screen that lists active and recent watch parties and lets the user start a new party
 * by sharing an invite. At construction it launches collectors for contacts, active watch parties,
 * inactive ones when history is enabled, and the connection state, each handed this model. The
 * public flows read slices of the shared State. share creates a new group, builds an invite
 * message for it and passes it to ShareInviteSender. onShareResult then navigates into the party
 * if shareTopicId is set. The list extensions turn WatchParty lists into Item rows, each section
 * headed by a category row.
 */
package io.melsator.sdk.calls.recent

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.Session
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.calls.call.NavigateToWatchParty
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.getUiName
import io.melsator.sdk.model.calls.sortPublicParticipants
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import io.melsator.sdk.whoswatching.toUI
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class WatchPartyRecentViewModel(
    private val analyticsRepo: AnalyticsRepo,
    private val watchPartyUseCase: WatchPartyUseCase,
    private val invitesContactUC: InviteContactsUseCase,
    private val inviteUseCase: InviteUseCase,
    private val chatInviteUseCase: TopicInviteUseCase,
    private val session: Session,
    internal val context: Context,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<State>(State(), dispatcherProvider), AnalyticsRepo by analyticsRepo {

    /**
     * filterNotNull holds back emissions until the list slice is non-null, so observers never see
     * a null list.
     */
    val active: Flow<List<Item>> = stateSlice { it.active }.filterNotNull()

    val recent: Flow<List<Item>> = stateSlice { it.recent }.filterNotNull()

    /**
     * Not filtered, so every value of the slice reaches observers.
     */
    val isCreateEnabled: Flow<Boolean> = stateSlice { it.isCreateEnabled }

    internal var shareTopicId: String? = null
    private var shareLinkJob: Job? = null

    init {
        subToContacts()
        subToWatchParties()
        subToTinodeState()
    }

    private fun subToContacts() {
        viewModelScope.launch {
            invitesContactUC.tinodeContactsFlow.collect(
                ContactsCollector(this@WatchPartyRecentViewModel)
            )
        }
        // Starts a contact search with an empty query after the collector above has been launched.
        invitesContactUC.searchTinodeContacts("")
    }

    private fun subToTinodeState() {
        viewModelScope.launch {
            session.observeTinodeConnectionState().collect(
                TinodeStateCollector(model = this@WatchPartyRecentViewModel)
            )
        }
    }

    private fun subToWatchParties() {
        viewModelScope.launch(dispatcherProvider.default) {
            watchPartyUseCase.observeWatchParties(isActive = true).collect(
                WatchPartiesCollector(model = this@WatchPartyRecentViewModel)
            )
        }

        // The flag is read once at construction, so enabling history later does not start the
        // inactive-party subscription.
        if (session.isWatchPartyHistoryEnabled) {
            viewModelScope.launch(dispatcherProvider.default) {
                watchPartyUseCase.observeWatchParties(isActive = false).collect(
                    RecentWatchPartiesCollector(model = this@WatchPartyRecentViewModel)
                )
            }
        }
    }

    fun share(inviteTemplate: InviteTemplate) {
        // skip if a share is already in progress
        if (shareLinkJob?.isActive == true) return

        shareLinkJob?.cancel()
        shareLinkJob = viewModelScope.launch {
            triggerInteractionEvent()

            _viewEvents.trySend(SLRShowLoading(true))

            // Cleared before creating a group, so onShareResult cannot navigate to a topic left
            // over from an earlier share.
            shareTopicId = null

            // getOrNull turns a failed creation into null, which leads to the error branch below.
            val group = chatInviteUseCase.createWp(setOf(), null).getOrNull()
            val chatId = group?.chatId

            if (chatId != null) {

                val message = inviteUseCase.getInviteMessage(
                    template = inviteTemplate,
                    groupId = chatId,
                    groupType = SLRInviteData.GroupType.WATCH_PARTY,
                )
                message.consume {
                    ShareInviteSender(this@WatchPartyRecentViewModel, chatId)(it)
                }
            } else {
                // Loading is hidden before the error is sent, and the return skips the second hide
                // at the end of the coroutine.
                _viewEvents.trySend(SLRShowLoading(false))
                _viewEvents.trySend(SLRShowError("Can not create a new watch party. Try again."))
                return@launch
            }

            _viewEvents.trySend(SLRShowLoading(false))
        }
    }

    fun onShareResult() {
        // Navigates only when an id is present. Clearing it afterwards means a repeated share
        // result does not navigate twice.
        shareTopicId?.let {
            _viewEvents.trySend(NavigateToWatchParty(it, isCreating = true))
            shareTopicId = null
        }
    }
}

internal fun List<WatchParty>.toActiveUI(context: Context): List<Item> {
    val result = mutableListOf<Item>()
    // Only parties with an owner count as active. With none, no category row is added and the
    // result is empty.
    val activeWatchParties = this.filter { it.owner != null }.toMutableList()
    if (activeWatchParties.isNotEmpty()) {
        result.add(Item.Category(R.string.slr_category_active))
        // Participants of public parties are sorted in place before mapping, so the rows show that
        // order.
        activeWatchParties.filter { !it.isPrivate }.forEach { it.sortPublicParticipants() }
        result.addAll(activeWatchParties.map { it.toActiveUI(context) })
    }
    return result
}

internal fun List<WatchParty>.toRecentUI(context: Context): List<Item> {
    val result = mutableListOf<Item>()
    val recentWatchParty = mutableListOf<WatchParty>()
    // Keeps owned parties with at least two participant statuses. A null status list fails the
    // safe-call check, so the non-null assertion is never reached.
    var recentActive = this.filter { watchParty ->
        watchParty.owner != null
                && watchParty.participantStatuses?.isNotEmpty() == true
                && watchParty.participantStatuses!!.size > 1
    }.toMutableList()
    // Newest first by updatedAt, so the de-duplication below keeps the latest copy. Example: A
    // updated at 5 and B at 9, with the same name and participants, keeps only B.
    if (recentActive.size > 1) recentActive = recentActive.sortedByDescending { it.data.updatedAt }
        .toMutableList()
    // keep only the most recent party for each name and participant set
    recentActive.forEach { watchParty ->
        if (recentWatchParty.isNotEmpty()) {
            val hasSame = recentWatchParty.any { watchParty.isNameAndParticipantsSame(it) }
            if (!hasSame) recentWatchParty.add(watchParty)
        } else {
            recentWatchParty.add(watchParty)
        }
    }
    if (recentWatchParty.isNotEmpty()) {
        result.add(Item.Category(R.string.slr_category_history))
        result.addAll(recentWatchParty.map { it.toRecentUI(context) })
    }
    return result
}

private fun WatchParty.toActiveUI(context: Context): Item.Active {
    val chatId = data.chatId
    val name = this.getUiName(context)
    val watchPartyStreamName = data.watchPartyStreamName
    val owner = this.owner?.toUI()
    // Takes the user ids whose status is Active and keeps the data participants whose chatUserId
    // is among them, in data order. Null statuses give an empty list.
    val participants = participantStatuses
        ?.filter { it.status == ParticipantStatus.Active }
        ?.map { it.userId }
        ?.let { this.data.participants.filter { participant -> it.contains(participant.chatUserId) } }
        ?.map { it.toUI() }
        ?: emptyList()
    val isFull = this.isFull()
    return Item.Active(chatId, name, watchPartyStreamName, owner, participants, isFull)
}

/**
 * A recent row carries only the chat id, the display name, updatedAt as its date and the stream
 * name. No owner or participants are included.
 */
private fun WatchParty.toRecentUI(context: Context): Item.Recent {
    val chatId = data.chatId
    val name = this.getUiName(context)
    val date = data.updatedAt
    val watchPartyStreamName = data.watchPartyStreamName
    return Item.Recent(chatId, name, date, watchPartyStreamName)
}
