package io.melsator.sdk.whoswatching

/**
 * Shows the start buttons again when invoked.
 */
internal class WhosWatchingFragmentSetupUi10(
  private val fragment: WhosWatchingFragment
) : () -> Unit {
  override fun invoke() {
    fragment.setStartButtonsVisibility(true)
  }
}
