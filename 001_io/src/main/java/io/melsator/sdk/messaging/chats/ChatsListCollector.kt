/*
 * Stores each incoming chat list in the view model's state and clears the loading flag.
 */
package io.melsator.sdk.messaging.chats

import kotlinx.coroutines.flow.FlowCollector

internal class ChatsListCollector(
    private val viewModel: ChatsViewModel
) : FlowCollector<List<Chat>> {

    override suspend fun emit(value: List<Chat>) {
        viewModel.updateState { copy(chats = value, isLoading = false) }
    }
}
