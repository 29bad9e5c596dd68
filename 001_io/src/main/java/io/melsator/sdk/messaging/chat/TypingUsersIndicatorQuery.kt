/*
 * Returns the list of typing contacts from chat state. The list may be null.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class TypingUsersIndicatorQuery {

    suspend operator fun invoke(
        state: ChatState
    ): List<TinodeContact>?
            = state.typingUsersIndicator
}
