/*
 * Swaps the view's animation for the asset at lottie/dummy.json.
 */
package io.melsator.common.extensions

import com.airbnb.lottie.LottieAnimationView

fun LottieAnimationView.clear() {
    setAnimation("lottie/dummy.json")
}
