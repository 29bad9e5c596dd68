package io.melsator.sdk.overlay

/**
 * Define that Overlay has exit animation
 */
interface OverlayFragmentAnimator {
	/**
	 * Runs the exit animation and suspends until it is completed
	 */
	suspend fun runExitAnimation()
}
