package io.melsator.sdk.repository.watchparty

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.calls.isWpStillLive
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class WatchPartyRepoImpl(
    private val database: AppDatabase,
    private val session: Session,
    private val tinodeService: TinodeService,
    private val coroutineDispatcher: SLRCoroutineDispatcherProvider,
) : WatchPartyRepo {

    override suspend fun subscribeToWatchParties(topics: List<Topic>) {
        val activeWatchPartyGroups = mutableListOf<WatchParty>()
        topics
            .asFlow()
            .flowOn(coroutineDispatcher.io)
            .onEach {
                val topic = it.chatId
                if (topic != session.activeWpId.value && it.type == TopicType.WP) {
                    // runCatching keeps a failure on one topic from stopping the others.
                    runCatching {
                        val watchPartyDao = database.watchPartyDao()
                        val statusFromDb = watchPartyDao.getWatchPartyStatus(topic)

                        // A topic is skipped only when it has a stored status that is inactive or
                        // not regular and the topic itself is no longer live.
                        val skip = statusFromDb != null
                            && (!statusFromDb.isActive() || !statusFromDb.isRegularType())
                            && !isWpStillLive(it)
                        if (!skip) {
                            val watchPartyFlow = subToWatchParty(it)
                            // On a failed subscription the stored row is removed and this topic
                            // ends here, so it is never saved or compared.
                            watchPartyFlow.exceptionOrNull()?.let { exp ->
                                SLRLog.e(tag = "WatchPartyRepoImpl", message = "on sub to topic $topic", exp)
                                // in case of any error, just delete the watch party
                                watchPartyDao.deleteWatchParty(topic)
                                return@runCatching
                            }

                            val (watchParty, status) = watchPartyFlow.getOrThrow()
                            var shouldAdd = true
                            // The first watch party kept with a given name and participants wins,
                            // so topic order decides which one stays. A later match that is no
                            // longer live is dropped, and its topic is deleted only when this user
                            // owns it. A live match is still added.
                            for (it2 in activeWatchPartyGroups) {
                                val wpScheduleSame = watchParty.isNameAndParticipantsSame(it2)
                                if (wpScheduleSame) {
                                    if (!isWpStillLive(watchParty.data)) {
                                        shouldAdd = false

                                        // If we own this duplicate WP, ask Tinode to delete its topic
                                        val wpOwnerTUid = watchParty.owner?.chatUserId
                                        val meOwnsWP = wpOwnerTUid == session.tinodeUserId
                                        if (meOwnsWP) {
                                            SLRLog.i(
                                                tag = "WatchPartyRepoImpl",
                                                message = "topic delete $topic"
                                            )
                                            tinodeService.deleteTopic(topic)
                                        }
                                    }
                                    break
                                }
                            }

                            if (shouldAdd) {
                                activeWatchPartyGroups.add(watchParty)

                                saveWatchParty(watchParty)
                                database.watchPartyDao().saveWatchPartyStatus(status)

                                if (!isWpStillLive(watchParty.data)) {
                                    // Let's check if we are in the watchParty
                                    leaveWpIfNeeded(status)
                                }
                            }
                        }
                    }
                }
            }
            .collect()

        // This runs only once every topic has been handled.
        clearWatchPartiesInDB()
    }

}
