/*
 * Holds public chat screen logic with no view state: it records which channel is open and runs
 * mute toggles through the chat repository. Toggle outcomes are sent as view events, either an
 * error or a message refresh. Analytics methods are exposed directly by delegating to
 * analyticsRepo.
 */
package io.melsator.sdk.publicchat

import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.models.User
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewModel
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.publicchat.PublicChatRepo
import kotlinx.coroutines.launch

internal class PublicChatViewModel(
    private val analyticsRepo: AnalyticsRepo,
    private val publicChatRepo: PublicChatRepo,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<Unit>(Unit, coroutineDispatcherProvider), AnalyticsRepo by analyticsRepo {

    /**
     * The last channel id passed to init; null until the first call.
     */
    private var channelId: String? = null

    fun isInitialized() = publicChatRepo.isInitialized()

    fun init(channelId: String) {
        // Calling init again with the same id does nothing; a different id replaces the stored one
        // and logs another opened event.
        if (this.channelId != channelId) {
            this.channelId = channelId
            analyticsRepo.triggerConversationEvent(
                channelId,
                TopicType.PUBLIC_CHAT,
                CommonKind.GROUP_CONVERSATION_OPENED
            )
        }
    }

    fun muteToggle(
        isMuted: Boolean,
        user: User
    ) {
        viewModelScope.launch {
            // isMuted is passed to the repository unchanged as muted.
            val result = publicChatRepo.muteToggle(
                muted = isMuted,
                user = user
            )
            // A failure sends a generic error; a success sends UpdateMessages only when the
            // repository returns true.
            result.consume(
                failure = {
                    _viewEvents.send(SLRShowError("Mute Error"))
                },
                success = { shouldBeUpdated ->
                    if (shouldBeUpdated) _viewEvents.send(UpdateMessages)
                }
            )
        }
    }

}
