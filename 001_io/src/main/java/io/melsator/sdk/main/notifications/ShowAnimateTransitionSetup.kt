/*
 * Edits the given ConstraintSet in place and returns the matching transition, so one call sets the
 * target sizes and supplies the animation for them. The end listener from
 * createShowAnimateEndListener receives the root, icon view, original width and onEnd, which this
 * class only passes through.
 */
package io.melsator.sdk.main.notifications

import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.Transition

// Shrinks the notification view to the container size with a ChangeBounds transition
internal class ShowAnimateTransitionSetup(private val notificationView: View,
                                         private val baseView: NotificationViewsProvider.BaseNotificationView,
                                         private val root: ConstraintLayout,
                                         private val iconView: View,
                                         private val widthNotification: Int,
													 private val onEnd: (() -> Unit)?) : (ConstraintSet) -> Transition {
	override fun invoke(set: ConstraintSet): Transition {
		// Height and width both get containerSize, so the view ends up square.
		set.constrainHeight(notificationView.id, baseView.containerSize)
		set.constrainWidth(notificationView.id, baseView.containerSize)
		return ChangeBounds().apply {
			interpolator = AccelerateInterpolator()
			duration = baseView.animationShrink
			addListener(createShowAnimateEndListener(baseView, root, notificationView, iconView, widthNotification, onEnd))
		}
	}

}
