package io.melsator.sdk.whoswatching

internal class WhosWatchingFragmentSetupUi9(
  private val fragment: WhosWatchingFragment
) : () -> Unit {
  /**
   * Reports a user interaction to the view model.
   */
  override fun invoke() {
    fragment.viewModel.triggerInteractionEvent()
  }
}
