/*
 * Routes each incoming Info message into the ManagedGroupSessionImpl it was built with. Messages
 * that come from another user, have content and decode as a BypassMessage are handled by payload
 * type: status payloads update on-call state, chat payloads go to the info channel, and
 * participant payloads update the participant list.
 */
package io.melsator.common.session

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRManagedGroupSession
import io.melsator.sdk.model.messaging.Info
import kotlinx.coroutines.flow.FlowCollector

internal class InfoMessagesCollector(
    private val manager: ManagedGroupSessionImpl,
) : FlowCollector<Info> {
    override suspend fun emit(value: Info) {
        // Own messages and messages without content are ignored
        if (value.chatUserId == manager.session.tinodeUserId || value.content == null) {
            return
        }
        // Content that does not decode into a BypassMessage gives null, and the message is dropped
        // without being logged.
        val bypassMessage = deserializeBypassMessage(value.content)
        if (bypassMessage == null) {
            return
        }
        SLRLog.i("ManagedGroupSessionProvider", "receive ${value.topic} $bypassMessage")
        when (val payload = bypassMessage.payload) {
            is BypassMessage.Payload.Status -> when (payload.action) {
                BypassMessage.Payload.Status.Action.SUBSCRIBED -> {
                    // A SUBSCRIBED notice makes the manager resend its own on-call status, and
                    // records nothing for the sender.
                    manager.resendCurrentOnCallStatus()
                }

                BypassMessage.Payload.Status.Action.JOINED_CALL -> {
                    manager.processOnCallStatus(value.chatUserId, true)
                }

                BypassMessage.Payload.Status.Action.LEFT_CALL -> {
                    manager.processOnCallStatus(value.chatUserId, false)
                }
            }

            is BypassMessage.Payload.Message -> {
                // The sender id and date come from the Info envelope and only the text comes from
                // the payload; the trySend result is not checked.
                manager.infoMessagesChannel.trySend(
                    element = SLRManagedGroupSession.InfoMessage(
                        userId = value.chatUserId,
                        content = payload.content,
                        date = value.date,
                    ),
                )
            }

            is BypassMessage.Payload.Participant -> {
                val isAdded = payload.action == BypassMessage.Payload.Participant.Action.ADDED
                // A removed participant is marked off the call before the participant change is
                // reported.
                if (!isAdded) {
                    manager.processOnCallStatus(payload.userId, false)
                }
                manager.onParticipantsChanged(payload.userId, isAdded)
            }
        }
    }
}
