/*
 * Turns Tinode presence events into local state changes for contacts, topics and watch parties.
 * Events come in two kinds: those on the user's own "me" topic, which go to the proceedMePres*
 * handlers by their kind, and those on a topic, which go to proceedTopicPress. Most handlers first
 * split by whether the id is a P2P or a group topic. Each handler then reads or refreshes contacts
 * through the contact repository, and topics through the messaging repository. Contacts coming
 * online are published on arrivingContacts, and watch party participant changes are passed to the
 * watch party repository.
 */
package io.melsator.sdk.usecases

import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.extensions.catchDefault
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.messaging.isGroupTopic
import io.melsator.sdk.model.messaging.isP2PTopic
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TinodePres
import io.melsator.sdk.model.tinodecontact.TinodeWhat
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.repository.watchparty.PublicWatchPartyData
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import io.melsator.sdk.repository.watchparty.isWPJoined

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class PresenceUseCase(
    private val watchPartyRepo: WatchPartyRepo,
    private val messagingRepo: MessagingRepo,
    private val tinodeContactRepo: TinodeContactRepo,
    private val inAppNotificationsService: InAppNotificationsService,
    private val tinode: TinodeService,
    private val session: Session,
) {

    /**
     * With replay 0 and a buffer of 64 that drops the oldest value, tryEmit never suspends or
     * fails. A burst of more than 64 arrivals keeps only the newest 64 for a slow collector, and
     * arrivals with no collector are lost.
     */
    private val _arrivingContacts =
        MutableSharedFlow<TinodeContact>(
            replay = 0, extraBufferCapacity = 64,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    val arrivingContacts: SharedFlow<TinodeContact> = _arrivingContacts.asSharedFlow()

    internal suspend fun proceedMePresOn(presence: TinodePres) {
        val contactId = presence.chatUserId

        // Only P2P contacts are handled here
        if (!contactId.isP2PTopic) return

        val existingContact = tinodeContactRepo.getTinodeContact(contactId)
        // This is read before the contact is marked online below, so a notification fires only on
        // an offline-to-online change and not on a repeated "on".
        val wasOnline = existingContact?.online == true
        // An unknown contact is fetched and subscribed to first
        val contact = existingContact ?: tinodeContactRepo.refreshTinodeContact(contactId).also {
            tinodeContactRepo.subscribeToContact(contactId, null)
        }
        tinodeContactRepo.setTinodeContactOnline(contactId, true)
        session.clientSettings?.let { settings ->
            if (settings.friendsNotify && contact != null && !wasOnline) {
                _arrivingContacts.tryEmit(contact)
            }
        }

        val dataJson = session.publicWatchPartyData
        if (dataJson != null) {
            // A parse failure is logged only when the stored text is non-empty. Either way data
            // becomes null and the watch party step is skipped.
            val data = runCatching {
                json.decodeFromString(PublicWatchPartyData.serializer(), dataJson)
            }.onFailure {
                if (dataJson.isNotEmpty()) {
                    SLRLog.w("JsonUtil", "json parsing exception:  $dataJson")
                    it.printStackTrace()
                }
            }.getOrNull()
            // Only non-private data reaches the call, so isPublic is always true there.
            if (data != null && !data.isPrivate) {
                SLRLog.i(TAG, "Public WP proceedMePresOn data $data")
                watchPartyRepo.publicWatchParty(
                    topicId = data.topicId,
                    isPublic = !data.isPrivate,
                    participants = data.participants
                )
            }
        }
    }

    internal suspend fun proceedMePresOff(presence: TinodePres) {
        val contactId = presence.chatUserId

        // The two checks are separate ifs, so an id is handled by whichever of the P2P and group
        // branches matches it.
        if (contactId.isP2PTopic) {
            tinodeContactRepo.setTinodeContactOnline(contactId, false)
        }

        if (contactId.isGroupTopic) {
            // Uses the cached topic only (fetch = false). A topic that is not stored locally is
            // not a watch party here, so nothing is sent.
            val group = messagingRepo.getTopic(chatId = contactId, fetch = false).getOrNull()
            if (group?.type == TopicType.WP) {
                val newPresence = presence.copy(chatUserId = contactId)
                watchPartyRepo.processParticipantPresence(
                    presence = newPresence,
                    isManaged = false,
                )
            }
        }
    }

    internal suspend fun proceedMePresUpd(presence: TinodePres) {
        // A P2P id refreshes the contact record, and any other id re-fetches the topic from the
        // server. The fetched result is not used here.
        if (presence.chatUserId.isP2PTopic) {
            tinodeContactRepo.refreshTinodeContact(presence.chatUserId)
        } else {
            messagingRepo.getTopic(chatId = presence.chatUserId, fetch = true)
        }
    }

    internal suspend fun proceedMePresAcs(presence: TinodePres) {
        // This runs before the group check, so the actor of a group event is also fetched and
        // subscribed to when unknown.
        subscribeToContact(presence)

        if (!presence.chatUserId.isGroupTopic) return

        // For a topic not yet stored, creating it with the actor as the user is the whole
        // handling. The access checks below apply only to known topics.
        if (!messagingRepo.isTopicExists(presence.chatUserId)) {
            messagingRepo.proceedNewTopic(
                topicId = presence.chatUserId,
                userId = presence.actorUserId,
            )
            return
        }

        // An event with null or empty given access stops here, before any topic lookup.
        if (presence.access?.given.isNullOrEmpty()) return

        val topic = messagingRepo.getTopic(chatId = presence.chatUserId, fetch = false).getOrNull()
        SLRLog.i(TAG, "Topic access ${topic?.access}")

        // A chat whose wanted access differs from the given one is joined again
        if (topic?.type == TopicType.CHAT) {
            // For example, want "JRWP" against given "JRW" is not approved, so the chat is joined
            // again instead of having its participants updated. A topic that is not a CHAT, or is
            // not cached, always goes on to the participant update.
            val approved = topic.access?.want == presence.access?.given
            if (!approved) {
                messagingRepo.joinChat(topic.chatId)
                return
            }
        }
        messagingRepo.updateTopicParticipants(presence.chatUserId)
    }

    internal suspend fun proceedMePresMsg(presence: TinodePres) {
        subscribeToContact(presence)

        if (!presence.chatUserId.isGroupTopic) return

        if (!messagingRepo.isTopicExists(presence.chatUserId)) {
            messagingRepo.proceedNewTopic(
                topicId = presence.chatUserId,
                userId = null,
            )
        } else {
            // A known topic the session was not in when the message came (a new chat subscribed
            // after its description was read): the topic and its new messages are fetched.
            messagingRepo.getTopic(chatId = presence.chatUserId, fetch = true)
                .onSuccess { messagingRepo.subscribeToChat(it) }
        }
    }

    /**
     * Returns the cached contact when there is one, and makes no network call. Otherwise it
     * refreshes and subscribes. It yields null when neither id is a P2P id, as for a group event
     * with no actor.
     */
    private suspend fun subscribeToContact(presence: TinodePres): TinodeContact? {
        // Falls back to the actor when the presence is not about a P2P topic
        val contactId: String? = if (presence.chatUserId.isP2PTopic) {
            presence.chatUserId
        } else {
            presence.actorUserId
        }
        if (contactId == null || !contactId.isP2PTopic) return null

        var contact = tinodeContactRepo.getTinodeContact(contactId)

        if (contact != null) return contact

        contact = tinodeContactRepo.refreshTinodeContact(contactId)
        tinodeContactRepo.subscribeToContact(contactId, null)
        return contact
    }

    internal suspend fun proceedTopicPress(presence: TinodePres) {
        // Here presence.topic is the topic the event belongs to, while chatUserId is the user
        // whose presence changed. UA events are passed to proceedMePresUa, and every kind not
        // listed is ignored.
        val topic = when (presence.what) {
            TinodeWhat.ON, TinodeWhat.OFF, TinodeWhat.UPD, TinodeWhat.ACS -> {
                messagingRepo.getTopic(chatId = presence.topic, fetch = false).getOrNull()
            }
            TinodeWhat.UA -> {
                proceedMePresUa(presence)
                return
            }
            else -> return
        }

        // Managed groups end here for every kind: only ON and OFF reach the watch party
        // repository, and UPD and ACS do nothing further.
        if (topic?.type == TopicType.MANAGED_GROUP && presence.chatUserId.isNotEmpty()) {
            if (presence.what == TinodeWhat.ON || presence.what == TinodeWhat.OFF) {
                watchPartyRepo.processParticipantPresence(
                    presence = presence,
                    isManaged = true,
                )
            }
            return
        }

        if (
            topic?.type == TopicType.WP &&
            presence.chatUserId.isNotEmpty()
        ) {
            // An ON with empty access is not forwarded as a participant change. Every other event
            // on a watch party is forwarded, including OFF, UPD and ACS.
            val presenceOn =
                presence.what == TinodeWhat.ON && presence.access?.isEmpty() == true
            if (!presenceOn) {
                watchPartyRepo.processParticipantPresence(
                    presence = presence,
                    isManaged = false,
                )
            }

            // The owner is notified of a join only when that watch party is not the one currently
            // active in the session.
            if (
                session.activeWpId.value != topic.chatId &&
                topic.isOwner &&
                presence.isWPJoined()
            ) {
                val contact = if (presence.chatUserId.isP2PTopic) {
                    tinodeContactRepo.getTinodeContact(presence.chatUserId)
                } else null

                inAppNotificationsService.notifyWatchPartyParticipantJoined(
                    topic = topic,
                    contact = contact,
                )
            }
        }

        // Watch party events also fall through to this step. For a watch party, ON and OFF change
        // nothing here, but ACS still subscribes to the contact and updates participants.
        when (presence.what) {
            TinodeWhat.ON, TinodeWhat.OFF -> {
                if (topic?.type == TopicType.CHAT) {
                    messagingRepo.updateTopicParticipants(topicId = presence.topic)
                }
            }
            TinodeWhat.ACS -> {
                subscribeToContact(presence)

                if (presence.access?.given.isNullOrEmpty()) return

                messagingRepo.updateTopicParticipants(topicId = presence.topic)
            }
            else -> {}
        }
    }

    internal suspend fun proceedMePresUa(presence: TinodePres) {
        // A UA event without public watch party data does nothing.
        presence.publicWatchParty?.let {
            watchPartyRepo.proceedPublicWatchParty(data = it)
        }
    }

    internal suspend fun proceedMePresGone(presence: TinodePres) {
        if (!presence.chatUserId.isGroupTopic) return

        val topic = messagingRepo.getTopic(chatId = presence.chatUserId, fetch = false).getOrNull()
        // Removes the session's own user, not the event's user, from the managed watch party's
        // participants. Without a known Tinode user id, nothing happens.
        if (topic?.type == TopicType.MANAGED_GROUP) {
            session.tinodeUserId?.let {
                watchPartyRepo.deleteManagedWatchPartyParticipant(
                    topicId = presence.chatUserId,
                    userId = it,
                )
            }
        }
    }

    /**
     * Each presence event is handled as it is collected, one at a time, in the order events
     * arrive: "me" events by their kind, group topic events by proceedTopicPress. A failing
     * handler is logged and the listening goes on.
     */
    fun startListenPresence(): Flow<Unit> {
        SLRLog.i(TAG, "startListenPresence")
        return PresenceUseCaseStartListenPresenceFlow(tinode.getPresFlow(), this)
            .catchDefault(TAG)
    }

    companion object {
        private const val TAG = "PresenceUseCase"
    }
}
