/*
 * Suspending callable that passes each topic it receives straight to the view model's
 * postNewTopic.
 */
package io.melsator.sdk.messaging.chat.details

import io.melsator.sdk.model.messaging.Topic

internal class TopicPoster(
        private val viewModel: ChatDetailsViewModel
) {

    suspend operator fun invoke(topic: Topic) {
        viewModel.postNewTopic(topic)
    }

}
