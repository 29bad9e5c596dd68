/*
 * Slides a view to zero horizontal translation over 200 ms with deceleration, ending the show
 * animation's slide.
 */
package io.melsator.sdk.main.notifications

import android.view.View
import android.view.animation.DecelerateInterpolator

internal class ShowAnimateSlideRunnable(private val view: View): Runnable {
	override fun run() {
		view.animate().translationX(0f)
				.setDuration(200)
				.setInterpolator(DecelerateInterpolator())
				.start()
	}
}
