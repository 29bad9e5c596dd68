/*
 * Draws a tooltip-style bubble: a ConstraintLayout that paints a rounded rectangle with a
 * triangular arrow pointing at a target view, and holds one custom child view as its content. show
 * adds it to a parent and waits for the first pre-draw, when its size is known. It then takes the
 * target's center, builds the bubble Path and plays the enter animation. The Path is cached and
 * rebuilt only by onSizeChanged, proceedSetupTargetView and the public drawBubble(); onDraw just
 * fills it and, if a border was set, strokes it. close either fades out through the pluggable
 * Animation first or detaches at once.
 */
package io.melsator.common.views.tooltips

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import io.melsator.common.extensions.gone
import io.melsator.sdk.R

open class BubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle)
{
    /**
     * Cached outline, null until the first rebuild; onDraw paints nothing while it is null.
     */
    private var bubblePath: Path? = null
    private val bubblePaint: Paint
    /**
     * Set only by border; while null no outline stroke is drawn.
     */
    private var borderPaint: Paint? = null
    /**
     * Side of the target the bubble sits on; the arrow goes on the opposite edge. The init block
     * replaces this with NONE when the XML attribute is missing, and NONE draws no arrow.
     */
    protected var position = Position.BOTTOM
    private var tooltipAnimation: Animation = FadeAnimation()
    private var corner = 30
    /**
     * Arrow anchor in the parent's coordinates; null until a target is set or drawBubble falls
     * back to this view's own position.
     */
    protected var viewCenterX: Int? = null
    protected var viewCenterY: Int? = null
    /**
     * Half the arrow's base: the base spans arrowWidth on each side of its center.
     */
    protected var arrowWidth = 15
    /**
     * Arrow length, and also the inset of the rectangle on every side, so room for the arrow is
     * reserved for every position.
     */
    protected var arrowHeight = 15
    protected var color = Color.WHITE
    var arrowWidthPosition: Int = 0
    var arrowHeightPosition: Int = 0
    /**
     * Offsets of the arrow base (source) and tip (target); added to x for TOP/BOTTOM, subtracted
     * from y for LEFT/RIGHT.
     */
    private var arrowSourceMargin = 0
    private var arrowTargetMargin = 0

    init
    {
        id = R.id.slBubbleView
        val arr = context.obtainStyledAttributes(attrs, R.styleable.SLRBubbleView, 0, 0)
        position = Position.parse(arr.getInt(R.styleable.SLRBubbleView_slrBubblePosition, Position.NONE.ordinal))
        arrowWidthPosition = arr.getDimensionPixelSize(R.styleable.SLRBubbleView_slrArrowWidthPosition, 0)
        arrowHeightPosition = arr.getDimensionPixelSize(R.styleable.SLRBubbleView_slrArrowHeightPosition, 0)
        arr.getColorStateList(R.styleable.SLRBubbleView_slrBubbleColor)?.let {
            color = it.defaultColor
        }
        // Defaults to 30 px; drawBubble uses half of it as the extent of each corner curve.
        corner = arr.getDimensionPixelSize(R.styleable.SLRBubbleView_slrCornerRadius, 30)
        arr.recycle()

        // ViewGroups skip onDraw by default; this enables it so the bubble is painted beneath the
        // children.
        setWillNotDraw(false)
        bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bubblePaint.color = color
        bubblePaint.style = Paint.Style.FILL
        borderPaint = null
        setLayerType(View.LAYER_TYPE_SOFTWARE, bubblePaint)
    }

    /**
     * Builds the outline clockwise from the top-left: top, right, bottom, left, with quadratic
     * corner curves and the arrow inserted into the edge facing the target. Example: 200x100 view,
     * arrowHeight 15, arrowWidth 15, corner 30, anchor x 120, own x 50, BOTTOM: the rectangle
     * spans 15..185 by 15..85 and curves extend 15 px. startArrowX is 70, so the base runs 55..85
     * at y 15 and the tip sits at (70, 0).
     */
    private fun drawBubble(myRect: RectF, cornerXY: Float): Path
    {
        val path = Path()
        // With no target set yet, the arrow anchor is this view's own x/y, with x offset by
        // arrowWidthPosition. arrowHeightPosition is applied when the side arrows are drawn.
        if (viewCenterX == null || viewCenterY == null)
        {
            viewCenterX = this.x.toInt() + arrowWidthPosition
            viewCenterY = this.y.toInt()
        }

        val left = myRect.left + arrowHeight
        val top = myRect.top + arrowHeight
        val right = myRect.right - arrowHeight
        val bottom = myRect.bottom - arrowHeight
        // Anchor converted to this view's local coordinates.
        val startArrowX = viewCenterX!! - x
        val startArrowY = viewCenterY!! - y

        val arrowSource = if (listOf(Position.TOP, Position.BOTTOM).contains(position))
            startArrowX + arrowSourceMargin
        else startArrowX

        val arrowTarget = if (listOf(Position.TOP, Position.BOTTOM).contains(position))
            startArrowX + arrowTargetMargin
        else startArrowX

        // Only LEFT/RIGHT use these Y values; both are later shifted by arrowHeightPosition.
        val arrowSourceY = if (listOf(Position.RIGHT, Position.LEFT).contains(position))
            startArrowY - arrowSourceMargin
        else bottom / 2f

        val arrowTargetY = if (listOf(Position.RIGHT, Position.LEFT).contains(position))
            startArrowY - arrowTargetMargin
        else bottom / 2f

        val corner = cornerXY / 2

        path.moveTo(left + corner, top)

        // Bubble below the target: the arrow rises from the top edge to the outer bound
        // myRect.top.
        if (position == Position.BOTTOM)
        {
            path.lineTo(arrowSource - arrowWidth, top)
            path.lineTo(arrowTarget, top - arrowHeight)
            path.lineTo(arrowSource + arrowWidth, top)
        }

        path.lineTo(right - corner, top)
        path.quadTo(right, top, right, top + corner)

        // Bubble left of the target: the arrow leaves the right edge and reaches myRect.right.
        if (position == Position.LEFT)
        {
            path.lineTo(right, arrowSourceY - arrowWidth + arrowHeightPosition)
            path.lineTo(myRect.right, arrowTargetY + arrowHeightPosition)
            path.lineTo(right, arrowSourceY + arrowWidth + arrowHeightPosition)
        }

        path.lineTo(right, bottom - corner)
        path.quadTo(right, bottom, right - corner, bottom)


        // Bubble above the target: the arrow drops from the bottom edge to myRect.bottom.
        if (position == Position.TOP)
        {
            path.lineTo(arrowSource + arrowWidth, bottom)
            path.lineTo(arrowTarget, myRect.bottom)
            path.lineTo(arrowSource - arrowWidth, bottom)
        }

        path.lineTo(left + corner, bottom)
        path.quadTo(left, bottom, left, bottom - corner)


        // Bubble right of the target: the arrow points out to myRect.left.
        if (position == Position.RIGHT)
        {
            path.lineTo(left, arrowSourceY + arrowWidth + arrowHeightPosition)
            path.lineTo(myRect.left, arrowTargetY + arrowHeightPosition)
            path.lineTo(left, arrowSourceY - arrowWidth + arrowHeightPosition)
        }

        path.lineTo(left, top + corner)
        path.quadTo(left, top, left + corner, top)
        path.close()

        return path
    }

    /**
     * The target center comes from its left/top/right/bottom, which are in its parent's
     * coordinates. The path is rebuilt for the current size, but nothing is invalidated here.
     */
    internal fun proceedSetupTargetView(targetView: View)
    {
        this.viewCenterX = ((targetView.left + targetView.right) / 2)

        this.viewCenterY = ((targetView.top + targetView.bottom) / 2)

        this.bubblePath = drawBubble(getRectFForBubble(), this.corner.toFloat())
    }

    private fun getRectFForBubble() = RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())

    private fun remove(onAnimationEnd: () -> Unit)
    {
        startExitAnimation(onAnimEnd = {
            removeNow()
            onAnimationEnd()
        })
    }

    /**
     * Hides the view at once, while removeView itself runs later from the message queue. Without a
     * parent nothing happens.
     */
    private fun removeNow()
    {
        this.parent?.let {
            val parent = it as ViewGroup
            gone()
            post {
                parent.removeView(this)
            }
        }
    }

    private fun startExitAnimation(onAnimEnd: () -> Unit)
    {
        this.tooltipAnimation.animateExit(this, object : AnimatorListenerAdapter()
        {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                onAnimEnd()
            }
        })
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int)
    {
        super.onSizeChanged(width, height, oldw, oldh)
        this.bubblePath = drawBubble(getRectFForBubble(), corner.toFloat())
    }

    /**
     * Fill first, then stroke the same path, so the border lies on top of the fill.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bubblePath?.let {
            canvas.drawPath(it, this.bubblePaint)
            borderPaint?.let { paint ->
                canvas.drawPath(it, paint)
            }
        }
    }

    /**
     * applyLayoutParams runs now, so the first layout pass uses it, and runs again in the pre-draw
     * callback before the target setup.
     */
    fun show(viewGroup: ViewGroup, targetView: View, applyLayoutParams: BubbleView.() -> Unit)
    {
        viewGroup.addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        applyLayoutParams()
        // The listener removes itself after one call, so setup and the enter animation happen once
        // per show.
        OneShotPreDrawListener.add(this) {
            applyLayoutParams()
            // after this the view has its correct size
            proceedSetupTargetView(targetView)
            startEnterAnimation()
        }
    }

    fun setTargetView(targetView: View)
    {
        proceedSetupTargetView(targetView)
        invalidate()
    }

    /**
     * Moves only the horizontal anchor; viewCenterY keeps its previous or fallback value.
     */
    fun setTargetXView(targetViewX: Int)
    {
        viewCenterX = targetViewX
        drawBubble()
    }

    fun drawBubble()
    {
        this.bubblePath = drawBubble(getRectFForBubble(), corner.toFloat())
        invalidate()
    }

    /**
     * With a callback: exit animation, then removal, then the callback. Without one: removed
     * immediately, no animation.
     */
    fun close(onAnimationEnd: (() -> Unit)? = null)
    {
        onAnimationEnd?.let {
            remove { it() }
        } ?: removeNow()
    }

    fun startEnterAnimation()
    {
        this.tooltipAnimation.animateEnter(this)
    }

    var childView: View? = null

    /**
     * Replaces the previous content child, so at most one child added here stays attached.
     */
    fun customView(customView: View, width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT)
    {
        this.removeView(this.childView)
        this.childView = customView
        addView(customView, width, height)

    }

    fun updateCustomView(onView: View.() -> Unit)
    {
        this.childView?.let {
            onView(it)
        }
    }

    enum class Position
    {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        NONE;

        companion object
        {
            // Maps an integer by ordinal, as stored in the XML attribute; any other value gives
            // NONE.
            fun parse(value: Int) = when (value)
            {
                LEFT.ordinal -> LEFT
                RIGHT.ordinal -> RIGHT
                TOP.ordinal -> TOP
                BOTTOM.ordinal -> BOTTOM
                else -> NONE
            }
        }
    }

    // region Publics

    fun color(color: Int)
    {
        this.color = color
        bubblePaint.color = color
        postInvalidate()
    }

    /**
     * Stores the side and repaints. As with the arrow, margin and corner setters below, the drawn
     * shape changes only once the path is rebuilt by drawBubble(), setTargetView or a size change.
     */
    fun position(position: Position)
    {
        if (this.position == position)
            return

        this.position = position
        postInvalidate()
    }

    fun padding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0)
    {
        setPadding(left, top, right, bottom)
        postInvalidate()
    }

    fun arrowHeight(arrowHeight: Int)
    {
        this.arrowHeight = arrowHeight

        postInvalidate()
    }

    fun arrowWidth(arrowWidth: Int)
    {
        this.arrowWidth = arrowWidth

        postInvalidate()
    }

    fun arrowSourceMargin(arrowSourceMargin: Int)
    {
        this.arrowSourceMargin = arrowSourceMargin

        postInvalidate()
    }

    fun arrowTargetMargin(arrowTargetMargin: Int)
    {
        this.arrowTargetMargin = arrowTargetMargin

        postInvalidate()
    }

    fun corner(corner: Int)
    {
        // Negative values are clamped to 0, which gives square corners.
        this.corner = if (corner < 0) 0 else corner

        postInvalidate()
    }

    fun tooltipAnimation(tooltipAnimation: Animation)
    {
        this.tooltipAnimation = tooltipAnimation
    }

    /**
     * Does not invalidate; the border appears on the next draw.
     */
    fun border(color: Int, width: Float)
    {
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        borderPaint?.color = color
        borderPaint?.style = Paint.Style.STROKE
        borderPaint?.strokeWidth = width
    }

    // endregion Publics

    class FadeAnimation : Animation
    {
        // Fade length in milliseconds, shared by enter and exit.
        private var fadeDuration = 400L

        override fun animateEnter(view: BubbleView)
        {
            // Starting from 0 makes every enter a full fade, whatever alpha the view had.
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(fadeDuration)
        }

        override fun animateExit(view: BubbleView, animatorListener: Animator.AnimatorListener) {
            // The listener's onAnimationEnd is what lets close detach the view after the fade.
            view.animate().alpha(0f).setDuration(fadeDuration).setListener(animatorListener)
        }
    }

    /**
     * Strategy for showing and hiding; animateExit must report completion through the listener, or
     * a close with a callback never removes the view.
     */
    interface Animation
    {
        fun animateEnter(view: BubbleView)
        fun animateExit(view: BubbleView, animatorListener: Animator.AnimatorListener)
    }
}
