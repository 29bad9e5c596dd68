/*
 * Pops the back stack of the SDK host's navigator when the message list state is NavigateUp. Any
 * other state, a missing host or a missing navigator does nothing.
 */
package io.melsator.sdk.publicchat

import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel
import io.melsator.sdk.base.findSdkHost

internal class NavigateUpHandler(
    private val fragment: PublicChatFragment
) : (MessageListViewModel.State) -> Unit {
    override fun invoke(state: MessageListViewModel.State) {
        if (state is MessageListViewModel.State.NavigateUp) {
            fragment.findSdkHost()?.navigator?.popBackStack()
        }
    }
}
