/*
 * Reacts to watch party status changes by announcing the local user's call presence only when it
 * disagrees with the session's on-call participant list.
 */
package io.melsator.common.session

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.calls.call.Status
import kotlinx.coroutines.flow.FlowCollector

internal class WatchPartyStatusCollector(
    private val impl: ManagedGroupSessionImpl
) : FlowCollector<Status> {

    override suspend fun emit(newValue: Status) {
        // Only Status.Live counts as on call; any other status means off call.
        val newOnCallStatus = newValue == Status.Live
        val currentUserTinodeId = impl.session.tinodeUserId
        // With no known tinodeUserId the change is ignored and nothing is sent.
        if (currentUserTinodeId != null) {
            val currentOnCallStatus = impl.onCallParticipantsIds.contains(currentUserTinodeId)
            SLRLog.i(
                "ManagedGroupSessionProvider",
                "wp status changed current=$currentOnCallStatus new=$newOnCallStatus"
            )
            // Only announce when the watch party status disagrees with the known on-call state
            if (currentOnCallStatus != newOnCallStatus) {
                // For example, if the user is listed in onCallParticipantsIds and the status turns
                // non-Live, false is sent.
                impl.sendOnCallStatus(newOnCallStatus)
            }
        }
    }
}
