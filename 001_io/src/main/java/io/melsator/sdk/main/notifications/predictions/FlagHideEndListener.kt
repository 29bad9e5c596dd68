/*
 * Hides the flag rectangle view of a prediction result item when the animation it listens to ends;
 * the start, cancel and repeat callbacks do nothing.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import io.melsator.common.extensions.gone
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

class FlagHideEndListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    /**
     * A cancelled Animator also reports end, so the flag is hidden after a cancel too.
     */
    override fun onAnimationEnd(animation: Animator) {
        binding.slFlagRectView.gone()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
