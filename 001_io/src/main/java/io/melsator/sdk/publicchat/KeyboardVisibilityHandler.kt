/*
 * Sends a keyboard visibility flag to the fragment's show-keyboard or hide-keyboard callback.
 */
package io.melsator.sdk.publicchat

internal class KeyboardVisibilityHandler(
    private val fragment: PublicChatFragment
) : (Boolean) -> Unit {
    override fun invoke(isShow: Boolean) {
        if (isShow) fragment.onShowKeyboard() else fragment.onHideKeyboard()
    }
}
