/*
 * Replaces only the chats field of a ChatsState, keeping its other fields, when applied as a state
 * reducer.
 */
package io.melsator.sdk.messaging.chats

internal class ChatsStateUpdate(private val chats: List<Chat>) : (ChatsState) -> ChatsState {
    override fun invoke(state: ChatsState): ChatsState {
        return state.copy(
            chats = chats
        )
    }
}
