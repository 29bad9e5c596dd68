/*
 * Suspend callback that forwards each topic it is called with to the view model's postNewTopic.
 */
package io.melsator.sdk.messaging.invite

import io.melsator.sdk.model.messaging.Topic

internal class PostTopicFirst(
  private val model: ChatInviteGroupViewModel
) : suspend (Topic) -> Unit {

  override suspend fun invoke(topic: Topic) {
    model.postNewTopic(topic)
  }
}
