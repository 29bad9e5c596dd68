/*
 * Builds a NavigateToChat event from the topic's chatId and sends it through the view model's
 * _viewEvents.
 */
package io.melsator.sdk.messaging.sendmessage

import io.melsator.sdk.messaging.chat.NavigateToChat
import io.melsator.sdk.model.messaging.Topic

internal class NavigateToChatSender(private val model: ChatSendMessageViewModel) {
    suspend operator fun invoke(topic: Topic) = model._viewEvents.send(NavigateToChat(topic.chatId))
}
