/*
 * Shows a small hint inside the overlay layout that fades in, stays for a while, fades out and
 * then removes itself. showTooltip inflates the hint, places it near the top of the overlay, and
 * starts a two-step alpha animation. When that animation ends, it calls hideTooltip, which also
 * runs when the hint is dismissed early. hideTooltip cancels the animation, detaches the view and
 * reports completion through onTooltipCompleted. The hint's top margin comes from the optional
 * getSwipePlaceHolderHeight callback, which must be set before showTooltip runs to have any
 * effect.
 */
package io.melsator.sdk.main.tooltips

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import io.melsator.common.extensions.clearAndCancel
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.invisible
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.views.tooltips.ViewTooltipHandler
import io.melsator.sdk.databinding.SlrOverlayDismissHintBinding

class OverlayDismissHint(
    private val overlayView: ConstraintLayout
) : ViewTooltipHandler {
    override val type: PromoTooltipType = PromoTooltipType.OVERLAY_DISMISS_HINT
    override var onTooltipCompleted: (() -> Unit)? = null

    /**
     * Non-null exactly while the hint is attached to overlayView; showTooltip uses it as its
     * already-shown guard and removeHintView clears it.
     */
    private var hintView: View? = null
    private var animator: Animator? = null
    /**
     * Read once per show, when the layout params are built; a null callback or a result of zero or
     * less selects the fallback margin.
     */
    var getSwipePlaceHolderHeight: (() -> Int)? = null

    private fun addHintView() {
        val inflater = LayoutInflater.from(overlayView.context)
        val hintBinding = SlrOverlayDismissHintBinding.inflate(inflater)

        hintView = hintBinding.root
        val hintHeight = 26f.dp
        val hintMarginTop = 8f.dp

        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            hintHeight
        ).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            // At density 1 with a placeholder height of 100, the margin is 100 - 26 - 8 = 66, so
            // the hint's bottom sits 8 above the placeholder's bottom; with no placeholder it is 8
            // - 26 = -18, which pushes the hint partly above the overlay's top.
            topMargin = (getSwipePlaceHolderHeight?.invoke() ?: 0).let { placeholderHeight ->
                if (placeholderHeight > 0) placeholderHeight - hintHeight - hintMarginTop
                else hintMarginTop - hintHeight
            }
        }

        hintBinding.root.layoutParams = layoutParams
        overlayView.addView(hintBinding.root)
    }

    private fun removeHintView() {
        hintView?.let {
            it.invisible()
            overlayView.removeView(it)
            hintView = null
        }
    }

    /**
     * The update listener writes to whatever hintView is current, so once removeHintView has
     * nulled it, any remaining updates change nothing.
     */
    private fun getAlphaAnimator(from: Float, to: Float, startDelay: Long): ValueAnimator {
        return ValueAnimator.ofFloat(from, to).apply {
            addUpdateListener { animation ->
                hintView?.alpha = animation.animatedValue as Float
            }
            setStartDelay(startDelay)
            duration = ANIMATION_DURATION
        }
    }

    override fun isTooltipVisible(): Boolean = hintView?.isVisible ?: false

    override fun showTooltip(parentView: ConstraintLayout) {
        // A second call while the hint is attached is ignored, so the running animation is not
        // restarted.
        if (hintView != null) return
        addHintView()

        animator?.clearAndCancel()
        // The fade-in waits 500 ms and runs for 300 ms, then the fade-out waits 3000 ms at full
        // alpha and runs for 300 ms, for about 4.1 s in total.
        animator = AnimatorSet().apply {
            playSequentially(
                getAlphaAnimator(0f, 1f, TOOLTIP_APPEAR_DELAY),
                getAlphaAnimator(1f, 0f, TOOLTIP_VISIBLE_DURATION)
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) { }
                override fun onAnimationRepeat(animation: Animator) { }
                override fun onAnimationCancel(animation: Animator) { }

                // Ending the sequence routes through hideTooltip, so automatic expiry and manual
                // dismissal both remove the view and fire onTooltipCompleted.
                override fun onAnimationEnd(animation: Animator) {
                    hideTooltip()
                }
            })
            start()
        }
    }

    /**
     * onAnimationEnd is invoked after onTooltipCompleted signals completion, even when no hint was
     * shown.
     */
    override fun hideTooltip(onAnimationEnd: (() -> Unit)?) {
        // The animator is cancelled before the view is removed, so no further alpha updates target
        // a detached view.
        animator?.clearAndCancel()
        removeHintView()
        onTooltipCompleted?.invoke()
        onAnimationEnd?.invoke()
    }

    companion object {
        private const val TOOLTIP_APPEAR_DELAY = 500L
        private const val TOOLTIP_VISIBLE_DURATION = 3000L
        private const val ANIMATION_DURATION = 300L
    }
}
