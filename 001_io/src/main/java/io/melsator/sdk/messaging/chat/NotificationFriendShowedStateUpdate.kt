/*
 * A reducer that rebuilds the subtitle from a list of arrived friends. A null list leaves both
 * fields null. A non-empty list becomes friendsArrived with no last-seen time.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.messaging.ChatHelper
import io.melsator.sdk.messaging.participantsWithoutUser

internal class NotificationFriendShowedStateUpdate(
    private val updateArrived: List<String>?,
    private val viewModel: ChatViewModel
) : ChatStateUpdate {
    override fun invoke(p1: ChatState): ChatState = p1.copy(
        subTitleText = SubTitleText(
            friendsArrived = updateArrived?.let { participants -> participants.ifEmpty { null } },
            lastSeenTime = updateArrived?.let { participants ->
                if (participants.isEmpty()) {
                    // Only an empty list gets here; the last-seen time is then taken from the
                    // current topic's participants, excluding the current user.
                    ChatHelper.checkLastSeenParticipants(
                        context = viewModel.context,
                        participants = viewModel.currentState.topic?.participantsWithoutUser(
                            viewModel.session.tinodeUserId,
                        )
                    )
                } else {
                    null
                }
            }
        ),
    )
}
