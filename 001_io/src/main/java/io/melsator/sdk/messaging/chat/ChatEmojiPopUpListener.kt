/*
 * Routes emoji pop-up events: a picked emoji is sent for its message through the fragment's view
 * model, while "more" swaps the reaction pop-up for the keyboard pop-up and widens the input
 * gradient.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.views.keyboard.EmojiPopUp
import io.melsator.sdk.model.messaging.ChatMessage

internal class ChatEmojiPopUpListener(
    private val fragment: BaseChatFragment,
    private val isPortraitOverlay: Boolean,
) : EmojiPopUp.EmojiPopUpListener {

    override fun onEmoji(emoji: CharSequence, message: ChatMessage) {
        fragment.baseViewModel.sendEmoji(emoji.toString(), message)
    }

    override fun onMore() {
        fragment.hideEmojiPopUp()

        fragment.keyboardPopUp?.show()
        fragment.expandInputViewGradient(isPortraitOverlay = isPortraitOverlay)
    }
}
