/*
 * Runs the overlay animator's exit animation and suspends the caller for as long as
 * runExitAnimation suspends.
 */
package io.melsator.sdk.main

import io.melsator.sdk.overlay.OverlayFragmentAnimator

internal suspend fun closeFullScreenExit(animator: OverlayFragmentAnimator) {
    animator.runExitAnimation()
}
