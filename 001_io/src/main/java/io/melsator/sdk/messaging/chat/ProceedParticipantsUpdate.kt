/*
 * Rebuilds the chat subtitle from a participant update. It shows either the participants'
 * last-seen time or the ids that just came online.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.messaging.ChatHelper
import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class ProceedParticipantsUpdate(
    private val updateOnline: List<String>,
    private val model: ChatViewModel,
    private val update: List<TinodeContact>,
    private val previousLastSeenTime: String?
) : TransformerFromUpdateMessage {
    override fun invoke(updateState: ChatState): ChatState {
        // Last-seen time is computed only when nobody came online. With updateOnline = ["a"],
        // lastSeenTime stays null.
        val lastActivityTime = if (updateOnline.isEmpty()) {
            ChatHelper.checkLastSeenParticipants(model.context, update)
        } else {
            null
        }

        // friendsArrived is set only when someone came online and a previous last-seen time
        // existed, so both subtitle fields can end up null.
        return updateState.copy(
            subTitleText = SubTitleText(
                lastSeenTime = lastActivityTime,
                friendsArrived = updateOnline.takeIf { updateOnline.isNotEmpty() && previousLastSeenTime != null }
            )
        )
    }
}
