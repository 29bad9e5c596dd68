/*
 * Gives every TransitionListener callback an empty default, so implementers such as doOnEnd's
 * listener override only the callbacks they need.
 */
package io.melsator.common.views.tools

import androidx.transition.Transition

internal interface DefaultTransitionListener : Transition.TransitionListener {
  override fun onTransitionStart(transition: Transition) = Unit
  override fun onTransitionEnd(transition: Transition) = Unit
  override fun onTransitionCancel(transition: Transition) = Unit
  override fun onTransitionPause(transition: Transition) = Unit
  override fun onTransitionResume(transition: Transition) = Unit
}
