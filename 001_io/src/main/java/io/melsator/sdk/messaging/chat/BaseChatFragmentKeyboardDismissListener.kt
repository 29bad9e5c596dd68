/*
 * Forwards a keyboard pop-up dismissal to the fragment's hide-keyboard handling, passing the
 * overlay flag fixed at construction.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.views.keyboard.KeyboardPopUp

internal class BaseChatFragmentKeyboardDismissListener(
    private val fragment: BaseChatFragment,
    private val isPortraitOverlay: Boolean,
) : KeyboardPopUp.KeyboardDismissListener {
    override fun onKeyboardDismiss() {
        fragment.onHideKeyboard(isPortraitOverlay)
    }
}
