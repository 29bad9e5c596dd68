/*
 * A no-argument callback; every call passes true to setStartButtonsVisibility.
 */
package io.melsator.sdk.whoswatching

/**
 * Shows the start buttons again when invoked.
 */
internal class ShowStartButtons(
  private val fragment: WhosWatchingFragment
) : () -> Unit {
  override fun invoke() {
    fragment.setStartButtonsVisibility(true)
  }
}
