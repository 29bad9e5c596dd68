package io.melsator.sdk.repository.watchparty

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.session.Session
import io.melsator.sdk.model.calls.toDomain
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodePres
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach

@SuppressWarnings("TooManyFunctions", "TooGenericExceptionCaught")
internal class WatchPartyRepoImpl(
    private val database: AppDatabase,
    private val session: Session,
    private val tinodeService: TinodeService,
    private val tinodeContactRepo: TinodeContactRepo,
) : WatchPartyRepo {

    private suspend fun fetchWatchPartyParticipants(
        topic: Topic,
    ): List<TinodePres> {
        // The topic type decides both the locking and whether hidden participants are applied.
        val isManaged = topic.type == TopicType.MANAGED_GROUP
        val block: suspend () -> List<TinodePres> = {
            val tinodeParticipants = tinodeService.getTopicParticipants(
                topicId = topic.chatId,
                isSubscriptionNeeded = true
            )

            val tinodeContactsEntity = proceedTopicParticipants(
                database = database,
                tinodeParticipants = tinodeParticipants,
                topicId = topic.chatId,
                isManagedType = isManaged
            )

            if (isManaged) {
                // Runs after proceedTopicParticipants has stored the participants, so the contacts
                // being hidden already exist.
                tinodeParticipants.forEach {
                    if (it.isHiddenOnManagedWp()) {
                        tinodeContactRepo.hideTinodeContact(it.chatUserId, true)
                    }
                }
                // The SDK should update contact externalId and bypassId here
                session.tinodeUserId?.let { tId ->
                    val contactToFix = tinodeContactRepo.getTinodeContact(tId)
                    // Ids are copied only when the current user's local contact exists and lacks
                    // one of them; if that user is not among the participants, nothing changes.
                    if (contactToFix != null && (contactToFix.externalId == null || contactToFix.bypassId == null)) {
                        val userSubInfoMessage =
                            tinodeParticipants.firstOrNull { it.chatUserId == tId }
                        if (userSubInfoMessage != null) {
                            tinodeContactRepo.updateContactIds(
                                externalId = userSubInfoMessage.externalId,
                                bypassId = userSubInfoMessage.bypassId,
                            )
                        }
                    }
                }
                tinodeContactsEntity.toPres(
                    topicId = topic.chatId,
                    isManaged = true
                )
            } else {
                tinodeContactsEntity.toPres(
                    topicId = topic.chatId,
                    isManaged = false
                )
            }
        }
        return if (isManaged) {
            // Managed topics run the block under managedWpMutex so two fetches cannot interleave
            // their hide and id-update writes; other topic types run it without locking.
            val mutex = managedWpMutex
            try {
                mutex.lock()
                block()
            } finally {
                // release only while the mutex is still held
                if (mutex.isLocked) mutex.unlock()
            }
        } else {
            block()
        }
    }

    private suspend fun clearWatchPartiesInDB() {
        val clearedIds = mutableListOf<String>()
        // Only the first emission is read; if the flow emits nothing, no rows are deleted. Rows
        // are deleted newest first by createdAt.
        database.watchPartyDao().observeWatchPartiesRelation(false)
            .firstOrNull()?.map { it.toDomain(session.tinodeUserId) }
            // keeps the active watch party and those without an owner
            ?.filter { it.data.chatId != session.activeWpId.value && it.owner != null }
            ?.sortedByDescending { it.data.createdAt }
            ?.asFlow()
            ?.onEach { clearItem ->
                database.watchPartyDao().deleteWatchParty(clearItem.data.chatId)
                clearedIds.add(clearItem.data.chatId)
            }?.collect()
    }
}
