/*
 * Builds a tooltip by inflating an outer layout that holds a BubbleView and a row of dots, then
 * inflating the content layout (Lottie view, title, description, OK button) separately and handing
 * it to the bubble as its custom view. XML attributes set the text, animation, arrow size, bubble
 * position and dot count once, at construction. setDots rebuilds the dot row, and setting
 * currentItem recolours it so the dot at that index takes the themed colour. reset clears the
 * constraint anchors and arrow offsets, and setBubbleViewPosition then places the arrow for the
 * given side.
 */
package io.melsator.common.views.tooltips

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.view.minified.Side
import io.melsator.sdk.databinding.SlrTooltipProgressBinding
import io.melsator.sdk.databinding.SlrTooltipViewBinding

internal class ToolTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Binding of the outer layout; the content views below come from a separate binding, so they
     * are exposed as their own fields.
     */
    val binding: SlrTooltipProgressBinding

    val lottie: LottieAnimationView
    val title: AppCompatTextView
    val description: AppCompatTextView
    val okBtn: AppCompatButton
    val bubbleView: BubbleView

    /**
     * Dot views in display order, so a list index matches currentItem; only setDots clears and
     * refills this list.
     */
    private val dots = mutableListOf<ImageView>()
    private val dotsColor = ContextCompat.getColor(context, R.color.slr_white)
    /**
     * Resolved from the theme attribute, falling back to slr_blue when the theme does not define
     * it.
     */
    private val selectedDotColor = ContextCompat.getColor(
        context,
        context.resoleAttributeResId(
            R.attr.slrOverlayTooltipBackgroundColor,
            R.color.slr_blue
        )
    )
    private var dotsSize: Int = 8f.dp
    private var dotsSpacing = 2f.dp
    /**
     * Half the dot size gives fully round dots, for example an 8dp dot gets a 4dp corner radius.
     */
    private var dotsCornerRadius = dotsSize / 2f
    /**
     * The setter recolours the existing dots at once; a value outside 0 until dots.size leaves
     * every dot in the unselected colour.
     */
    var currentItem: Int = 0
        set(value) {
            field = value
            refreshDotsColors()
        }


    init {
        // The layout must be attached to this view before bind, because bind looks up the children
        // of this view.
        inflate(context, R.layout.slr_tooltip_progress, this)
        binding = SlrTooltipProgressBinding.bind(this)

        // attachToParent is false because the content root is passed to the bubble's customView
        // rather than being added here.
        val contentBinding = SlrTooltipViewBinding.inflate(LayoutInflater.from(context), this, false)

        lottie = contentBinding.slrLottieView
        title = contentBinding.slrTitleTV
        description = contentBinding.slrDescriptionTV
        okBtn = contentBinding.slrOkBtn
        bubbleView = binding.slBubbleView

        binding.slBubbleView
            .customView(contentBinding.root, LayoutParams.MATCH_PARENT)

        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.SLRToolTipView, 0, 0
        )

        typedArray?.let {
            it.getString(R.styleable.SLRToolTipView_slrAnimation)?.let { animation ->
                contentBinding.slrLottieView.setAnimation(animation)
            }

            it.getString(R.styleable.SLRToolTipView_slrTooltipTitle)?.let { title ->
                contentBinding.slrTitleTV.text = title
            }

            it.getString(R.styleable.SLRToolTipView_slrTooltipDescription)?.let { description ->
                contentBinding.slrDescriptionTV.text = description
            }

            // The same arrow-height dimension sets both the height and the width, so the arrow
            // from XML is square.
            val arrowSize = it.resources.getDimensionPixelSize(R.dimen.slr_view_tooltip_arrow_height)

            binding.slBubbleView.arrowHeight(arrowSize)
            binding.slBubbleView.arrowWidth(arrowSize)

            // The attribute stores an ordinal that Position.parse maps back, with NONE as the
            // default.
            binding.slBubbleView.position(
                BubbleView.Position.parse(
                    it.getInt(
                        R.styleable.SLRToolTipView_slrToolTipPosition,
                        BubbleView.Position.NONE.ordinal
                    )
                )
            )

            binding.slBubbleView.arrowHeightPosition = (
                it.getDimensionPixelSize(
                    R.styleable.SLRToolTipView_slrBubbleArrowHeightPosition,
                    0
                )
            )
            // A missing count gives 0, leaving the dot row empty; recycle must come after every
            // read from the array.
            setDots(it.getInt(R.styleable.SLRToolTipView_slrDotsCount,0))
            it.recycle()
        }
    }

    private fun refreshDotsColors() {
        for (i in 0 until dots.size) {
            val view= dots[i]
            // The cast relies on setDots having given every dot this drawable type.
            val drawable = view.background as DotsGradientDrawable
            if (i == currentItem) {
                drawable.setColor(selectedDotColor)
            } else {
                drawable.setColor(dotsColor)
            }
            // The background is reassigned and the view invalidated so the new colour is drawn.
            view.background = drawable
            view.invalidate()
        }
    }


    /**
     * Clears the old dots, then adds one ImageView per count, each wrapped in its own FrameLayout
     * so its margins apply. Each colour is chosen from currentItem at the time of the call.
     */
    fun setDots(dotCount:Int){
        dots.clear()

        binding.slDotContainer.removeAllViews()

        for (i in 0 until dotCount){
            val dotContainer          = FrameLayout(context!!)
            val dot                   = ImageView(context!!)

            val dotLayoutParams       = FrameLayout.LayoutParams(dotsSize,dotsSize).apply {
                // The margin goes on both sides, so adjacent dots are 2 × dotsSpacing = 4dp apart.
                setMargins(dotsSpacing,0,dotsSpacing,0)
            }

            dot.layoutParams = dotLayoutParams

            dotContainer.addView(dot)

            val drawable = DotsGradientDrawable().apply {
                cornerRadius = dotsCornerRadius
                val color = if(currentItem == i) selectedDotColor else dotsColor
                setColor(color)
            }
            dot.background   = drawable

            dots.add(dot)
            binding.slDotContainer.addView(dotContainer)
        }
    }


    fun reset() {
        // The cast requires the view to sit in a ConstraintLayout, because it reuses
        // ConstraintLayout.LayoutParams; every start, top, end and bottom anchor is unset so new
        // constraints begin clean.
        layoutParams = (layoutParams as LayoutParams).apply {
            startToStart = LayoutParams.UNSET
            startToEnd = LayoutParams.UNSET
            topToTop = LayoutParams.UNSET
            topToBottom = LayoutParams.UNSET
            endToEnd = LayoutParams.UNSET
            endToStart = LayoutParams.UNSET
            bottomToBottom = LayoutParams.UNSET
            bottomToTop = LayoutParams.UNSET
        }

        bubbleView.apply {
            arrowTargetMargin(0f.dp)
            arrowSourceMargin(0f.dp)
            arrowHeightPosition = 0
        }
    }

    /**
     * Maps the anchor side to the opposite bubble position. TOP and BOTTOM get 90dp arrow margins,
     * while START and END set arrowHeightPosition from a dimension. Any other side only triggers a
     * redraw.
     */
    fun setBubbleViewPosition(side: Side) {
        with(bubbleView) {
            when (side) {
                Side.TOP -> {
                    position(BubbleView.Position.BOTTOM)
                    arrowTargetMargin(90f.dp)
                    arrowSourceMargin(90f.dp)
                }
                Side.BOTTOM -> {
                    position(BubbleView.Position.TOP)
                    arrowTargetMargin(90f.dp)
                    arrowSourceMargin(90f.dp)
                }
                Side.START -> {
                    position(BubbleView.Position.RIGHT)
                    arrowHeightPosition = (
                        resources.getDimension(R.dimen.slr_watch_party_tooltip_arrow_height_position)
                            .toInt()
                    )
                }
                Side.END -> {
                    position(BubbleView.Position.LEFT)
                    arrowHeightPosition = (
                        resources.getDimension(R.dimen.slr_watch_party_tooltip_arrow_height_position)
                            .toInt()
                    )
                }
                else -> { /* no need to handle */ }
            }

            // Rebuilds the bubble shape with the new settings before the invalidate is posted.
            drawBubble()
            postInvalidate()
        }
    }

    /**
     * Records the last colour passed to setColor in currentColor, which can be read but not set
     * from outside.
     */
    private class DotsGradientDrawable() : GradientDrawable(){
        var currentColor = 0
            private set

        override fun setColor(argb: Int) {
            super.setColor(argb)
            currentColor = argb
        }
    }
}
