/*
 * Drives a zone-highlighting tooltip that appears only in landscape: showing it reveals the zone
 * and its dash line, starts a blink that reposts itself every 100 ms, and asks subclasses to build
 * the background and bubble inside the given parent. _isTooltipVisible guards against a second
 * show or dismiss, and parentView and onDismiss are kept from showTooltip for dismissTooltip.
 * Dismissal, wired to clicks by buildTooltipAnimation, stops the blink, closes the bubble, removes
 * the background view and fires the callback.
 */
package io.melsator.sdk.messaging.tooltip

import android.animation.Animator
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils

import com.airbnb.lottie.LottieAnimationView

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visible
import io.melsator.common.views.tooltips.BubbleView
import io.melsator.common.views.tooltips.runExitAnimation
import io.melsator.sdk.R
import io.melsator.sdk.games.question.view.colorByAttribute
import io.melsator.sdk.messaging.common.DashLineView

abstract class MessagingZoneTooltip {

    /**
     * Zone fill opacity as a percent; blinkRunnable moves it by stepOpacity on each tick, and
     * setSwipeZoneColor turns it into an alpha.
     */
    protected var opacity = 60f
    protected var stepOpacity = 5f
    protected var bubbleView: BubbleView? = null
    protected var backgroundView: View? = null
    protected var _isTooltipVisible: Boolean = false
    protected var parentView: ConstraintLayout? = null
    protected var onDismiss: (() -> Unit)? = null

    protected abstract fun getZoneView(): View?
    protected abstract fun getDashLineView(): DashLineView?

    abstract fun getBackGroundView(parentView: ViewGroup): View
    abstract fun getBubbleView(parentView: ViewGroup): BubbleView

    open fun showTooltip(
        parentView: ConstraintLayout,
        onDismiss: (() -> Unit)
    ): MessagingZoneTooltip {
        // Returns at once in portrait, and a second call while visible keeps the first parent and
        // callback.
        if (parentView.context.isScreenPortrait() || _isTooltipVisible) {
            return this
        }
        this.parentView = parentView
        this.onDismiss = onDismiss
        _isTooltipVisible = true
        showZone()
        this.backgroundView = getBackGroundView(parentView)
        this.bubbleView = getBubbleView(parentView)

        return this
    }

    // Pulses the zone background opacity back and forth between 0 and 60
    protected val blinkRunnable = Runnable {
        getZoneView()?.setSwipeZoneColor(opacity)
        opacity += stepOpacity
        // The step flips only after the value has passed a bound: 60 is applied, becomes 65, then
        // the step turns to -5.
        if (opacity < 0) {
            stepOpacity = 5f
        } else if (opacity > 60) {
            stepOpacity = -5f
        }
        // Reposts itself, so the loop runs until stopZone removes the callback from the zone view.
        getZoneView()?.let { startAnimationBlink(it) }
    }

    protected fun startAnimationBlink(view: View) {
        val delay = 100L
        view.postDelayed(blinkRunnable, delay)
    }

    protected fun showZone() {
        getZoneView()?.also {
            it.visibility = View.VISIBLE
            startAnimationBlink(it)
        }
        getDashLineView()?.also {
            it.visibility = View.VISIBLE
            it.start()
        }
    }

    protected fun View.setSwipeZoneColor(opacity: Float) {
        fun isValidValue(value: Float) = value in 0f..255f
        if (!isValidValue(opacity)) return

        // The percent is scaled to an 8-bit alpha, e.g. 60 / 100 * 255 = 153.
        val color = ColorUtils.setAlphaComponent(
            context.colorByAttribute(
                R.attr.slrChatSwipeZoneBackgroundColor, R.color.slr_blue50
            ),
            (opacity / 100 * 255).toInt()
        )
        setBackgroundColor(color)
    }

    open fun show() {
        backgroundView?.visible()
        bubbleView?.visible()
        _isTooltipVisible = true
    }

    /**
     * Only toggles visibility and leaves the blink running; with the flag cleared, dismissTooltip
     * returns early until show is called.
     */
    open fun hide() {
        backgroundView?.gone()
        bubbleView?.gone()
        _isTooltipVisible = false
    }

    protected fun stopZone() {
        getZoneView()?.also {
            it.visibility = View.GONE
            it.removeCallbacks(blinkRunnable)
        }
        getDashLineView()?.also {
            it.visibility = View.GONE
            it.stop()
        }
    }

    protected fun dismissTooltip() {
        if (!_isTooltipVisible) {
            return
        }

        // Cleared first so any later call, such as a second click, stops at the guard above.
        _isTooltipVisible = false

        stopZone()
        bubbleView?.close()

        val view = backgroundView
        val parent = parentView

        if (view != null && parent != null) {
            parent.removeView(view)
        }

        onDismiss?.invoke()
    }

    protected fun buildTooltipAnimation(
        lottie: LottieAnimationView,
        okButton: AppCompatButton,
        root: View
    ): BubbleView.Animation {
        return object : BubbleView.Animation {
            override fun animateEnter(view: BubbleView) {
                view.setAlpha(0f)
                view.animate()
                    .alpha(1f)
                    .translationY(30f.dp.toFloat())
                    .setDuration(1000)
                    .start()

                // Both the root and the OK button dismiss, and these listeners are set only when
                // the enter animation runs.
                listOf(root, okButton).forEach {
                    it.setOnClickListener {
                        dismissTooltip()
                    }
                }
            }
            override fun animateExit(
                view: BubbleView,
                animatorListener: Animator.AnimatorListener
            ) {
                // Lottie is paused before the given listener is handed to runExitAnimation.
                lottie.pauseAnimation()
                view.runExitAnimation(animatorListener)
            }
        }
    }
}
