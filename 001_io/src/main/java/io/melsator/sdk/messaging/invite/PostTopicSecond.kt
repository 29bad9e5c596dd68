/*
 * Suspend callback that passes the given topic straight to postNewTopic on the held view model.
 */
package io.melsator.sdk.messaging.invite

import io.melsator.sdk.model.messaging.Topic

internal class PostTopicSecond(
  private val model: ChatInviteGroupViewModel
) : suspend (Topic) -> Unit {

  override suspend fun invoke(topic: Topic) {
    model.postNewTopic(topic)
  }
}
