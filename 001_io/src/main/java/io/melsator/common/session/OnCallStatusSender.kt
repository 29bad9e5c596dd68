/*
 * Announces the local user's call presence to the group session in one suspend call that updates
 * local state before broadcasting a STATUS message.
 */
package io.melsator.common.session

import io.melsator.common.utils.SLRLog

internal class OnCallStatusSender(
    private val userId: String,
    private val onCall: Boolean,
    private val impl: ManagedGroupSessionImpl
) {

    suspend operator fun invoke() {
        SLRLog.i("ManagedGroupSessionProvider", "sendOnCallStatus userId=$userId onCall=$onCall")

        // Local state is applied before sending, so it has already changed even if the send below
        // throws or suspends.
        impl.processOnCallStatus(userId, onCall)

        // onCall true maps to JOINED_CALL, false to LEFT_CALL.
        val status = if (onCall) {
            BypassMessage.Payload.Status.Action.JOINED_CALL
        } else {
            BypassMessage.Payload.Status.Action.LEFT_CALL
        }

        impl.sendMessageInternal(BypassMessage(BypassMessage.Type.STATUS, BypassMessage.Payload.Status(status)))
    }
}
