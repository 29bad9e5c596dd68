package io.melsator.sdk.repository.messaging

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.messaging.isP2PTopic
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class MessagingRepoImpl(
    internal val database: AppDatabase,
    internal val tinode: TinodeService,
    internal val watchPartyRepo: WatchPartyRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val scope: CoroutineScope
) : MessagingRepo {

    /**
     * A new topic has been created
     * we need to ensure our database is up to date
     */
    override suspend fun proceedNewTopic(topicId: String, userId: String?) {
        if (topicId.isP2PTopic) {
            return
        }
        runCatching {
            val topic = tinode.getTopic(topicId)
            SLRLog.i("MessagingRepoImpl", "proceedNewTopic $topic")
            // Managed group topics are neither stored nor subscribed here.
            if (topic.type == TopicType.MANAGED_GROUP) {
                return
            }
            // Topics already stored are skipped, so a repeated notification for the same id never
            // saves or subscribes twice.
            if (database.messagingDao().isChatExist(topicId)) {
                return
            }
            database.messagingDao().saveTopic(topic)
            // Watch party topics are handed to the watch party repository instead of being
            // subscribed as a plain chat.
            if (topic.type == TopicType.WP) {
                watchPartyRepo.proceedNewWatchParty(topic, userId)
            } else {
                subscribeToChat(topic)
            }
        }.asResult()
    }

    override suspend fun updateTopicParticipants(topicId: String): Unit = withContext(dispatcherProvider.io) {
            val topic = database.messagingDao().getTopic(topicId)
            if (topic == null) {
                // An unknown topic is treated as new, which stores it and subscribes when it
                // qualifies, instead of updating subscribers.
                proceedNewTopic(topicId, null)
                return@withContext
            }
            val updatedTopic = tinode.getTopic(topicId)
            // Only the latest message is requested before the refreshed subscribers are stored.
            tinode.getMessages(topic = updatedTopic, limit = 1)
            database.messagingDao().updateTopicSubs(updatedTopic)
    }

    override suspend fun inviteChat(topic: Topic, joinMessage: String, acceptMessage: String) = withContext(dispatcherProvider.io) {
        runCatching {
            tinode.inviteChat(topic, joinMessage = joinMessage, acceptMessage = acceptMessage)
            // The stored copy is preferred over the argument so its title goes into the trusted
            // data, and the public data is cleared.
            val joinedTopic  = database.messagingDao().getTopic(topic.id) ?: topic
            database.messagingDao().saveTopic(topic = joinedTopic.copy(trusted = Json.encodeToString(Private(topic = joinedTopic.title, date= Date(), url=null)), pub = null))
        }.asResult()
    }

    override suspend fun isTopicExists(chatId: String): Boolean = database.messagingDao().isChatExist(chatId)

    override suspend fun getTopic(
        chatId: String,
        fetch: Boolean
    ): Result<Topic> = withContext(dispatcherProvider.io) {
        val topicDao = database.messagingDao()
        val dbTopic = topicDao.getTopic(chatId)
        // With fetch off, a cached topic answers without a server call; a missing one still falls
        // through to fetching.
        if (!fetch && dbTopic != null) {
            return@withContext Result.success(dbTopic)
        }
        // On a fetch failure a cached topic is still returned, so callers only see an error when
        // neither the server nor the database has the topic.
        return@withContext  runCatching {
            val topic = tinode.getTopic(chatId)
            topicDao.saveTopic(topic)
            topic
        }.asResult().recoverIf({ dbTopic != null}) { _ ->
            Result.success(dbTopic!!)
        }
    }

    override suspend fun subscribeToChat(topic: Topic): Result<Topic> = withContext(dispatcherProvider.io) {
        runCatching {
            tinode.subscribeTopic(topic= topic, id = null, mode = null)
            // The topic is fetched again after subscribing, and that fresh copy is what gets
            // stored and returned.
            tinode.getTopic(topicId = topic.id).also {
                database.messagingDao().saveTopic(it)
            }
        }.asResult()
    }
}
