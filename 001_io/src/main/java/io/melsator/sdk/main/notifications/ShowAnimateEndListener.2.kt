package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.view.View
import android.view.ViewGroup

class ShowAnimateEndListener(private val view: View, private val onEnd: (() -> Unit)?, private val provider: NotificationViewsProvider): Animator.AnimatorListener {
	override fun onAnimationRepeat(animation: Animator) {

	}

	/**
	 * The cast assumes margin layout params and throws otherwise; both horizontal margins become
	 * startMargin, and the vertical margins are kept.
	 */
	override fun onAnimationEnd(animation: Animator) {
		val params: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
		params.setMargins(provider.startMargin, params.topMargin, provider.startMargin, params.bottomMargin)
		// Reassigning the params applies the margins before onEnd runs.
		view.layoutParams = params
		onEnd?.invoke()
	}

	override fun onAnimationCancel(animation: Animator) {

	}

	override fun onAnimationStart(animation: Animator) {

	}
}
