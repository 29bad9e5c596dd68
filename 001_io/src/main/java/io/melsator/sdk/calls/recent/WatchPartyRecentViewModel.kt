package io.melsator.sdk.calls.recent

import android.content.Context

import androidx.lifecycle.viewModelScope

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.Session
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.calls.call.NavigateToWatchParty
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase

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
    private val context: Context,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<State>(State(), dispatcherProvider), AnalyticsRepo by analyticsRepo {

    /**
     * Nulls are dropped, so collectors receive nothing until the list has been set.
     */
    val active: Flow<List<Item>> = stateSlice { it.active }.filterNotNull()

    val recent: Flow<List<Item>> = stateSlice { it.recent }.filterNotNull()

    val isCreateEnabled: Flow<Boolean> = stateSlice { it.isCreateEnabled }

    private var shareTopicId: String? = null
    private var shareLinkJob: Job? = null

    init {
        subToContacts()
        subToWatchParties()
        subToTinodeState()
    }

    private fun subToContacts() {
        viewModelScope.launch {
            invitesContactUC.tinodeContactsFlow.collect(
                TinodeContactsCollector(rViewModel = this@WatchPartyRecentViewModel)
            )
        }
        invitesContactUC.searchTinodeContacts("")
    }

    private fun subToTinodeState() {
        viewModelScope.launch {
            session.observeTinodeConnectionState().collect(
                TinodeStateCollector(rViewModel = this@WatchPartyRecentViewModel)
            )
        }
    }

    private fun subToWatchParties() {
        // Watch party updates are collected on the default dispatcher, off the main thread.
        viewModelScope.launch(dispatcherProvider.default) {
            watchPartyUseCase.observeWatchParties(fetchNewData = true).collect(
                WatchPartiesCollector(rViewModel = this@WatchPartyRecentViewModel)
            )
        }

        // The history list is observed only when history is enabled and without fetching new data,
        // so it reuses what the first subscription loaded.
        if (session.isWatchPartyHistoryEnabled()) {
            viewModelScope.launch(dispatcherProvider.default) {
                watchPartyUseCase.observeWatchParties(fetchNewData = false).collect(
                    HistoryWatchPartiesCollector(rViewModel = this@WatchPartyRecentViewModel)
                )
            }
        }
    }

    fun share(inviteTemplate: InviteTemplate) {
        // skip if a share is already in progress
        if (shareLinkJob?.isActive == true) return

        // The job is never active at this point, so cancel has no effect on it.
        shareLinkJob?.cancel()
        shareLinkJob = viewModelScope.launch {
            triggerInteractionEvent()

            _viewEvents.trySend(SLRShowLoading(true))

            // Cleared before creating a new party, so a failed attempt leaves nothing for
            // onShareResult to navigate to from an earlier share.
            shareTopicId = null

            val group = chatInviteUseCase.createWp(setOf(), null).getOrNull()
            val chatId = group?.chatId

            if (chatId != null) {

                val message = inviteUseCase.getInviteMessage(
                    inviteTemplate = inviteTemplate,
                    chatId = chatId,
                    groupType = SLRInviteData.GroupType.WATCH_PARTY,
                )
                message.consume {
                    // The id is stored only if the invite message was consumed, so onShareResult
                    // navigates only after a share that actually produced a message.
                    shareTopicId = chatId
                }
            } else {
                // The loading indicator is hidden before the error is shown, because the return
                // below skips the final hide.
                _viewEvents.trySend(SLRShowLoading(false))
                _viewEvents.trySend(SLRShowError("Can not create a new watch party. Try again."))
                return@launch
            }

            _viewEvents.trySend(SLRShowLoading(false))
        }
    }

    /**
     * One-shot: the id is cleared after navigating, so a repeated result does not open the same
     * party twice.
     */
    fun onShareResult() {
        shareTopicId?.let {
            _viewEvents.trySend(NavigateToWatchParty(it, join = true))
            shareTopicId = null
        }
    }
}
