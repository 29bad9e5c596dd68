/*
 * Handles an accepted invite: logs an analytics event, applies the organization icon when settings
 * load, then loads the group topic or the event.
 */
package io.melsator.sdk.invite

import io.melsator.common.extensions.toSaveLong
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.InvitationCategory

internal suspend fun InviteViewModel.loadTypeAction(
    inviteData: SLRInviteData,
) {
    val eventId = inviteData.eventId.toSaveLong()
    val groupId = inviteData.groupId

    // Maps the invite type to an analytics category, so CHAT becomes MESSAGING; unlisted types
    // count as WATCHING.
    val category = when (inviteData.type) {
        InviteType.WATCH_PARTY -> InvitationCategory.VOICING
        InviteType.CHAT -> InvitationCategory.MESSAGING
        else -> InvitationCategory.WATCHING
    }

    analyticsRepo.triggerInvitationEvent(
        kind = CommonKind.INVITATION_ACCEPTED,
        linkId = inviteData.linkId,
        eventId = inviteData.eventId,
        category = category,
    )

    loadOrgSettings()?.let { updateState(LoadTypeButtonIcon(it)) }

    when {
        // A group id wins over an event id, and with neither the state falls back to DEFAULT.
        groupId != null ->
            loadTopic(
                topicId = groupId,
                groupType = inviteData.groupType,
            )
        eventId != null -> loadEvent(
            eventId,
        )
        else -> updateState(LoadTypeDefault)
    }
}
