/*
 * Declares what a chat screen's view model must offer: sending text, emoji and reactions, managing
 * and replying to messages, read receipts, typing signals, tooltip hiding and lifecycle hooks.
 */
package io.melsator.sdk.messaging.chat

import android.os.Parcelable
import io.melsator.sdk.messaging.common.MessengerPromo
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.tinodecontact.TinodeContact

interface BaseChatViewModel {
    fun sendEmoji(emoji: String, message: ChatMessage)
    fun sendReaction(reaction: CharSequence)
    fun emptySeq(): Boolean
    fun sendMessage(text: String)
    fun removeMessage(message: ChatMessage)
    fun resendMessage(message: ChatMessage)
    /**
     * Takes a nullable message; the no-argument overload below returns the current reply target.
     */
    fun replyToMessage(message: ChatMessage?)
    fun replyToMessage(): ChatMessage?
    fun messageRead(messages: List<ChatMessage>)
    fun sendTyping()
    fun hideTooltips(promo: MessengerPromo)
    fun triggerInteraction(type: InteractionActionType = InteractionActionType.TAP)

    val currentParticipant: TinodeContact?
    var recyclerViewState: Parcelable?
    fun onResume()
    fun onPause()
    /**
     * Has an empty default body, so implementers need not override it.
     */
    fun clear() {}
    fun hasMessages(): Boolean
}
