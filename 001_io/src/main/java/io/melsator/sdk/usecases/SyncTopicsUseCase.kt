/*
 * Fetches the user's topics and contacts from the Tinode service, stores them in the local
 * repositories and then subscribes to them. syncTopics calls getData for one topics and contacts
 * pair, and mergeData drops deleted or invalid entries and reports each group to its repository.
 * It then builds the list of watch party topics from stored watch parties plus fetched ones not
 * yet stored, and hands that list, the chats and the contacts to SyncTopicsLaunchBlock inside a
 * coroutineScope. proceedChats and proceedContacts empty a caller-owned mutable list in timed
 * batches.
 */
package io.melsator.sdk.usecases

import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.calls.isWpStillLive
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodeConnectionState
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The repositories and session are internal, and the instance itself is handed to
 * SyncTopicsLaunchBlock and ContactsFlow.
 */
internal class SyncTopicsUseCase(
    internal val messagingRepo: MessagingRepo,
    internal val watchPartyRepo: WatchPartyRepo,
    internal val tinodeContactRepo: TinodeContactRepo,
    private val tinode: TinodeService,
    internal val session: Session,
) {

    companion object {
        private const val TAG = "SyncTopicsUseCase"
        /**
         * TOPIC_SYNC_COUNT is the batch size and DELAY_SYNC the pause in milliseconds after each
         * batch.
         */
        private const val TOPIC_SYNC_COUNT = 5
        private const val DELAY_SYNC = 1000L
    }

    /**
     * runCatching turns any exception into a failed Result, which is logged here and becomes null
     * in syncTopics.
     */
    private suspend fun getData(): Result<Pair<List<io.melsator.sdk.model.messaging.Topic>, List<TinodeContact>>> =
        runCatching {
            // When not connected, this asks for a connection and then suspends until updatesFlow
            // emits its first topics and contacts pair (it also carries other server updates).
            if (session.tinodeConnectionState == TinodeConnectionState.CONNECTED) {
                tinode.getTopics()
            } else {
                tinode.checkConnection()
                tinode.updatesFlow
                    .asSharedFlow()
                    .filterIsInstance<Pair<List<io.melsator.sdk.model.messaging.Topic>, List<TinodeContact>>>()
                    .first()
            }
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }

    private suspend fun mergeData(
        data: Pair<List<io.melsator.sdk.model.messaging.Topic>, List<TinodeContact>>?,
    ): Triple<List<io.melsator.sdk.model.messaging.Topic>, List<io.melsator.sdk.model.messaging.Topic>, List<TinodeContact>> {
        // A failed fetch yields three empty lists, and no repository sync is called.
        if (data == null) return Triple(emptyList(), emptyList(), emptyList())

        val (topics, contacts) = data

        // A contact is kept only if its externalId is non-empty and deletedAt is 0. For example,
        // deletedAt 5 with externalId "x" is added to both sets, while a null externalId with
        // deletedAt 0 goes only into invalidContacts. An empty contact list skips
        // syncTinodeContacts entirely.
        val tinodeContacts = if (contacts.isNotEmpty()) {
            val invalidContacts = mutableSetOf<String>()
            val deletedContacts = mutableSetOf<String>()
            val validTinodeContacts = contacts.mapNotNull {
                val isNotDeleted = it.deletedAt == 0L
                val isValidContact = it.externalId.isNullOrEmpty().not() && isNotDeleted
                if (!isValidContact) invalidContacts.add(it.chatUserId)
                if (!isNotDeleted) deletedContacts.add(it.chatUserId)
                if (!isValidContact) return@mapNotNull null
                return@mapNotNull it
            }
            SLRLog.d(TAG, "merge contacts invalid=${invalidContacts.size} deleted=${deletedContacts.size}")
            tinodeContactRepo.syncTinodeContacts(validTinodeContacts, invalidContacts, deletedContacts)
            validTinodeContacts
        } else emptyList()

        // Only CHAT topics are considered. Deleted chats are reported as invalid, and topics of
        // other types are dropped without being reported.
        val chats = if (topics.isEmpty()) emptyList() else {
            val invalidChats = mutableSetOf<String>()
            val validChats = topics.mapNotNull {
                val isChat = it.type == TopicType.CHAT
                val isNotDeleted = it.deletedAt == 0L
                if (isChat && !isNotDeleted) invalidChats.add(it.chatId)
                if (!isChat || !isNotDeleted) return@mapNotNull null
                return@mapNotNull it
            }
            SLRLog.d(TAG, "merge chats deleted=${invalidChats.size}")
            messagingRepo.syncChats(validChats, invalidChats)
            validChats
        }

        // Only the ids of deleted WP topics reach the repository. The live WP topics are returned
        // for syncTopics to filter.
        val wps = if (topics.isEmpty()) emptyList() else {
            val deletedWps = mutableSetOf<String>()
            val livedWps = topics.mapNotNull {
                val isWp = it.type == TopicType.WP
                val isNotDeleted = it.deletedAt == 0L
                if (isWp && !isNotDeleted) {
                    deletedWps.add(it.chatId)
                }
                return@mapNotNull when {
                    !isWp || !isNotDeleted -> null
                    else -> it
                }
            }
            SLRLog.d(TAG, "merge wps deleted=${deletedWps.size}")
            watchPartyRepo.syncWatchParties(deletedWps)
            livedWps
        }

        return Triple(chats, wps, tinodeContacts)
    }

    // Subscribes to chats in batches of TOPIC_SYNC_COUNT with a pause between batches
    internal suspend fun proceedChats(ids: MutableList<Topic>) {
        // The recursion ends on an empty list, and each call removes its batch from the caller's
        // list. With 12 topics the batches are 5, 5 and 2, and the delay also runs after the last
        // batch. A failed subscription is only logged and is not retried.
        if (ids.isEmpty()) return
        val currentIds = ids.take(TOPIC_SYNC_COUNT).toMutableList()
        ids.removeAll(currentIds)
        currentIds.asFlow()
            .onEach {
                val res = messagingRepo.subscribeToChat(it)
                SLRLog.d(TAG, "chat ${it.chatId} synced ${res.getOrNull() != null}")
            }
            .collect()

        delay(DELAY_SYNC)
        proceedChats(ids)
    }

    // Subscribes to contacts in batches of TOPIC_SYNC_COUNT with a pause between batches
    internal suspend fun proceedContacts(ids: MutableList<TinodeContact>) {
        // Works like proceedChats; a failed or null subscription result is logged as false.
        if (ids.isEmpty()) return
        val currentIds = ids.take(TOPIC_SYNC_COUNT).toMutableList()
        ids.removeAll(currentIds)
        currentIds.asFlow()
            .onEach {
                val res = tinodeContactRepo.subscribeToContact(it.chatUserId, it.access)
                SLRLog.d(TAG, "contact ${it.chatUserId} synced ${res.getOrNull() ?: false}")
            }
            .collect()

        delay(DELAY_SYNC)
        proceedContacts(ids)
    }

    suspend fun syncTopics() {
        delay(500)
        val topics = arrayListOf<io.melsator.sdk.model.messaging.Topic>()

        val data = getData().getOrNull()
        val (chats, wps, contacts) = mergeData(data)
        SLRLog.d(TAG, "syncTopics merge data chats=${chats.size} wps=${wps.size} contacts=${contacts.size} ")
        // These two calls run after mergeData has updated the contact repository, whether or not
        // the fetch succeeded.
        tinodeContactRepo.syncTinodeContact()
        tinodeContactRepo.setOnlineStatus(true)

        // Takes one snapshot of the stored watch parties. A party is kept if it is active, has no
        // owner, or isWpStillLive holds for its data.
        val callsModel = watchPartyRepo.observeWatchParties(null).first()
        val chatIds = callsModel.filter {
            it.isActive || it.owner == null || it.data.isWpStillLive()
        }.map { it.data }
        // wpsIds covers every stored party, including those filtered out above. For example, if A
        // is stored and active, B is stored but owned, inactive and not live, and A, B and C are
        // fetched, then topics becomes [A, C].
        val wpsIds = callsModel.map { it.data.chatId }

        topics.addAll(chatIds)

        // Add remaining WP topics that are not already known watch parties
        topics.addAll(wps.filter { it.chatId !in chatIds.map { it.chatId }.toSet() }
            .filterNot { it.chatId in wpsIds })

        // The three lists are synced in parallel: watch parties through the watch party repo,
        // chats after clearing the unread counts, contacts before watching for new ones online.
        // This function returns only after all three lists are done.
        coroutineScope {
            SyncTopicsLaunchBlock(topics, this@SyncTopicsUseCase, chats, contacts).invoke(this)
        }
    }

    suspend fun startListenMessages() {
        messagingRepo.messagesListener()
    }

    /**
     * Built once at construction from the repository's contact flow, with this use case passed
     * along.
     */
    val tinodeContactsOnline: Flow<List<TinodeContact>> = ContactsFlow(tinodeContactRepo.allTinodeContacts, this)
}
