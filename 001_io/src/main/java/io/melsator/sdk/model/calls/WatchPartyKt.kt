/*
 * Maps Room relation rows to domain models, builds display names and applies the watch-party time
 * and size limits. The relation conversions copy the loaded participants onto the embedded Topic,
 * changing that object in place before returning or wrapping it.
 */
@file:JvmName("WatchPartyKt")

package io.melsator.sdk.model.calls

import android.content.Context
import io.melsator.common.utils.UserUtil
import io.melsator.sdk.R
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact

fun WatchPartyOwnerRelation.toDomain(): WatchPartyOwner {
    return WatchPartyOwner(
        data = data,
        owner = owner,
    )
}

fun WatchPartyParticipantsRelation.toDomain(): Topic {
    data.participants = participants
    return data
}

fun WatchParty.sortPublicParticipants() {
    // Appends a contact for each status whose userId is not yet a participant, passing whether
    // that status is Active; null statuses leave the topic unchanged.
    val currentParticipants = data.participants.map { it.chatUserId }
    val newParticipants = data.participants.toMutableList()
    participantStatuses?.let { statuses ->
        statuses.forEach {
            if (!currentParticipants.contains(it.userId)) {
                newParticipants.add(
                    TinodeContact(
                        it.userId,
                        null,
                        null,
                        it.name,
                        it.status == ParticipantStatus.Active,
                        it.avatar
                    )
                )
            }
        }
        data.participants = newParticipants
    }
}

fun WatchPartyRelation.toDomain(tinodeUserId: String?): WatchParty {
    data.participants = participants
    val isActive = isActive
    // This is true only if the party is active and some Active status belongs to a user other than
    // tinodeUserId; a null id lets every Active status count.
    val isAnyOtherActive = isActive && participantStatuses
        .any { it.status == ParticipantStatus.Active && it.userId != tinodeUserId }

    return WatchParty(
        data = data,
        owner = owner,
        isActive = isActive,
        isAnyOtherActive = isAnyOtherActive,
        participantStatuses = participantStatuses,
        isPrivate = isPrivate,
        isParticipated = isParticipated,
    )
}

fun WatchParty.getUiName(context: Context): String? {
    // An empty topic name falls back to the template with the owner's first name; the result is
    // null when there is no owner.
    return data.name.ifEmpty {
        owner?.chatName?.toWpUiName(context)
    }
}

fun WatchPartyOwner.getUiName(context: Context): String? {
    return data.name.ifEmpty {
        owner?.chatName?.toWpUiName(context)
    }
}

fun String.toWpUiName(context: Context): String {
    return context.getString(
        R.string.slr_watch_party_name_template,
        UserUtil.getFirstName(this)
    )
}

// A watch party stays live for one week after creation
fun Topic.isWpStillLive(): Boolean {
    // A null createdAt counts as 0, so such a topic is never live.
    return System.currentTimeMillis() < (createdAt?.time ?: 0L) + 604800000L
}

const val MAX_PARTICIPANTS_COUNT = 9
