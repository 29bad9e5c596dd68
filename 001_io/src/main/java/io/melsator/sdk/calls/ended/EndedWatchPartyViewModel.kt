/*
 * Loads the contact for an ended watch party's owner into screen state, then offers two actions
 * that create a topic through the invite use case and send the caller a navigation or error event.
 * The owner stored by init is shared by both actions, so they depend on init having loaded it.
 * Every result, including errors and loading, goes out through view events rather than state.
 */
package io.melsator.sdk.calls.ended

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.SLRViewModel
import io.melsator.sdk.calls.call.NavigateToWatchParty
import io.melsator.sdk.invite.NavigateToTopic
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.TopicInviteUseCase
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Delegating AnalyticsRepo to analyticsRepo makes this view model expose the same analytics
 * members directly.
 */
internal class EndedWatchPartyViewModel(
    private val chatInviteUseCase: TopicInviteUseCase,
    private val analyticsRepo: AnalyticsRepo,
    private val tinodeContactRepo: TinodeContactRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<EndWatchPartyState>(
    initialState = EndWatchPartyState(),
    dispatcherProvider = dispatcherProvider,
), AnalyticsRepo by analyticsRepo {

    val state: StateFlow<EndWatchPartyState> = this._state.asStateFlow()

    fun init(
        ownerId: String,
    ) {
        viewModelScope.launch {
            val owner = tinodeContactRepo.getTinodeContact(ownerId)
            // A missing contact leaves the state unchanged, so owner stays null and openChat later
            // reports an error.
            if (owner != null) {
                updateState { copy(owner = owner) }
            }
        }
    }

    fun openChat() {
        analyticsRepo.triggerInteractionEvent()
        val owner = currentState.owner
        val ownerChatUserId = owner?.chatUserId
        // Both the owner and its chat user id must be present; otherwise an error event is sent
        // and no loading event or request follows.
        if (owner == null || ownerChatUserId == null) {
            _viewEvents.trySend(SLRShowError(message = "Can not send a message."))
            return
        }

        viewModelScope.launch {
            _viewEvents.trySend(SLRShowLoading(isLoading = true))
            chatInviteUseCase.create(
                userIds = setOf(ownerChatUserId),
                topicType = io.melsator.sdk.model.messaging.TopicType.CHAT,
            ).consume({ _viewEvents.trySend(SLRShowError(it.toErrorMessage())) }) {
                _viewEvents.trySend(NavigateToTopic(it.chatId, false))
            }
        }
    }

    fun createWatchParty() {
        viewModelScope.launch {
            _viewEvents.trySend(SLRShowLoading(isLoading = true))
            chatInviteUseCase.createWp(
                setOfNotNull(
                    currentState.owner?.chatUserId,
                ),
            ).consume({ _viewEvents.trySend(SLRShowError(it.toErrorMessage())) }) {
                _viewEvents.trySend(NavigateToWatchParty(topicId = it.chatId, isCreating = true))
            }
        }
    }
}
