package io.melsator.sdk.repository.watchparty

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.reduce
import kotlinx.coroutines.withContext

internal class WatchPartyRepoImpl(
    private val database: AppDatabase,
    private val session: Session,
    private val inAppNotificationsService: InAppNotificationsService,
    private val coroutineDispatcher: SLRCoroutineDispatcherProvider
) : WatchPartyRepo {

    companion object {
        private const val TAG = "WatchPartyRepoImpl"
    }

    override suspend fun proceedNewWatchParty(topic: Topic, userId: String?): Result<Topic> =
        withContext(coroutineDispatcher.io) {
            runCatching {
                proceedTopic(topic).also { tinodePres ->
                    processParticipantPresence(
                        topic.chatId,
                        tinodePres,
                        topic.type == TopicType.MANAGED_GROUP
                    )
                    // Suspends until the watch party has an owner, because the notification falls
                    // back to the owner; if the flow ends first, first() throws and the call
                    // returns a failure.
                    val wp = observeWatchParty(topic.chatId)
                        .filter { it.owner != null }
                        .distinctUntilChanged()
                        .first()

                    SLRLog.i(TAG, "notifyWatchParty wp $wp")
                    // notify on behalf of the given user if known, otherwise on behalf of the owner
                    inAppNotificationsService.notifyNewWatchParty(
                        wp,
                        userId?.let { database.tinodeContactDao().getTinodeContact(it) } ?: wp.owner
                    )
                }
                // The input topic is returned, not the value from proceedTopic.
                topic
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }


    override suspend fun hidePublicWatchParty() {
        // Nothing is hidden without a logged-in session.
        if (session.isLoggedIn) {
            database.watchPartyDao().hidePublicWatchParties()
        }
    }

    override suspend fun subscribeToWatchPartyParticipants(topicId: String): Result<Boolean> = runCatching {
        database.watchPartyDao().getWatchPartyStatus(topicId)?.let { status ->
                val tinodeUserId = session.tinodeUserId
                // The current user is skipped; with no other participants the result is true, and
                // a missing status yields false.
                status.participantStatuses.map { it.userId }.filter { it != tinodeUserId }
                    .takeIf { it.isNotEmpty() }?.let { participantIds ->
                        participantIds.asFlow().flowOn(coroutineDispatcher.io)
                            .map { participantId -> subscribeToParticipant(topicId, participantId) }
                            .reduce { subscribed, participantSubscribed -> subscribed && participantSubscribed }
                    } ?: true
        } ?: false
    }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }

}
