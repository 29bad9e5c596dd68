/*
 * Makes the flag rectangle view visible as soon as the animation it listens to starts, so the flag
 * shows for the whole run; FlagHideEndListener hides the same view.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

class FlagShowStartListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        binding.slFlagRectView.visible()
    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
