/*
 * Processes an announcement that a topic's watch party is public or private. A private
 * announcement can only set the privacy flag on a party that is already stored. A public one
 * fetches and saves the topic and records the owner as participant and owner. It then rebuilds the
 * party status from the announced participants, sends an in-app notification and updates
 * publicWPCache so that only this topic stays non-private among the owner's cached parties. Any
 * failure is logged and swallowed.
 */
package io.melsator.sdk.repository.watchparty

import androidx.collection.ArrayMap

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyParticipantStatus
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.calls.WatchPartyType
import io.melsator.sdk.model.messaging.ChatOwnerCrossRef
import io.melsator.sdk.model.messaging.ChatParticipantCrossRef
import io.melsator.sdk.model.tinodecontact.TinodeContact

internal suspend fun WatchPartyRepoImpl.proceedPublicWatchPartyBody(data: PublicWatchPartyData) {
    try {
        val topicId = data.topicId
        val isPrivate = data.isPrivate
        val ownerChatId = data.ownerId
        val participants = data.participants

        SLRLog.i("WatchPartyRepoImpl", "proceedPublicWatchParty $data")
        if (isPrivate) {
            // Unknown topics are ignored, so a private announcement never creates a party.
            if (database.watchPartyDao().getWatchPartyStatus(topicId) == null) return
            val isParticipated = database.watchPartyDao().isParticipatedInPublicParty(topicId)
            // Only an explicit true skips the update, so a null answer counts as not joined.
            if (isParticipated != true) database.watchPartyDao().setWatchPartyPrivate(topicId, isPrivate)
            return
        }

        val topic = tinodeService.getTopic(topicId)
        database.messagingDao().saveTopic(topic)
        val crossRefs1 =
            listOf(ChatParticipantCrossRef(topicId, ownerChatId))
        database.messagingDao().saveChatParticipantCrossRefs(crossRefs1)
        val crossRefs2 =
            ChatOwnerCrossRef(topicId, ownerChatId)
        database.messagingDao().saveChatOwner(crossRefs2)

        val participantsStatuses = mutableListOf<WatchPartyParticipantStatus>()
        participants?.forEach { participant ->
            val status = WatchPartyParticipantStatus(
                userId = participant.chatUserId,
                status = ParticipantStatus.Active
            )
            status.name = participant.name
            status.avatar = participant.avatar
            participantsStatuses.add(status)
        }
        // If the owner is not among the participants, an Active entry with no name or avatar is
        // inserted at index 0. That entry is the fallback contact below.
        val selfParticipantStatuses =
            participantsStatuses.find { it.userId == ownerChatId } ?: run {
                val status = WatchPartyParticipantStatus(
                    userId = ownerChatId,
                    status = ParticipantStatus.Active
                )
                participantsStatuses.add(0, status)
                status
            }

        var watchPartyStatus = database.watchPartyDao().getWatchPartyStatus(topicId)
        // An existing status keeps its other fields, while a new one is typed PUBLIC. isPrivate is
        // always false here because the private case returned earlier.
        watchPartyStatus = watchPartyStatus?.copy(
            participantStatuses = participantsStatuses,
            isActive = participantsStatuses.isActive(false),
            isPrivate = isPrivate
        ) ?: WatchPartyStatus(
            chatId = topicId,
            participantStatuses = participantsStatuses,
            isActive = participantsStatuses.isActive(false),
            isPrivate = isPrivate,
            partyType = WatchPartyType.PUBLIC,
        )
        database.watchPartyDao().saveWatchPartyStatus(watchPartyStatus)

        // Online is true in this fallback because every entry in the list was built as Active.
        val contact = database.tinodeContactDao().getTinodeContact(ownerChatId)
            ?: TinodeContact(
                chatUserId = selfParticipantStatuses.userId,
                externalId = null,
                bypassId = null,
                chatName = selfParticipantStatuses.name,
                online = selfParticipantStatuses.status == ParticipantStatus.Active,
                photoData = selfParticipantStatuses.avatar
            )
        inAppNotificationsService.notifyNewWatchParty(WatchParty(topic, contact), contact)

        var privateWP = publicWPCache[ownerChatId]
        privateWP = privateWP ?: ArrayMap()
        // checking all not private WPs and making them private
        privateWP.filter { it.key != topicId && !it.value }.forEach {
            database.watchPartyDao().setWatchPartyPrivate(it.key, true)
            SLRLog.i(
                "WatchPartyRepoImpl",
                "Public WP set WP isPrivate ${it.key} before ${it.value}"
            )
            privateWP[it.key] = true
        }
        privateWP[topicId] = false
        // The write-back stores a newly created map, while an existing map was already changed in
        // place.
        publicWPCache[ownerChatId] = privateWP

    } catch (e: Throwable) {
        // A failure stops the remaining steps and keeps the database writes already made.
        SLRLog.e("WatchPartyRepoImpl", "proceedPublicWatchParty error $e")
    }
}
