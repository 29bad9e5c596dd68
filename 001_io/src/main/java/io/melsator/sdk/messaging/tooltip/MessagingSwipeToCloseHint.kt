/*
 * Shows a swipe-to-close hint whose text pairs a bold phrase with a plain one, and places the view
 * against the parent's start edge, past an overlay of width overlayWidth. It then plays one staged
 * animation. First the pill widens while the label fades in. Next the Lottie plays through a
 * clipped window during a hold. Then the view slides left as the pill narrows and the label fades
 * out. Finally the pill fades and the view removes itself from the parent given to startAnimation.
 * overlayWidth should be set before setPositionOnRoot and startAnimation, since both read it.
 */
package io.melsator.sdk.messaging.tooltip

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.visible
import io.melsator.common.utils.bold
import io.melsator.sdk.R

internal class MessagingSwipeToCloseHint @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MessagingHintView(context, attrs, defStyleAttr) {

    /**
     * setPositionOnRoot uses this full value in the left margin, while startAnimation uses only
     * half of it in the slide distance; at the default 0 only the dimension resources count.
     */
    var overlayWidth: Int = 0

    override fun getHintText(): CharSequence {
        val span1 = SpannableString(context.getString(R.string.slr_swipe_to_close1)).bold()
        val span2 = context.getString(R.string.slr_swipe_to_close2)
        // TextUtils.concat keeps the bold span of the first part, giving a bold phrase, a space,
        // then the plain phrase.
        return TextUtils.concat(span1, " ", span2)
    }

    override fun setLottieAnimation() {
        with(binding.slLottie) {
            // The cast requires the Lottie view's parent to be a ConstraintLayout, otherwise it
            // throws ClassCastException.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                height = 60f.dp
                width = 300f.dp
                topMargin = -2f.dp
                leftMargin = -180f.dp
            }
            // Min and max progress limit playback to the 18% to 78% stretch of the composition.
            setMinProgress(0.18f)
            setMaxProgress(0.78f)
        }
    }

    override fun setPositionOnRoot() {
        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            // For example, overlayWidth 200px, placeholder space 16px and margin 8px give a left
            // margin of 224px.
            leftMargin = overlayWidth + resources.getDimensionPixelSize(R.dimen.slr_swipe_placeholder_space) +
                    resources.getDimensionPixelSize(R.dimen.slr_chat_swipe_to_close_margin)
        }

    }

    override fun startAnimation(parent: ViewGroup, onAnimationEnd: () -> Unit) {
        visible()
        val startWidth = 36f.dp
        val resizedWidth = resources.getDimensionPixelSize(R.dimen.slr_swipe_to_close_pill_width)
        // With overlayWidth 200px and margin 8px this is 108px, which translateAnimator applies as
        // -108px, moving the view left.
        val translationX = overlayWidth / 2 + resources.getDimensionPixelSize(R.dimen.slr_chat_swipe_to_close_margin)


        // The label starts hidden so textEnterAnimator can fade it in from 0.
        binding.slLabel.alpha = 0f

        val expandAnimator = ValueAnimator.ofInt(startWidth, resizedWidth).apply {
            duration = EXPAND_DURATION.toLong()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The Lottie starts only once the pill is fully expanded, so it plays during
                    // the delay phase.
                    binding.slLottie.playAnimation()
                }
            })
            addUpdateListener { animation ->
                binding.slPill.layoutParams = binding.slPill.layoutParams.apply {
                    width = animation.animatedValue as Int
                }
            }
            interpolator = DecelerateInterpolator()
        }

        val textEnterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = EXPAND_DURATION.toLong()
            addUpdateListener { binding.slLabel.alpha = it.animatedValue as Float }
        }

        val translateAnimator = ValueAnimator.ofFloat(0f, -translationX.toFloat()).apply {
            duration = EXPAND_DURATION.toLong()
            addUpdateListener { layoutParams = layoutParams.apply {
                // Sets the hint view's own translationX, not the pill's, so the whole hint slides.
                this@MessagingSwipeToCloseHint.translationX = it.animatedValue as Float
            } }
            interpolator = AccelerateDecelerateInterpolator()
        }

        val collapseAnimator = ValueAnimator.ofInt(resizedWidth, startWidth).apply {
            duration = COLLAPSE_DURATION.toLong()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Before shrinking, the pill is anchored to the parent's start and its end
                    // constraint is cleared, so the width change pulls it in from the end side.
                    binding.slPill.layoutParams = (binding.slPill.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.UNSET
                    }
                }
            })
            addUpdateListener { animation ->
                binding.slPill.layoutParams = binding.slPill.layoutParams.apply {
                    width = animation.animatedValue as Int
                }
            }
            interpolator = AccelerateInterpolator()
        }

        val textExitAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = COLLAPSE_DURATION.toLong()
            addUpdateListener { binding.slLabel.alpha = it.animatedValue as Float }
        }

        val pillFadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = DISAPPEAR_DURATION.toLong()
            addUpdateListener { binding.slPill.alpha = it.animatedValue as Float }
        }

        // Keeps the pill expanded while the lottie plays, then pauses it
        val delayAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DELAY_DURATION.toLong()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // After the 2000ms hold the Lottie is paused in place instead of looping on
                    // through the collapse.
                    binding.slLottie.pauseAnimation()
                    binding.slPill.layoutParams = (binding.slPill.layoutParams as ConstraintLayout.LayoutParams).apply {
                    }
                }
            })
        }

        AnimatorSet().apply {
            // The phases run back to back, taking 500 + 2000 + 500 + 400 = 3400ms in total; within
            // a phase the animators share a duration and start together.
            playSequentially(
                AnimatorSet().apply { playTogether(expandAnimator, textEnterAnimator) },
                delayAnimator,
                AnimatorSet().apply { playTogether(translateAnimator, collapseAnimator, textExitAnimator) },
                pillFadeOutAnimator
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEnd()
                    // The callback runs first, then the view detaches; parent must be the view's
                    // actual parent for the removal to take effect.
                    parent.removeView(this@MessagingSwipeToCloseHint)
                }
            })
        }.start()
    }
}

/**
 * All durations are in milliseconds; the expand duration is shared by the expand, label fade-in
 * and slide animators.
 */
private const val EXPAND_DURATION = 500L

private const val COLLAPSE_DURATION = 500L

private const val DELAY_DURATION = 2000L

/**
 * Used only for the final pill fade, which runs after the collapse phase ends.
 */
private const val DISAPPEAR_DURATION = 400L
