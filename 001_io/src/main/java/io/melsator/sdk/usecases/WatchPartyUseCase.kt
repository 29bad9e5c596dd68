/*
 * Gives the SDK one entry point for watch party operations. Most calls go straight to the watch
 * party repository, and observed flows are wrapped with catchDefault. startListenLeaveWatchParty
 * feeds repository leave requests into LeaveWatchPartyCollector. That collector reads
 * watchPartyRepo directly and calls back into leaveWatchParty. Subscribing to a managed watch
 * party chains both repositories: first the watch party subscription, then the chat subscription.
 */
package io.melsator.sdk.usecases

import io.melsator.common.extensions.catchDefault
import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyOwner
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * watchPartyRepo is internal rather than private because LeaveWatchPartyCollector reads it
 * directly.
 */
internal class WatchPartyUseCase internal constructor(
    internal val watchPartyRepo: WatchPartyRepo,
    private val messagingRepo: MessagingRepo
) {

    fun getEvents(): SharedFlow<WatchPartyRepo.Event> =
        watchPartyRepo.events

    fun observeWatchParties(isActive: Boolean?): Flow<List<WatchParty>> =
        watchPartyRepo.observeWatchParties(isActive).catchDefault("WatchPartyUseCase")

    fun observeWatchPartyStatus(chatId: String): Flow<WatchPartyStatus> =
        watchPartyRepo.observeWatchPartyStatus(chatId).catchDefault("WatchPartyUseCase")


    fun observeLeaveWatchParty(): Flow<WatchPartyStatus> =
        watchPartyRepo.observeLeaveWatchParty().catchDefault("WatchPartyUseCase")

    /**
     * Suspends while the leave flow stays active. Each status is handled fully by the collector
     * before the next one is taken.
     */
    suspend fun startListenLeaveWatchParty() {
        observeLeaveWatchParty().collect(LeaveWatchPartyCollector(this))
    }

    suspend fun leaveWatchParty(topic: Topic, isPublicTopic: Boolean): Result<Boolean> =
        watchPartyRepo.leaveWatchParty(topic, isPublicTopic)

    suspend fun joinToWatchParty(topic: Topic): Result<Boolean> =
        watchPartyRepo.joinWatchParty(topic)

    fun observeWatchParty(topicId: String): Flow<WatchParty?> =
        watchPartyRepo.observeWatchParty(topicId).catchDefault("WatchPartyUseCase")

    /**
     * distinctUntilChanged drops consecutive equal topics before errors are handled, so observers
     * see only actual changes.
     */
    fun observeWatchPartyParticipants(topicId: String): Flow<Topic?> =
        watchPartyRepo.observeWatchPartyParticipants(topicId).distinctUntilChanged()
            .catchDefault("WatchPartyUseCase")

    /**
     * Same dedup as participants: a repeated equal owner value is not re-emitted.
     */
    fun observeWatchPartyOwner(topicId: String): Flow<WatchPartyOwner?> =
        watchPartyRepo.observeWatchPartyOwner(topicId).distinctUntilChanged()
            .catchDefault("WatchPartyUseCase")

    fun observeWatchPartyMessages(topicId: String, infoWhat: InfoWhat): Flow<Info?> =
        watchPartyRepo.observeWatchPartyMessages(topicId, infoWhat)
            .catchDefault("WatchPartyUseCase")

    suspend fun hidePublicWatchParty() {
        watchPartyRepo.hidePublicWatchParty()
    }

    suspend fun sendWatchPartyMessage(topicId: String, json: String): Result<Boolean> =
        watchPartyRepo.sendWatchPartyMessage(topicId, json)

    /**
     * Make your WatchParty public or private
     * @param topicId topic id
     * @param isPublic whether the WatchParty is public
     * @param participants — participants to invite to the WatchParty, may be null
     * @return boolean status
     */
    suspend fun publicWatchParty(
        topicId: String,
        isPublic: Boolean,
        participants: List<WatchPartyParticipant>?
    ): Result<Boolean> =
        watchPartyRepo.publicWatchParty(topicId, isPublic, participants)

    /**
     * Start Watch Party
     *
     * @param topicId topic id
     * @return WatchParty
     */
    suspend fun startWatchParty(topicId: String): Result<WatchParty?> =
        watchPartyRepo.startWatchParty(topicId)

    /**
     * Subscribe to WatchParty after joining to watch party, this method initialises messaging data
     * @return Topic, which is instance of watch party
     */
    suspend fun subscribeToManagedWatchParty(topicId: String): Result<Topic?> {
        // The repository subscription runs first, and a failure is returned as is without touching
        // messaging.
        val result = watchPartyRepo.subscribeToManagedWatchParty(topicId)

        if (result.isFailure) {
            return result

        } else {
            // false is passed as the fetch flag, so the chat is taken without fetching, as in
            // TopicInviteWithTimeout.
            val chat = messagingRepo.getTopic(topicId, false).getOrNull()

            // Success needs both a non-null chat and a non-null chat subscription result. Only
            // then is the repository's original result returned; otherwise the caller gets a new
            // failure naming the topic.
            return if (chat != null && messagingRepo.subscribeToChat(chat).getOrNull() != null) {
                result

            } else Result.failure(RuntimeException("Can not subscribe to chat $topicId"))
        }
    }

    suspend fun leaveWatchPartyByTopicId(topicId: String): Result<Boolean> {
        // A topic that cannot be obtained ends in failure before the repository is called.
        val result = messagingRepo.getTopic(topicId, false).getOrNull()
            ?: return Result.failure(RuntimeException("Topic is missed $topicId"))

        // Passes false as isPublicTopic, so leaving by id always takes the non-public path.
        return leaveWatchParty(result, false)
    }

    suspend fun unsubscribeFromManagedWatchParty(topicId: String): Result<Boolean> =
        watchPartyRepo.unsubscribeFromManagedWatchParty(topicId)

    suspend fun subscribeToWatchPartyParticipants(topicId: String): Result<Boolean> =
        watchPartyRepo.subscribeToWatchPartyParticipants(topicId)

    suspend fun deleteManagedWatchPartyParticipant(topicId: String, userId: String) {
        watchPartyRepo.deleteManagedWatchPartyParticipant(topicId, userId)
    }

    suspend fun addManagedWatchPartyParticipant(topicId: String, userId: String) {
        watchPartyRepo.addManagedWatchPartyParticipant(topicId, userId)
    }

    suspend fun updateWatchPartyParticipants(topicId: String) {
        // Participant refresh goes through the messaging repository, not the watch party
        // repository.
        messagingRepo.updateTopicParticipants(topicId)
    }

    /**
     * Update name of Watch party
     *
     * @param topicId - topic id
     * @param name - the name of watch party
     * @return Boolean status
     */
    suspend fun updateWatchParty(topicId: String, name: String?): Result<Boolean> =
        watchPartyRepo.updateWatchPartyName(topicId, name)

}
