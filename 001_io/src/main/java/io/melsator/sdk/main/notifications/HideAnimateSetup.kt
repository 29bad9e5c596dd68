/*
 * Returns the hide step as a function that edits a ConstraintSet and gives back the transition to
 * run with it. Hiding runs in two ChangeBounds steps. The first collapses the notification into a
 * square, and its end listener passes the second to root.setAnimationTransition. That chaining
 * keeps the shrink from starting before the collapse ends.
 */
package io.melsator.sdk.main.notifications

import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.setEndSide
import io.melsator.common.extensions.setStartSide
import io.melsator.common.views.tools.DefaultTransitionListener
import io.melsator.common.views.tools.setAnimationTransition

// Collapses the notification down to its icon, then shrinks it away and hides the root.
internal fun createHideAnimation(
    baseView: NotificationViewsProvider.BaseNotificationView,
    root: ConstraintLayout,
    notificationView: View,
    onEnd: (() -> Unit)?
): (ConstraintSet) -> Transition = { set: ConstraintSet ->

    baseView.titleView?.updateLayoutParams<ConstraintLayout.LayoutParams> { endToEnd = -1 }
    baseView.descriptionView?.updateLayoutParams<ConstraintLayout.LayoutParams> { endToEnd = -1 }
    root.updateLayoutParams<ConstraintLayout.LayoutParams> {
        // -1 is ConstraintLayout's UNSET value, so these lines drop the anchor to the parent. The
        // text and root then size from their remaining constraints.
        startToStart = -1
    }
    baseView.iconView?.updateLayoutParams<ConstraintLayout.LayoutParams> {
        // 0 is PARENT_ID, so pinning both sides of the icon to its parent with no margins centres
        // it in the collapsed square.
        marginStart = 0
        marginEnd = 0
        endToEnd = 0
        startToStart = 0
    }

    set.apply {
        setStartSide(notificationView.id)
        setEndSide(notificationView.id)

        // Width and height both become containerSize, so the collapsed notification is square.
        constrainWidth(notificationView.id, baseView.containerSize)
        constrainHeight(notificationView.id, baseView.containerSize)
    }

    ChangeBounds().apply {
        // The collapse starts slowly and speeds up. It uses animationExpand, the same duration the
        // show path uses to widen.
        interpolator = AccelerateInterpolator()
        duration = baseView.animationExpand
        addListener(object : DefaultTransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                // Fixing the root's own size to the square first means the shrink starts from
                // containerSize, not from the earlier full width.
                root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = baseView.containerSize
                    height = baseView.containerSize
                }
                notificationView.updateLayoutParams<ConstraintLayout.LayoutParams> { endToEnd = 0 }
                root.setAnimationTransition { set ->
                    set
                        .apply {
                            // The size is 1 rather than 0, because 0 in a ConstraintSet means
                            // match constraints and would stretch the view instead of shrinking
                            // it.
                            constrainHeight(notificationView.id, 1)
                            constrainWidth(notificationView.id, 1)
                        }
                    ChangeBounds().apply {
                        duration = baseView.animationShrink
                        addListener(object : DefaultTransitionListener {
                            override fun onTransitionEnd(transition: Transition) {
                                // onEnd fires only here, after both steps have finished and the
                                // root has been made invisible.
                                root.invisible()
                                onEnd?.invoke()
                            }
                        })
                    }
                }
            }
        })
    }
}
