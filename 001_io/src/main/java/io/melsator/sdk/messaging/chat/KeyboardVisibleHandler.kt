/*
 * A no-argument callback that opens the soft keyboard on the chat input's edit text and skips the
 * request when the keyboard is already visible.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.extensions.keyboardIsVisible
import io.melsator.common.extensions.showKeyboard
import io.melsator.common.utils.SLRLog

internal class KeyboardVisibleHandler(private val fragment: BaseChatFragment) : () -> Unit {
    override fun invoke() {
        SLRLog.d("BaseChatFragment", "ARG_KEYBOARD_VISIBLE")
        fragment.slChatInputView.editText.let { editText ->
            if (editText.keyboardIsVisible().not()) {
                editText.showKeyboard()
            }
        }
    }
}
