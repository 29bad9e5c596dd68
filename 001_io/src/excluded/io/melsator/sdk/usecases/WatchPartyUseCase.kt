package io.melsator.sdk.usecases

import io.melsator.common.extensions.catchDefault
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take

private const val TAG = "WatchPartyUseCase"

@SLRExperimental
class WatchPartyUseCase(
    @PublishedApi
    internal val watchPartyRepo: WatchPartyRepo,
    private val messagingUseCase: MessagingUseCase,
    internal val authRepo: AuthRepository,
    private val commonRepository: CommonRepository,
    private val config: ConfigHandler
) {

    /**
     * Callers read the server time straight from the common repository.
     */
    val serverTime: Instant
        get() = commonRepository.serverTime

    /**
     * Creates WatchParty Topic
     * @param name
     * @param privacy
     * @param externalData
     * @param action bridge action of this watchParty
     *
     * @throws [RuntimeException]
     */
    suspend fun createWatchParty(
        name: String?,
        participantIds: List<String>?,
        privacy: WatchPartyPrivacy,
        isPermanent: Boolean,
        externalData: Map<String, Any?>?,
        action: WatchPartyAction = WatchPartyAction.CREATE
    ): Result<Topic> = catchSLRException {

        // Only the first value of the recognition flow is read, suspending until one is available.
        val isRecognized = authRepo.isRecognized.take(1).first()
        if (isRecognized) {
            // Recognized users may not create global watch parties; anyone else may use any
            // privacy.
            if (privacy == WatchPartyPrivacy.GLOBAL)
                throw WatchPartyException(
                    WatchPartyException.CODE_IS_NOT_ALLOWED,
                    "Can not create global wp by user."
                )
        }

        watchPartyRepo.createWatchParty(
            name,
            privacy,
            participantIds?.toSet(),
            ANONYMOUS_TOPIC_TYPE,
            isPermanent,
            externalData,
            action
        ).also {
            // Tracking runs in the background and does not delay or change the returned topic.
            trackCreateWatchPartyEvent(it.name, it.id, privacy, isPermanent)
        }
    }

    suspend fun rejectWatchPartyInvite(wpId: String) = catchSLRException {
        messagingUseCase.unsubscribeTopic(wpId)
    }

    fun isTopicExists(topicId: String): Flow<Boolean> {
        return watchPartyRepo.isTopicExists(topicId)
    }

    /**
     * Leaves a WatchParty: stops its meeting and leaves its topic.
     * @param topic The WatchParty Topic to leave.
     * @throws RuntimeException
     */
    suspend fun leaveWatchParty(topic: Topic, shouldPauseChat: Boolean) =
        catchSLRException {
            // Tracking is started before leaving so the participant count it reads is taken
            // through its own flow, independent of the leave.
            trackWatchPartyLeaveEvent(topic)

            // The meeting is stopped before the topic is left, so an exception from stopMeeting
            // stops the method and the topic is not left.
            watchPartyRepo.stopMeeting(topic.id)
            messagingUseCase.leaveTopic(topic, shouldPauseChat)
        }

    /**
     * Leaves a WatchParty: stops its meeting and leaves its topic.
     * @param watchParty The WatchParty to leave.
     * @throws RuntimeException
     */
    suspend fun leaveWatchParty(watchParty: WatchParty, shouldPauseChat: Boolean) =
        catchSLRException {
            // Same as the Topic overload, but stops the meeting by the watch party id.
            trackWatchPartyLeaveEvent(watchParty.data)

            watchPartyRepo.stopMeeting(watchParty.id)
            messagingUseCase.leaveTopic(watchParty.data, shouldPauseChat)
        }

    /**
     * Deletes a WatchParty with the specified topic ID.
     *
     * @param topicId The ID of the WatchParty(Topic) to be deleted
     * @throws RuntimeException
     */
    suspend fun deleteWatchParty(topicId: String) = catchSLRException {
        // The meeting is stopped before the topic is deleted; a failure there skips the deletion.
        watchPartyRepo.stopMeeting(topicId)
        messagingUseCase.deleteTopic(topicId)
    }

    /**
     * @param participants passed to the repository to select the WatchParties to observe.
     * @return a [Flow] of [WatchParty]
     *
     * The flow will be completed and the channel closed if observing fails.
     */
    @ExperimentalCoroutinesApi
    fun observeWatchParties(participants: Set<String>?) =
        watchPartyRepo.observeWatchParties(participants)
            .catchDefault(TAG)


    /**
     * Retrieves a [Flow] of [WatchParty] by the given [topicId].
     *
     * The flow will be completed and the channel closed if observing fails.
     */
    @ExperimentalCoroutinesApi
    fun observeWatchParty(topicId: String) =
        watchPartyRepo.observeWatchParty(topicId)
            .catchDefault(TAG)

    /**
     * @return a [Flow] of [LiveMeeting] that represents the live status of a WatchParty.
     * The Flow emits items whenever the live status of the specified WatchParty changes.
     * @param topicId The ID of the live meeting topic to observe.
     *
     * The flow will be completed and the channel closed if observing fails.
     */
    @ExperimentalCoroutinesApi
    fun observeLiveMeeting(topicId: String) =
        watchPartyRepo.observeLiveMeeting(topicId)
            .catchDefault(TAG)

    /**
     * Returns a StateFlow that can be observed to receive the status of the WatchParty updater.
     * @see [WatchPartyStatus]
     */
    val watchPartyStatus: StateFlow<WatchPartyStatus>
        get() {
            // Reads the repository flow on every access; no copy is kept here.
            return watchPartyRepo.watchPartyStatuses
        }

    val latestWatchPartyStatus: MutableSharedFlow<WatchPartyStatus>
        get() = watchPartyRepo.latestWatchPartyStatus

    fun toggleWatchParty(reveal: Boolean) {
        watchPartyRepo.toggleWatchParty(reveal)
    }

    val unreadCount: SharedFlow<Int>
        get() = messagingUseCase.unreadCount


    /**
     * Returns a [Flow] of [Int] for the specified [topicId], allowing observation of live and total counts.
     * @param topicId The ID of the topic to observe counts for.
     * @return A [Flow] emitting [Int] values representing live and total counts for the specified topic.
     *
     * The flow will be completed and the channel closed if observing fails.
     */
    fun observeLiveCount(topicId: String): Flow<Int> {
        return messagingUseCase.observeTopicLiveCount(topicId)
    }

    private fun trackCreateWatchPartyEvent(
        name: String,
        topicId: String,
        privacy: WatchPartyPrivacy,
        isPermanent: Boolean
    ) {
        // Runs in GlobalScope, so it outlives the caller. For each app id, waits for the first new
        // topic event with this id and sends one create event with its participants.
        config.appId.collectIn(GlobalScope) { appId ->
            messagingUseCase.onNewTopicCreate
                .mapNotNull { (_, topic) ->
                    if (topic.id == topicId) topic else null
                }
                .take(1)
                .onEach { topic ->
                    SLRLog.d(TAG, "track: last participant joined to wp. $topic")
                    // Values map to the analytics keys used by the backend; privacy is sent
                    // lowercased, for example GLOBAL as global.
                    sendToBackend(
                        context = RHSdk.context,
                        appId = appId,
                        event = Analytics.WatchPartyCreate,
                        params = mapOf(
                            "sl_event" to Analytics.WatchPartyCreate,
                            "wp_id" to topicId,
                            "active_users" to topic.participants,
                            "wp_type" to if (isPermanent) "permanent" else "temporary",
                            "wp_name" to name,
                            "wp_privacy" to privacy.name.lowercase()
                        ),
                        analyticsName = WATCH_PARTY_ANALYTICS_NAME
                    )
                }
                .stateIn(GlobalScope)
        }
    }

    /**
     * Sends one leave event with the starting and current participant counts of a watch party.
     */
    private fun trackWatchPartyLeaveEvent(topic: Topic) {
        with(topic) {
            // Non watch party topics are not tracked.
            if (type != TopicType.WP) return

            // Runs in GlobalScope, so the event can be sent after the leave call has returned.
            config.appId.collectIn(GlobalScope) { appId ->
                SLRLog.i(TAG, "setupWatchPartyTracking:: process ${topic.id}.")
                // take(1) makes this send a single event per app id value, using the first count
                // emitted.
                messagingUseCase.observeTopicParticipantsCount(topic.id)
                    .mapNotNull { MessageTopicParticipantsCount(topic.id, it) }
                    .take(1)
                    .onEach { lastCounter ->
                        sendToBackend(
                            context = RHSdk.context,
                            appId = appId,
                            event = Analytics.UserWpCount,
                            analyticsName = WATCH_PARTY_ANALYTICS_NAME,
                            params = mapOf(
                                "sl_event" to Analytics.UserWpCount,
                                "wp_id" to id,
                                "start_wp_counts" to extra.startWPCounters,
                                "end_wp_counts" to lastCounter.count
                            )
                        )
                    }
                    .stateIn(GlobalScope)
            }
        }
    }
}
