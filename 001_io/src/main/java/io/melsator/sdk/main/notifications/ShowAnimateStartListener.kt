/*
 * When the listened animator starts, makes the view visible and starts a fade-in that shifts it 20
 * px left, then ShowAnimateSlideRunnable slides it back to zero.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.view.View
import android.view.animation.AccelerateInterpolator
import io.melsator.common.extensions.visible

class ShowAnimateStartListener(private val view: View): Animator.AnimatorListener {
	override fun onAnimationRepeat(animation: Animator) {

	}

	override fun onAnimationEnd(animation: Animator) {

	}

	override fun onAnimationCancel(animation: Animator) {

	}

	override fun onAnimationStart(animation: Animator) {
		view.visible()
		// Timing is a 200 ms delay, 200 ms of fade and shift, then a 200 ms slide, about 600 ms in
		// all.
		view.animate()
				.alpha(1f)
				.translationX(-20f)
				.setStartDelay(200)
				.setDuration(200)
				.setInterpolator(AccelerateInterpolator())
				.withEndAction(ShowAnimateSlideRunnable(view))
				.start()
	}

}
