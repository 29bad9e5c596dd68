/*
 * State reducer that records whether the network connection is up and leaves other state fields
 * untouched.
 */
package io.melsator.sdk.messaging.chat

internal class NetworkConnectionUpdate(private val networkConnection: Boolean) : (ManagedChatState) -> ManagedChatState {
    override fun invoke(updateState: ManagedChatState): ManagedChatState =
        updateState.copy(networkConnection = networkConnection)
}
