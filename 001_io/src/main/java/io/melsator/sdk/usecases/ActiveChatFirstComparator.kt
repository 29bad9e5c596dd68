package io.melsator.sdk.usecases

import io.melsator.sdk.model.messaging.Topic

// Orders the topic with the active chat id before all others
class ActiveChatFirstComparator(
    private val activeChatId: String
) : Comparator<Topic> {

    override fun compare(o1: Topic, o2: Topic): Int {
        // Arguments are swapped so a match sorts lower: false compares below true, giving the
        // active chat -1 against any other chat.
        return compareValues(o2.chatId == activeChatId, o1.chatId == activeChatId)
    }
}
