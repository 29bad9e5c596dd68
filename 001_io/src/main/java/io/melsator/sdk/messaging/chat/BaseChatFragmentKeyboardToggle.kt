/*
 * This callback takes keyboard visibility. On show, it reveals messages, runs the show handling
 * and clears preventKeyboardCollapse. On hide in portrait overlay, it closes keyboardPopUp first.
 */
package io.melsator.sdk.messaging.chat

internal class BaseChatFragmentKeyboardToggle(
    private val fragment: BaseChatFragment,
    private val isPortraitOverlay: Boolean,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        if (value) {
            fragment.animateShowMessages(true)
            fragment.onShowKeyboard(isPortraitOverlay)
            fragment.preventKeyboardCollapse = false
        } else {
            if(isPortraitOverlay) {
                fragment.keyboardPopUp?.hide()
            }
            fragment.onHideKeyboard(isPortraitOverlay)
        }
    }
}
