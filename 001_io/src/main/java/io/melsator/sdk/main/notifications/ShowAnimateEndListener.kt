/*
 * Holds two end callbacks for showing a notification. The function re-anchors the text and icon
 * and lets the root wrap its content. It then starts a delayed ChangeBounds that widens the
 * notification to widthNotification, and onEnd follows that second step. The class serves
 * Animator-based animations and resets horizontal margins when one ends.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import io.melsator.common.extensions.dp
import io.melsator.common.views.tools.DefaultTransitionListener
import io.melsator.common.views.tools.setAnimationTransition

// Once the icon is in place, lays out the text and widens the notification to its full width.
internal fun createShowAnimateEndListener(
    baseView: NotificationViewsProvider.BaseNotificationView,
    root: ConstraintLayout,
    notificationView: View,
    iconView: View,
    widthNotification: Int,
    onEnd: (() -> Unit)?
) = object : DefaultTransitionListener {
    override fun onTransitionEnd(transition: Transition) {
        // Re-anchoring the title and description to the parent's end (0 is PARENT_ID) undoes the
        // -1 set when hiding, so the text fills the widened space.
        baseView.titleView?.updateLayoutParams<ConstraintLayout.LayoutParams> {
            endToEnd = 0
            marginEnd = 8F.dp
            marginStart = 16F.dp
        }
        baseView.descriptionView?.updateLayoutParams<ConstraintLayout.LayoutParams> {
            endToEnd = 0
            marginStart = 16F.dp
        }

        // WRAP_CONTENT lets the root follow the notification's width as it grows, instead of
        // staying the collapsed square.
        root.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = WRAP_CONTENT
        }
        // Releasing the end anchors (-1 is UNSET) keeps the notification and icon held at the
        // start side, so widening grows toward the end side.
        notificationView.updateLayoutParams<ConstraintLayout.LayoutParams> { endToEnd = -1 }
        iconView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            endToEnd = -1
            marginEnd = 0
            marginStart = 16F.dp
        }
        root.setAnimationTransition { set ->
            set.constrainWidth(notificationView.id, widthNotification)
            ChangeBounds().apply {
                addListener(object : DefaultTransitionListener {
                    override fun onTransitionEnd(transition: Transition) {
                        onEnd?.invoke()
                    }
                })
                duration = baseView.animationExpand
                // Waits 100 ms after the layout changes above before widening. onEnd waits for
                // this step, not the earlier icon step.
                startDelay = 100
            }
        }
    }
}

internal class ShowAnimateEndListener(private val view: View, private val onEnd: (() -> Unit)?, private val provider: NotificationViewsProvider): Animator.AnimatorListener {
	/**
	 * Repeat, start and cancel do nothing; only the end callback acts.
	 */
	override fun onAnimationRepeat(animation: Animator) {

	}

	override fun onAnimationEnd(animation: Animator) {
		// The view's layout params must be margin params, or this cast throws ClassCastException.
		val params: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
		// Start and end both take provider.startMargin, so the horizontal margins match, while top
		// and bottom stay as they were.
		params.setMargins(provider.startMargin, params.topMargin, provider.startMargin, params.bottomMargin)
		view.layoutParams = params
		onEnd?.invoke()
	}

	override fun onAnimationCancel(animation: Animator) {

	}

	override fun onAnimationStart(animation: Animator) {

	}
}
