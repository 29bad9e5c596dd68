package io.melsator.sdk.repository.watchparty

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchPartyParticipantStatus
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodePres
import io.melsator.sdk.model.tinodecontact.TinodeWhat
import kotlinx.coroutines.flow.MutableSharedFlow

class WatchPartyRepoImpl(
    private val tinodeService: TinodeService,
    private val database: AppDatabase,
    private val session: Session,
) : WatchPartyRepo {

    private val leaveWatchPartyStatusChannel = MutableSharedFlow<WatchPartyStatus>()

    /**
     * Derives the participant status from a presence event and merges it with the previous status.
     */
    private fun getWatchPartyParticipantStatus(
        prevStatus: ParticipantStatus?,
        pres: TinodePres,
        isManaged: Boolean
    ): ParticipantStatus {
        val onWatchPartyStatus = if (isManaged) {
            when (pres.what) {
                TinodeWhat.ON,
                TinodeWhat.MSG -> ParticipantStatus.Active
                // Going off only counts as having participated when a previous status exists; with
                // no prior status the user stays Pending.
                TinodeWhat.OFF -> if (prevStatus != null) {
                    ParticipantStatus.Participated
                } else {
                    ParticipantStatus.Pending
                }
                else -> ParticipantStatus.Pending
            }
        } else {
            // Outside managed groups only the join and leave checks on the presence decide the
            // status; other events yield Pending.
            when {
                pres.isWPJoined() -> ParticipantStatus.Active
                pres.isWPLeaved() -> {
                    if (prevStatus != null) {
                        ParticipantStatus.Participated
                    } else {
                        ParticipantStatus.Pending
                    }
                }
                else -> ParticipantStatus.Pending
            }
        }

        // Merge rules: Pending or Participated keep the old value against a Participated event,
        // Invited ignores Pending, and Joined or Active turn Pending into Participated. For
        // example, prev Active with a Pending event gives Participated.
        return prevStatus?.let {
            when (it) {
                ParticipantStatus.Pending,
                ParticipantStatus.Participated -> {
                    // every but not participated event is acceptable
                    if (onWatchPartyStatus != ParticipantStatus.Participated) {
                        onWatchPartyStatus
                    } else {
                        it
                    }
                }
                ParticipantStatus.Invited -> {
                    // every but not pending event is acceptable
                    if (onWatchPartyStatus != ParticipantStatus.Pending) {
                        onWatchPartyStatus
                    } else {
                        it
                    }
                }
                ParticipantStatus.Joined,
                ParticipantStatus.Active -> when (onWatchPartyStatus) {
                    ParticipantStatus.Pending -> ParticipantStatus.Participated
                    else -> onWatchPartyStatus
                }
            }
        } ?: onWatchPartyStatus
    }

    /**
     * Users are always active in managed group
     */
    private fun List<WatchPartyParticipantStatus>?.isActive(isManaged: Boolean): Boolean {
        if (isManaged) {
            return true
        }
        // A null list counts as not active.
        return this?.any { it.status == ParticipantStatus.Active } ?: false
    }

    private fun leaveWpIfNeeded(newStatus: WatchPartyStatus) {
        // While any participant is still Active, nobody is asked to leave.
        if (newStatus.participantStatuses.any { it.status == ParticipantStatus.Active }) {
            return
        }
        // The leave event is only emitted when the current user is among the participants.
        if (newStatus.participantStatuses.firstOrNull { it.userId == session.tinodeUserId } != null) {
            leaveWatchPartyStatusChannel.tryEmit(newStatus)
        }
    }

    private suspend fun subToWatchPartyById(topicId: String): Result<Topic> {
        return runCatching {
            val topic = tinodeService.getTopic(topicId)
            // The topic is saved before subscribing, so it stays stored even if subscription or
            // presence processing fails.
            database.messagingDao().saveTopic(topic)

            val pres = proceedTopic(topic)

            processParticipantPresence(
                topic.chatId,
                pres,
                topic.type == TopicType.MANAGED_GROUP
            )

            topic
        }.onFailure {
            SLRLog.e("ResultExtensions", it.message, it)
        }
    }

    /**
     * Unlike the by-id variant, this neither fetches nor saves the topic.
     */
    private suspend fun subToWatchPartyByTopic(topic: Topic): Result<Topic> {
        return runCatching {
            val pres = proceedTopic(topic)

            processParticipantPresence(
                topic.chatId,
                pres,
                topic.type == TopicType.MANAGED_GROUP
            )

            topic
        }.onFailure {
            SLRLog.e("ResultExtensions", it.message, it)
        }
    }

    private suspend fun proceedTopic(topic: Topic): List<TinodePres> {

        // Access precedence: a non-empty topic access first, then a default of RWP for managed
        // groups, otherwise null.
        val access = if (topic.access?.isEmpty() == false) {
            topic.access
        } else if (topic.type == TopicType.MANAGED_GROUP) {
            Access("RWP", "RWP")
        } else {
            null
        }

        val canDownloadVideos = topic.type == TopicType.MANAGED_GROUP
        val hasWritePermissions = tinodeService.subscribeToTopic(
            topic.chatId,
            access,
            canDownloadVideos
        ).also {
            SLRLog.i("WatchPartyRepoImpl", "proceedTopic topicId=${topic.chatId} access=${access} hasWritePermissions=$canDownloadVideos result=$it")
        }

        // A managed group requires write permission. The throw is caught by the caller's
        // runCatching and becomes a failed Result.
        if (canDownloadVideos && !hasWritePermissions) {
            throw RuntimeException("Can not subscribe to managed watch party. Permission denied Check this data with SL team: userId=${session.user?.id} tinodeUserId=${session.tinodeUserId}")
        }

        return fetchWatchPartyParticipants(topic)
    }

}
