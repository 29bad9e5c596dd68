/*
 * Returns the state's topic, or null when no topic has been loaded yet.
 */
package io.melsator.sdk.messaging.chat.details

import io.melsator.sdk.model.messaging.Topic

internal suspend fun ChatDetailsState.topic(): Topic? {
    return topic ?: return null
}
