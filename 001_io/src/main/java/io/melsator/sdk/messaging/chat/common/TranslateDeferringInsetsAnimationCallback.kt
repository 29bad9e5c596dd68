package io.melsator.sdk.messaging.chat.common

import android.view.View
import androidx.collection.ArrayMap
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * An animation callback which ties the translation of views to the running IME insets
 * animation. We do this by saving the `bottom` position of the views in onPrepare before
 * the insets animation takes place. Once onStart is called, we record the ending position
 * of the views. onProgress is fired as long as the animation runs and we use the changing
 * interpolatedFraction in this listener to synchronously offset the views based on their
 * starting ([onPrepare]) and ending ([onStart]) positions.
 */
class TranslateDeferringInsetsAnimationCallback(
    private val views: List<View>,
    @param:WindowInsetsCompat.Type.InsetsType val persistentInsetTypes: Int,
    @param:WindowInsetsCompat.Type.InsetsType val deferredInsetTypes: Int,
    dispatchMode: Int = DISPATCH_MODE_STOP,
) : WindowInsetsAnimationCompat.Callback(dispatchMode) {

    /**
     * Per view: bottom before the insets animation (onPrepare) and bottom after it (onStart).
     */
    private val viewsDiff = ArrayMap<View, Pair<Float, Float>>()

    init {
        // A type in both masks would be applied and deferred at once.
        require(
            persistentInsetTypes and deferredInsetTypes == 0,
        ) {
            "persistentInsetTypes and deferredInsetTypes can not contain any of " +
                    " same WindowInsetsCompat.Type values"
        }
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        super.onPrepare(animation)
        views.forEach { view ->
            viewsDiff[view] = Pair(view.bottom.toFloat(), 0F)
        }
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat,
    ): WindowInsetsAnimationCompat.BoundsCompat {

        views.forEach { view ->
            viewsDiff[view]?.let {
                // Only views recorded in onPrepare get an end position.
                val delta = view.bottom.toFloat()
                viewsDiff[view] = Pair(it.first, delta)
            }
        }

        return super.onStart(animation, bounds)
    }

    override fun onProgress(insets: WindowInsetsCompat, runningAnimations: List<WindowInsetsAnimationCompat>): WindowInsetsCompat {
        // Only the IME animation drives translation; otherwise insets pass through untouched.
        val anim = (
                runningAnimations.firstOrNull { it.typeMask and WindowInsetsCompat.Type.ime() != 0 }
                ) ?: return insets

        // Example: start 1000, end 700, fraction 0.25 gives translationY 300 * 0.75 = 225,
        // reaching 0 at the end.
        viewsDiff.entries.forEach { entry ->
            val interpolatedTranslation =
                (entry.value.first - entry.value.second) *
                        (1 - anim.interpolator!!.getInterpolation(anim.interpolatedFraction))
            entry.key.translationY = interpolatedTranslation
        }
        return insets
    }
}
