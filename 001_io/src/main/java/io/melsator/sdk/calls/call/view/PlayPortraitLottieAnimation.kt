/*
 * Plays the Lottie animation in the slrLottieView child of a given container.
 */
package io.melsator.sdk.calls.call.view

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import io.melsator.sdk.R

internal class PlayPortraitLottieAnimation(
    private val container: View
) : () -> Unit {

    override fun invoke() {
        // If the view is missing or is not a LottieAnimationView, the call does nothing.
        container.findViewById<View>(R.id.slrLottieView)?.let { view ->
            (view as? LottieAnimationView)?.playAnimation()
        }
    }
}
