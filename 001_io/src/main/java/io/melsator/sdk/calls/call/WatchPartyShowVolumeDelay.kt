/*
 * Gives the volume button's click delay as half the Lottie animation's length, so 1000 ms gives
 * 500 ms.
 */
package io.melsator.sdk.calls.call

import com.airbnb.lottie.LottieAnimationView

import io.melsator.sdk.calls.call.view.SLRWatchPartyControlView

internal class WatchPartyShowVolumeDelay(private val view: SLRWatchPartyControlView) : () -> Long
{
    override fun invoke(): Long = (view as LottieAnimationView).duration / 2
}
