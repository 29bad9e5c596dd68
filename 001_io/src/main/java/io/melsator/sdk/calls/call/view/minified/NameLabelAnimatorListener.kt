/*
 * Turns an Animator's end event, reached by finishing or by cancelling, into a call of the onEnd
 * lambda.
 */
package io.melsator.sdk.calls.call.view.minified

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class NameLabelAnimatorListener(
    private val onEnd: () -> Unit
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        onEnd.invoke()
    }
}
