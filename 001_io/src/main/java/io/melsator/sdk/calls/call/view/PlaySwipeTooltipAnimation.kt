/*
 * Plays the swipe tooltip's Lottie animation; a null target, a non-ToolTipView target or a missing
 * lottie is skipped.
 */
package io.melsator.sdk.calls.call.view

import android.view.View
import io.melsator.common.views.tooltips.ToolTipView

internal class PlaySwipeTooltipAnimation(
    private val target: View?
) : () -> Unit {

    override fun invoke() {
        (target as? ToolTipView)?.lottie?.playAnimation()
    }
}
