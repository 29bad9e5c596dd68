/*
 * Broadcasts a STATUS message with the SUBSCRIBED action through the session's internal send path;
 * userId only appears in the log line.
 */
package io.melsator.common.session

import io.melsator.common.utils.SLRLog

internal class SubscribedStatusSender(
    private val userId: String,
    private val impl: ManagedGroupSessionImpl
) {

    suspend operator fun invoke() {
        SLRLog.i("ManagedGroupSessionProvider", "sendSubscribedStatus userId=$userId")

        impl.sendMessageInternal(
            BypassMessage(
                BypassMessage.Type.STATUS,
                BypassMessage.Payload.Status(BypassMessage.Payload.Status.Action.SUBSCRIBED)
            )
        )
    }
}
