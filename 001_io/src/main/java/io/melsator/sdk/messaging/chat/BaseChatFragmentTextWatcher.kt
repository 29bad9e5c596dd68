/*
 * Reacts to chat input edits. Only afterTextChanged acts: it toggles the action button and reports
 * typing.
 */
package io.melsator.sdk.messaging.chat

import android.text.Editable
import android.text.TextWatcher

internal class BaseChatFragmentTextWatcher(
    private val fragment: BaseChatFragment,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        fragment.slChatInputView.setActionButtonVisibility(!s.isNullOrEmpty())
        // Every edit that leaves non-empty text calls sendTyping, once per keystroke.
        if(s?.isNotEmpty() == true) {
            fragment.baseViewModel.sendTyping()
        }
    }
}
