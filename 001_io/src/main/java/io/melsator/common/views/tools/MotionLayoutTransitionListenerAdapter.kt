/*
 * Implements every MotionLayout.TransitionListener callback as a no-op, so subclasses override
 * only the callbacks they need instead of all four.
 */
package io.melsator.common.views.tools

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Abstract with no abstract members, so it is used only by subclassing.
 */
abstract class MotionLayoutTransitionListenerAdapter: MotionLayout.TransitionListener {
        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            stateId: Int,
            end: Boolean, progress: Float
        ) {

        }
        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {

        }

        override fun onTransitionChange(
            motionLayout: MotionLayout?, startId: Int,
            endId: Int, progress: Float
        ) {}

        override fun onTransitionCompleted(motionLayout: MotionLayout?, stateId: Int) {}}
