package io.melsator.sdk.invite

import io.melsator.sdk.SLRInviteData

private const val TAG = "InviteSuccessViewModel"

val SLRInviteData.type: InviteType
    get() = when {
        // A group with an event is a watch party; a group alone is a chat; anything without a
        // group is DEFAULT.
        eventId != null && groupId != null -> InviteType.WATCH_PARTY
        eventId == null && groupId != null -> InviteType.CHAT
        else -> InviteType.DEFAULT
    }
