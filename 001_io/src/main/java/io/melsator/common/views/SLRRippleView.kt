/*
 * Shows a pulsing ripple made of two stacked, centered ImageViews that share one size and
 * drawable. repeatRipple and singleRipple set the shared playing flag and post the first pass.
 * triggerRipple runs one grow-and-fade animation per ripple, and the second ripple is offset by a
 * delay so the two pulses alternate. Each repeating pass reschedules itself from its end action
 * while playing is set and the view is attached. stopRipple only clears the flag, so a running
 * animation finishes and only the next pass is skipped.
 */
package io.melsator.common.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.dp
import io.melsator.sdk.R

class SLRRippleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val firstRipple: ImageView
    private val secondRipple: ImageView
    /**
     * Keeps a second start call from overlapping a running one; the start methods set it and
     * stopRipple clears it.
     */
    private var playing = false

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SLRRippleView, 0, 0)

        // Used when the layout gives no slrRippleSize; the drawable falls back to the SDK ripple
        // background in the same way.
        val rippleSizeDefault = 40f.dp
        val rippleSize = ta.getDimensionPixelSize(R.styleable.SLRRippleView_slrRippleSize, rippleSizeDefault)
        val rippleBg = ta.getDrawable(R.styleable.SLRRippleView_slrRippleBg)
            ?: ContextCompat.getDrawable(context, R.drawable.slr_bg_menu_ripple)

        ta.recycle()

        firstRipple = buildRippleView(rippleSize, rippleBg)
        addView(firstRipple)

        secondRipple = buildRippleView(rippleSize, rippleBg)
        addView(secondRipple)
    }

    fun repeatRipple(animDuration: Long = 1300, secondRippleDelay: Long = 450) {
        if (!playing) {
            playing = true

            // Posting waits until after layout, so this view's and the ripples' sizes are non-zero
            // when the scale factors are divided out.
            post {
                triggerRipple(firstRipple, animDuration, 0, secondRippleDelay)
                triggerRipple(secondRipple, animDuration, secondRippleDelay, 0)
            }
        }
    }

    fun stopRipple() {
        playing = false
    }

    fun singleRipple(animDuration: Long = 1500, secondRippleDelay: Long = 600) {
        if (!playing) {
            playing = true

            post {
                triggerRipple(firstRipple, animDuration, 0, 0, false)
                triggerRipple(secondRipple, animDuration, secondRippleDelay, 0, false)
            }

            // By now both passes are already scheduled, so clearing playing does not cut them
            // short; it only lets a later start call run again.
            postDelayed({
                stopRipple()
            }, secondRippleDelay + 100)
        }
    }

    private fun triggerRipple(
        ripple: ImageView, animDuration: Long, startDelay: Long, endDelay: Long = 0, repeat: Boolean = true
    ) {
        // The flag is checked only when a pass is scheduled, not when the delayed runnable fires.
        if (!playing) return
        postDelayed({
            ripple.alpha = 1f
            ripple.animate().setInterpolator(DecelerateInterpolator())
                .scaleY(height.toFloat() / ripple.height)
                .scaleX(width.toFloat() / ripple.width)
                .alpha(0f)
                .setDuration(animDuration)
                .withEndAction {
                    ripple.scaleX = 1f
                    ripple.scaleY = 1f
                    // Scale is reset first so the next pass starts from the small size; a detached
                    // view ends the loop.
                    if (isAttachedToWindow && repeat) {
                        postDelayed({
                            triggerRipple(ripple, animDuration, startDelay, endDelay)
                        }, endDelay)
                    }
                }
                .start()
        }, startDelay)
    }

    private fun buildRippleView(rippleSize: Int, rippleBg: Drawable?): ImageView {
        return ImageView(context).apply {
            val params = LayoutParams(rippleSize, rippleSize)
            params.gravity = Gravity.CENTER
            layoutParams = params
            // Starts invisible so nothing shows until a pass sets alpha to 1.
            setAlpha(0f)
            setImageDrawable(rippleBg)
        }
    }
}
