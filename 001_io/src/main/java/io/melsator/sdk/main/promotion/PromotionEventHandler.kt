/*
 * Routes view events of the promotion fragment to video playback, back navigation or toast
 * messages, using its binding and the host found from the fragment.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.extensions.toast
import io.melsator.common.mvi.Overlay
import io.melsator.common.mvi.PlayerEvents
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowMessage
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentPromotionBinding

internal suspend fun PromotionFragment.handlePromotionEvent(binding: SlrFragmentPromotionBinding, event: SLRViewEvent) {
    // Events not matched here are ignored, and the safe calls mean nothing happens when no play
    // handler, host or navigator is present.
    when (event) {
        is PlayerEvents.StartPlay -> binding.slVideoView.onPlayClicked?.invoke()
        is PlayerEvents.Close -> findSdkHost()?.topNavigator?.popBackStack()
        is SLRShowError -> toast(event.message)
        is SLRShowMessage -> toast(getString(event.messageRes))
        Overlay.CloseOverlay -> findSdkHost()?.topNavigator?.popBackStack()
    }
}
