/*
 * A message card inflated from its binding that shows a title, text, an icon and a circular
 * progress indicator. The setters take resource ids, and colors are resolved through
 * ContextCompat. getProgressAnimator resets the indicator to zero and returns an animator that has
 * not been started; it moves the indicator from 0 to 100 over the given duration, and the caller
 * starts it.
 */
package io.melsator.sdk.calls.call.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.melsator.sdk.databinding.SlrWatchPartyMessageViewBinding

internal class WatchPartyMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * With this as the parent, the inflated views are added directly to this frame.
     */
    private val binding = SlrWatchPartyMessageViewBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    fun setTitle(@StringRes res: Int) {
        binding.slTitleTV.setText(res)
    }

    fun setMessage(@StringRes res: Int) {
        binding.slMessageTV.setText(res)
    }

    fun setIcon(@DrawableRes res: Int) {
        binding.slIconIV.setImageResource(res)
    }

    fun setIconMargins(start: Int, top: Int, end: Int, bottom: Int) {
        binding.slIconIV.apply {
            // The cast requires the icon to sit in a ConstraintLayout, otherwise it throws
            // ClassCastException; reassigning layoutParams makes the new margins take effect.
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = start
            layoutParams.topMargin = top
            layoutParams.marginEnd = end
            layoutParams.bottomMargin = bottom
            this.layoutParams = layoutParams
        }
    }

    /**
     * The indicator color fills the progress arc, while setBgColor colors the track behind it.
     */
    fun setProgressColor(@ColorRes res: Int) {
        binding.slrCircleProgress.setIndicatorColor(
            ContextCompat.getColor(context, res),
        )
    }

    fun setBgColor(@ColorRes res: Int) {
        binding.slrCircleProgress.setTrackColor(ContextCompat.getColor(context, res))
    }

    fun getProgressAnimator(animDuration: Long): Animator {
        // Resets to zero first, so a reused view starts empty.
        setProgress(0)
        return ValueAnimator.ofInt(0, 100).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = animDuration
        }.apply {
            addUpdateListener { animation ->
                var progress = animation.animatedValue as Int
                // Values of 99 or more snap to 100, so a frame that lands on 99 still shows a full
                // circle.
                if (progress >= 99) {
                    progress = 100
                }
                // Progress is applied only when it increases: 40 after 55 is ignored, so the
                // indicator never moves backwards or repeats the same value.
                if (binding.slrCircleProgress.progress < progress) {
                    setProgress(progress)
                }
            }
        }
    }

    private fun setProgress(value: Int) {
        binding.slrCircleProgress.progress = value
    }
}
