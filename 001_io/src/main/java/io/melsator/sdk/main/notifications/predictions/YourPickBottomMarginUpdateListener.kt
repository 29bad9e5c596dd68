/*
 * Applies each animated Int as the your-pick row's bottom margin and reassigns the params to
 * relayout it; the cast requires ConstraintLayout params, or the first frame throws.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class YourPickBottomMarginUpdateListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val animator: ValueAnimator,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = binding.slYourPickLL.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = animator.animatedValue as Int
        binding.slYourPickLL.layoutParams = params
    }
}
