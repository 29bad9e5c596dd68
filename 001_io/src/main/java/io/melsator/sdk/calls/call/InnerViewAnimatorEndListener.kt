/*
 * After a hide animation (show false) ends, calls gone() on the view; for show animations it does
 * nothing at the end.
 */
package io.melsator.sdk.calls.call

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import io.melsator.common.extensions.gone

private class InnerViewAnimatorEndListener(
    private val show: Boolean,
    private val view: View
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (!show) view.gone()
    }
}
