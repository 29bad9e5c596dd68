/*
 * Reacts to a keyboard visibility change by passing the new state and the search field to the
 * fragment's viewVisibilityOnShowKeyboard.
 */
package io.melsator.sdk.messaging.invite

import androidx.appcompat.widget.AppCompatEditText

import io.melsator.sdk.databinding.SlrFragmentChatInviteGroupBinding

private class KeyboardVisibilityChange(
    private val binding: SlrFragmentChatInviteGroupBinding,
    private val fragment: ChatInviteGroupFragment,
    private val slSearchET: AppCompatEditText
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        // When the keyboard hides, focus leaves the chat name field before the layout updates.
        if (!it) binding.slChatNameET.clearFocus()
        fragment.viewVisibilityOnShowKeyboard(binding, it, slSearchET)
    }
}
