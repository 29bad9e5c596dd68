/*
 * Sends a NavigateToTopic event for the topic's chatId through the view model's event channel. It
 * suspends during the send and passes false as the second argument.
 */
package io.melsator.sdk.whoswatching

import io.melsator.sdk.model.messaging.Topic

internal class OpenChatNavigator(private val viewModel: WhosWatchingViewModel) {

    suspend operator fun invoke(topic: Topic) {
        viewModel._viewEvents.send(NavigateToTopic(topic.chatId, false))
    }
}
