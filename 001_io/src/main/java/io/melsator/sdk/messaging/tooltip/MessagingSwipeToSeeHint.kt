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
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.visible
import io.melsator.common.utils.bold
import io.melsator.sdk.R

/**
 * Landscape hint shown while the chat messages are hidden: a pill at the start edge tells to
 * swipe them back in. The swipe goes the other way from MessagingSwipeToCloseHint, so its lottie
 * is mirrored.
 */
internal class MessagingSwipeToSeeHint @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MessagingHintView(context, attrs, defStyleAttr) {

    override fun getHintText(): CharSequence {
        val span1 = SpannableString(context.getString(R.string.slr_swipe_to_see1)).bold()
        val span2 = context.getString(R.string.slr_swipe_to_see2)
        return TextUtils.concat(span1, " ", span2)
    }

    override fun setLottieAnimation() {
        with(binding.slLottie) {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                height = 60f.dp
                width = 300f.dp
                topMargin = -2f.dp
                leftMargin = -180f.dp
            }
            scaleX = -1f
            setMinProgress(0.18f)
            setMaxProgress(0.78f)
        }
    }

    override fun setPositionOnRoot() {
        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            leftMargin = resources.getDimensionPixelSize(R.dimen.slr_chat_swipe_to_close_margin)
        }
    }

    override fun startAnimation(parent: ViewGroup, onAnimationEnd: () -> Unit) {
        visible()
        val startWidth = 36f.dp
        val resizedWidth = resources.getDimensionPixelSize(R.dimen.slr_swipe_to_close_pill_width)
        binding.slLabel.alpha = 0f

        val expandAnimator = ValueAnimator.ofInt(startWidth, resizedWidth).apply {
            duration = EXPAND_DURATION
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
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
            duration = EXPAND_DURATION
            addUpdateListener { binding.slLabel.alpha = it.animatedValue as Float }
        }
        // Keeps the pill expanded while the lottie plays, then pauses it.
        val delayAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DELAY_DURATION
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.slLottie.pauseAnimation()
                }
            })
        }
        val collapseAnimator = ValueAnimator.ofInt(resizedWidth, startWidth).apply {
            duration = COLLAPSE_DURATION
            addUpdateListener { animation ->
                binding.slPill.layoutParams = binding.slPill.layoutParams.apply {
                    width = animation.animatedValue as Int
                }
            }
            interpolator = AccelerateInterpolator()
        }
        val textExitAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = COLLAPSE_DURATION
            addUpdateListener { binding.slLabel.alpha = it.animatedValue as Float }
        }
        val pillFadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = DISAPPEAR_DURATION
            addUpdateListener { binding.slPill.alpha = it.animatedValue as Float }
        }

        AnimatorSet().apply {
            playSequentially(
                AnimatorSet().apply { playTogether(expandAnimator, textEnterAnimator) },
                delayAnimator,
                AnimatorSet().apply { playTogether(collapseAnimator, textExitAnimator) },
                pillFadeOutAnimator
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEnd()
                    parent.removeView(this@MessagingSwipeToSeeHint)
                }
            })
        }.start()
    }
}

/**
 * Durations are in milliseconds.
 */
private const val EXPAND_DURATION = 500L

private const val COLLAPSE_DURATION = 500L

private const val DELAY_DURATION = 2000L

private const val DISAPPEAR_DURATION = 400L
