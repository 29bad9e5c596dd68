/*
 * When a show animation (show true) starts, calls visible() on the view; for hide animations the
 * start is ignored.
 */
package io.melsator.sdk.calls.call

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import io.melsator.common.extensions.visible

private class InnerViewAnimatorStartListener(
    private val show: Boolean,
    private val view: View
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        if (show) view.visible()
    }
}
