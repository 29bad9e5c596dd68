/*
 * Receives scroll-stopped signals and updates the start buttons through a single job stored on the
 * fragment and launched in its uiScope.
 */
package io.melsator.sdk.whoswatching

import io.melsator.sdk.base.uiScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class StartButtonsScrollListener(
  private val fragment: WhosWatchingFragment
) : (Boolean) -> Unit {
  /**
   * Only the latest scroll state wins: the pending job is cancelled before a new one starts.
   */
  override fun invoke(isScrollStopped: Boolean) {
    fragment.hideStartButtonsJob?.cancel()
    fragment.hideStartButtonsJob = fragment.uiScope.launch {
      // Hiding waits 100 ms so brief scroll pauses don't flicker the buttons; showing on stop is
      // immediate.
      if (!isScrollStopped) {
        delay(100)
      }
      // Example: when scrolling stops within 100 ms, the pending hide is cancelled and the buttons
      // stay shown.
      fragment.setStartButtonsVisibility(isScrollStopped)
    }
  }
}
