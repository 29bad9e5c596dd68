/*
 * Runs the chat screen's exit: it hides the keyboard, plays an exit animation whose end pops the
 * back stack, then disconnects the view model.
 */
package io.melsator.sdk.messaging.chat

import android.view.View
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.showAnimate
import io.melsator.sdk.base.Navigator
import io.melsator.sdk.databinding.SlrFragmentChatBinding
import io.melsator.sdk.messaging.ChatHelper

internal class ChatExitAction(
    private val isPortraitOverlay: Boolean,
    private val binding: SlrFragmentChatBinding,
    private val fragment: ChatFragment,
) : (View, Navigator?) -> Unit {

    override fun invoke(view: View, navigator: Navigator?) {
        view.hideKeyboard()
        if (!isPortraitOverlay) {
            // Slides the screen 200 px left when the fragment is on the start side, right
            // otherwise, fading out over 200 ms; the pop waits for the animation's end.
            binding.root.animate()
                .translationX(if (fragment.isStartSide) -200f else 200f)
                .alpha(0f)
                .setDuration(200)
                .withEndAction { navigator?.popBackStack() }
                .start()
        } else {
            // In portrait overlay hide the content before the exit animation
            listOf(binding.toolbar.root, binding.slChatPortContainer).forEach {
                it?.showAnimate(false, 200)
            }
            // If this layout has no container, nothing pops the back stack in overlay mode.
            binding.slChatPortContainer?.apply {
                with(ChatHelper) { exitAnimation(PopBackStackAction(navigator)) }
            }
        }
        // Runs at once, before either animation ends.
        fragment.viewModel.disconnect()
    }
}
