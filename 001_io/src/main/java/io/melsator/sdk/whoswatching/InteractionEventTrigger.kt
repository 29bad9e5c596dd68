/*
 * A no-argument callback that forwards every call to the fragment's view model.
 */
package io.melsator.sdk.whoswatching

internal class InteractionEventTrigger(
  private val fragment: WhosWatchingFragment
) : () -> Unit {
  /**
   * Reports a user interaction to the view model.
   */
  override fun invoke() {
    fragment.viewModel.triggerInteractionEvent()
  }
}
