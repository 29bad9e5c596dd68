/*
 * Gives the leave button's click delay as 80% of the Lottie animation's length, so 1000 ms gives
 * 800 ms.
 */
package io.melsator.sdk.calls.call

import com.airbnb.lottie.LottieAnimationView

import io.melsator.sdk.calls.call.view.SLRWatchPartyControlView

internal class WatchPartyLeaveDelay(private val view: SLRWatchPartyControlView) : () -> Long
{
    override fun invoke(): Long = (view as LottieAnimationView).duration * 80 / 100
}
