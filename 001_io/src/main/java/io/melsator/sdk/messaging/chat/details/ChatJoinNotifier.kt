package io.melsator.sdk.messaging.chat.details

import io.melsator.sdk.R
import io.melsator.sdk.model.messaging.Topic

internal class ChatJoinNotifier(
        private val viewModel: ChatDetailsViewModel,
        private val topicId: String
) {

    // Posts a "user joined" message for the current user; the topic itself is not used.
    suspend operator fun invoke(topic: Topic) {
        // The display name is preferred and username is used only when name is null.
        val resources = viewModel.context.resources
        val userName = viewModel.session.user?.name ?: viewModel.session.user?.username
        val text = resources.getString(R.string.slr_chat_user_joined, userName)
        // The join text goes to the topicId given at construction, not to the passed topic.
        viewModel.messagingRepo.sendUserJoinToChat(topicId, text)
    }

}
