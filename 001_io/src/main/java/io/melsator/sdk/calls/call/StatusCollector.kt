/*
 * Counts active participants on each status emission, fires a join analytics event when the call
 * flips between one-to-one and group, then resubscribes to participants.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchPartyStatus

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

internal class StatusCollector(
    private val isGroup: Ref.ObjectRef<Boolean?>,
    private val subTopicId: String,
    private val viewModel: WatchPartyViewModel
) : FlowCollector<WatchPartyStatus> {
    override suspend fun emit(value: WatchPartyStatus) {
        val statuses = value.participantStatuses.filter { it.userId != viewModel.session.tinodeUserId }
        SLRLog.i("WatchPartyViewModel", "observeWatchPartyStatus statuses=${statuses.map { it.userId to it.status }}}")
        // Adds one for the filtered-out local user, so two other active participants give 3, which
        // is a group call.
        val active = statuses.count { it.status == ParticipantStatus.Active } + 1
        // Fires only when the group state changes and this subtopic is current; a null element
        // always counts as a change.
        if (isGroup.element != active > 2 && subTopicId == viewModel.topicId) {
            isGroup.element = active > 2
            viewModel.triggerCallEvent(
                subTopicId,
                viewModel.getAnalyticsTopicType(),
                if (active > 2) CommonKind.GROUP_CALL_JOINED
                else CommonKind.CALL_JOINED,
                active,
            )
        }

        viewModel.subscribeToParticipants()
    }
}
