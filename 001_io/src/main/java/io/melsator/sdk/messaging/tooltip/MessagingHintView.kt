/*
 * Provides the base for hint views that inflate a label layout into themselves. showHint fills the
 * label and sets up the Lottie animation, then attaches the view to the parent and calls
 * setPositionOnRoot. After INITIAL_DELAY it hands the parent and the end callback to the
 * subclass's startAnimation. Subclasses supply the text, the placement, the Lottie setup and the
 * animation.
 */
package io.melsator.sdk.messaging.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import io.melsator.common.extensions.invisible
import io.melsator.sdk.databinding.SlrMessagingSwipeToCloseHintBinding

/**
 * Delay in milliseconds between attaching the hint and starting its animation.
 */
private const val INITIAL_DELAY = 500L

abstract class MessagingHintView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    abstract fun getHintText(): CharSequence
    abstract fun setPositionOnRoot()
    abstract fun startAnimation(parent: ViewGroup, onAnimationEnd: () -> Unit)
    abstract fun setLottieAnimation()

    protected val binding: SlrMessagingSwipeToCloseHintBinding =
        SlrMessagingSwipeToCloseHintBinding.inflate(LayoutInflater.from(context), this, true)

    fun showHint(parent: ViewGroup, onAnimationEnd: () -> Unit) {
        id = View.generateViewId()
        binding.slLabel.text = getHintText()
        setLottieAnimation()
        invisible()
        parent.addView(
            this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Runs only after addView, so that the view already belongs to the parent when it is
        // positioned.
        setPositionOnRoot()
        postDelayed({
            startAnimation(parent, onAnimationEnd)
        }, INITIAL_DELAY)
    }
}
