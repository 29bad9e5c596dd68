/*
 * Builds invite messages for the logged-in user and forwards chat, watch-party, topic and contact
 * calls to their repositories. getInviteMessage runs on the IO dispatcher and reads the current
 * event ids from the event session. It then picks a link source: the handler registered on
 * MelsaTor if one is set, otherwise the settings repository. A link it gets back fires an
 * INVITATION_SENT analytics event and is joined with the template's text and phone number. The
 * class keeps no mutable state of its own, only the injected collaborators.
 */
package io.melsator.sdk.usecases

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.SLRInviteRequestHandler
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.auth.User
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.sdksettings.InviteLink
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import java.util.UUID

/**
 * The eight constructor dependencies are only read; none is replaced after construction.
 */
@Suppress("LongParameterList")
internal class InviteUseCase(
    private val sdkSettingsRepo: SdkSettingsRepo,
    private val session: Session,
    private val eventSessionProvider: EventSessionProvider,
    private val messagingRepo: MessagingRepo,
    private val watchPartyRepo: WatchPartyRepo,
    private val tinodeContactRepo: TinodeContactRepo,
    private val analyticsRepo: AnalyticsRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) {

    /**
     * Fallback link source used when no host handler is registered; every argument goes to the
     * settings repository unchanged.
     */
    private suspend fun getInternalLink(
        eventId: Long?,
        externalEventId: String?,
        groupId: String?,
        externalGroupId: String?,
        groupType: SLRInviteData.GroupType?,
        gamification: Boolean?,
    ): Result<InviteLink> = sdkSettingsRepo.getInviteLink(
        eventId = eventId,
        externalEventId = externalEventId,
        groupId = groupId,
        externalGroupId = externalGroupId,
        groupType = groupType,
        gamification = gamification,
    )

    /**
     * Host-app link source; it needs both the SDK user and their Tinode id because both are
     * embedded in the data sent to the handler.
     */
    private suspend fun getExternalLink(
        handler: SLRInviteRequestHandler,
        user: User,
        tinodeUserId: String,
        eventId: Long?,
        externalEventId: String?,
        groupId: String?,
        externalGroupId: String?,
        groupType: SLRInviteData.GroupType?,
        gamification: Boolean?,
    ): Result<InviteLink> {
        // The id is generated locally so the same value goes to the handler and into the returned
        // InviteLink, whose id later tags the analytics event.
        val inviteLinkId = UUID.randomUUID().toString()
        val data = SLRInviteData(
            linkId = inviteLinkId,
            eventId = eventId?.toString(),
            externalEventId = externalEventId,
            groupId = groupId,
            externalGroupId = externalGroupId,
            gamification = gamification,
            groupType = groupType,
            user = SLRInviteData.User(
                id = user.id,
                tinodeUserId = tinodeUserId,
                name = user.name,
                username = user.username,
                avatar = user.avatar
            )
        )
        // runCatching turns a handler exception into a failed Result, and so does a null link,
        // because the non-null assertion throws.
        return runCatching {
            val link = handler.getInviteLink(data)
            InviteLink(url = link!!, id = inviteLinkId)
        }
    }


    /**
     * Not suspending; the repository call is made directly from the caller's thread.
     */
    fun syncInvitingTinodeContact(chatUserId: String) {
        // Sync invited chat user
        tinodeContactRepo.syncInvitedTinodeContact(chatUserId)
    }

    /**
     * Only the first login check returns its own message. Every later failure, including a missing
     * user or Tinode id, ends in the generic failure below.
     */
    suspend fun getInviteMessage(
        template: InviteTemplate,
        groupId: String? = null,
        externalGroupId: String? = null,
        groupType: SLRInviteData.GroupType? = null,
        gamification: Boolean? = null,
    ): Result<InviteMessage> = withContext(dispatcherProvider.io) {
        // This check runs before any event or handler lookup, so a logged-out call touches no
        // repository.
        if (!session.isLoggedIn()) {
            return@withContext Result.failure(RuntimeException("User is not logged in."))
        }
        // With no event session, both ids are null and are still passed on to either link source.
        val eventId = eventSessionProvider.session?.eventId
        val externalEventId = eventSessionProvider.session?.bypassEventId
        // Handler presence alone selects the path. When a handler is set, the server-side link is
        // never tried, even if the handler fails.
        val handler = MelsaTor.inviteRequestHandler
        val result = when {
            handler != null -> {
                val user = session.user
                if (user == null) {
                    Result.failure(RuntimeException("User is not logged in."))
                } else {
                    val tinodeUserId = session.tinodeUserId
                    if (tinodeUserId == null) {
                        Result.failure(
                            RuntimeException("User is not logged in Tinode")
                        )
                    } else {
                        getExternalLink(
                            handler = handler,
                            user = user,
                            tinodeUserId = tinodeUserId,
                            eventId = eventId,
                            externalEventId = externalEventId,
                            groupId = groupId,
                            externalGroupId = externalGroupId,
                            groupType = groupType,
                            gamification = gamification
                        )
                    }
                }
            }
            else -> getInternalLink(
                eventId = eventId,
                externalEventId = externalEventId,
                groupId = groupId,
                externalGroupId = externalGroupId,
                groupType = groupType,
                gamification = gamification
            )
        }
        // Any failure cause is dropped here. A null link from either path yields the same "Can not
        // create invite link" error.
        val link = result.getOrNull()
        if (link != null) {
            // Analytics is sent only after a link exists, before the message is built.
            analyticsRepo.triggerInvitationEvent(CommonKind.INVITATION_SENT, linkId = link.id)
            Result.success(
                InviteMessage(
                    value = template.value,
                    link = link.url,
                    phoneNumber = template.phoneNumber
                )
            )
        } else {
            Result.failure(RuntimeException("Can not create invite link. Try again."))
        }
    }

    /**
     * Get topic instance by id, or null if it can not be loaded
     */
    suspend fun getTopic(topicId: String): Topic? = messagingRepo.getTopic(topicId, true)
        .getOrNull()

    /**
     * Pure delegation; the result type and any failure handling come from the messaging
     * repository.
     */
    suspend fun inviteChat(topic: Topic, joinMessage: String, acceptMessage: String) =
        messagingRepo.inviteChat(topic, joinMessage, acceptMessage)

    suspend fun inviteWatchParty(topic: Topic) = watchPartyRepo.inviteWatchParty(topic)

    suspend fun hasFriends(): Boolean {
        // first() suspends until the contacts flow emits, then uses that single snapshot. For
        // example, 1 contact gives false and 2 give true.
        val allTinodeContacts = tinodeContactRepo.allTinodeContacts.first()
        // More than one contact counts as having friends
        return allTinodeContacts.size > 1
    }
}
