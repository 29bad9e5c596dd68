/*
 * Works like OpenChatNavigator and sends NavigateToTopic for the topic's chatId, but passes true
 * as the second argument.
 */
package io.melsator.sdk.whoswatching

import io.melsator.sdk.model.messaging.Topic

internal class OpenWpNavigator(private val viewModel: WhosWatchingViewModel) {

    suspend operator fun invoke(topic: Topic) {
        viewModel._viewEvents.send(NavigateToTopic(topic.chatId, true))
    }
}
