/*
 * Small androidx transition helpers: one runs an action when a transition ends, the other animates
 * a ConstraintLayout into constraints that the caller edits.
 */
package io.melsator.common.views.tools

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.Transition
import androidx.transition.TransitionManager

internal fun Transition.doOnEnd(action: () -> Unit) {
  addListener(
    object : DefaultTransitionListener {
      override fun onTransitionEnd(transition: Transition) = action()
    }
  )
}

internal fun ConstraintLayout.setAnimationTransition(
  setTransition: (ConstraintSet) -> Transition
) {
  val constraintSet = ConstraintSet()
  constraintSet.clone(this)
  // The transition starts before applyTo, so it records the current layout and animates toward the
  // constraints setTransition edited.
  TransitionManager.beginDelayedTransition(this, setTransition(constraintSet))
  constraintSet.applyTo(this)
}
