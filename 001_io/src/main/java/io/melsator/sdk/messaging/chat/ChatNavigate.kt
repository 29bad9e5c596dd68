/*
 * Opens the details screen for the current chat id with the given options; does nothing without a
 * host or navigator, and the cast throws if the state is not ChatState.
 */
package io.melsator.sdk.messaging.chat

import androidx.navigation.NavOptions
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.base.findSdkHost

internal class ChatNavigate(private val fragment: ChatFragment) : (NavOptions?) -> Unit {
    override fun invoke(options: NavOptions?) {
        fragment.findSdkHost()?.navigator?.navigate(
            directions = MainNavGraphDirections.actionChatDetails((fragment.viewModel.currentState as ChatState).chatId),
            navOptions = options
        )
    }
}
