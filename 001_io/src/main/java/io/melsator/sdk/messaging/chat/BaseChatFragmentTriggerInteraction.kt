/*
 * No-argument callback that asks the fragment's view model to trigger an interaction.
 */
package io.melsator.sdk.messaging.chat

internal class BaseChatFragmentTriggerInteraction(
    private val fragment: BaseChatFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.baseViewModel.triggerInteraction()
    }
}
