/*
 * State reducer that stores the latest participant count, with every other ManagedChatState field
 * copied unchanged.
 */
package io.melsator.sdk.messaging.chat

internal class MemberCountUpdate(
    private val count: Int
) : (ManagedChatState) -> ManagedChatState {
    override fun invoke(updateState: ManagedChatState): ManagedChatState =
        updateState.copy(participantsCount = count)
}
