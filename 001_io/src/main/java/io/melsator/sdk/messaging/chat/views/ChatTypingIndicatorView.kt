/*
 * Draws a row of three dots and cycles through them, telling one dot at a time to start its own
 * animation. drawDots rebuilds the children and restarts the loop, which runs as a coroutine in
 * the lifecycle scope of the view tree's owner. Attach and detach start and cancel that loop.
 */
package io.melsator.sdk.messaging.chat.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import io.melsator.common.extensions.dp
import io.melsator.sdk.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val NUM_OF_DOTS: Int = 3

/** Shows [NUM_OF_DOTS] dots with animation inside. */
class ChatTypingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val dotHorizontalSpacing = 4f.dp
    private val dotSize = 6f.dp
    private val dotMaxCompressRatio: Float = 0.8f

    @ColorInt private var dotColor: Int = Color.GRAY
    @ColorInt private var dotActiveColor: Int = Color.WHITE
    /**
     * Each dot's animation lasts 400 ms while the loop starts a new dot every 300 ms, so
     * consecutive dots overlap by 100 ms.
     */
    private val dotAnimationDuration: Long = 400

    /**
     * Starts at -1 so the first tick lands on dot 0; drawDots does not reset it.
     */
    private var currentIndex = -1
    private var animateJob: Job? = null

    /**
     * Changing this only affects dots created by the next drawDots call.
     */
    var bounceAnimation: Boolean = true

    init {
        clipToPadding = false
        clipChildren = false

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatTypingIndicatorView, 0, 0)
        bounceAnimation = typedArray.getBoolean(R.styleable.ChatTypingIndicatorView_slrBounceAnimation, true)
        drawDots()
        typedArray.recycle()
    }

    private fun stopDotAnimation() {
        animateJob?.cancel()
    }

    private fun startDotAnimation() {
        // Keeps a single running loop, so repeated attach or redraw calls do not stack loops.
        if (animateJob?.isActive == true) return

        animateJob?.cancel()
        // Is null while no owner is reachable up the tree, such as before the view has a parent;
        // then no job is launched and onAttachedToWindow tries again.
        val viewLifecycleOwner = findViewTreeLifecycleOwner()
        animateJob = viewLifecycleOwner?.lifecycleScope?.launch {
            animateInternal()
        }
    }

    private suspend fun animateInternal() {
        while (true) {
            updateCurrentIndex()

            if (childCount > 0) {
                (getChildAt(currentIndex) as DotView).startDotAnimation()
            }

            delay(300)
        }
    }

    private fun updateCurrentIndex() {
        val nextIndex = currentIndex + 1
        // Wraps after the last dot (0, 1, 2, 0, ...), so the index stays within the children added
        // by drawDots.
        currentIndex = if (nextIndex >= NUM_OF_DOTS) 0 else nextIndex
    }

    private fun createDotView(bounceAnimation: Boolean): DotView {
        return DotView(context, bounceAnimation).apply {
            setAnimationTotalDuration(dotAnimationDuration)
            this.setDotFirstColor(dotColor)
            this.setDotSecondColor(dotActiveColor)
            this.setMaxCompressRatio(dotMaxCompressRatio)
        }
    }

    fun drawDots() {
        // Cancels first so the loop cannot reach children that are being removed.
        stopDotAnimation()
        val spacingHalf = dotHorizontalSpacing / 2
        removeAllViews()

        repeat(NUM_OF_DOTS) {
            val dot: DotView = createDotView(bounceAnimation)

            val lp = LayoutParams(dotSize, dotSize)
            lp.gravity = Gravity.CENTER
            // Half the spacing on each side puts a full 4 dp between neighbours and 2 dp at the
            // row's outer ends.
            lp.setMargins(spacingHalf, 0, spacingHalf, 0)
            addView(dot, lp)
        }

        startDotAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view that is not shown (itself or a parent hidden) is attached without starting the loop.
        if (isShown) {
            startDotAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopDotAnimation()
    }
}
