/*
 * A no-argument callback that logs and shows the fragment's keyboard pop-up, if one exists.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.utils.SLRLog

internal class EmojiKeyboardVisibleHandler(private val fragment: BaseChatFragment) : () -> Unit {
    override fun invoke() {
        SLRLog.d("BaseChatFragment", "ARG_EMOJI_KEYBOARD_VISIBLE")
        fragment.keyboardPopUp?.show()
    }
}
