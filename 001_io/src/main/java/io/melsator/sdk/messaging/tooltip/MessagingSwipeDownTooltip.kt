/*
 * Builds a swipe-down tooltip for `view`, made of a styled bubble and a background frame that are
 * both centred on `view` by ConstraintLayout constraints. The bubble holds a custom layout with a
 * Lottie view and an OK button, and MessagingZoneTooltip builds its animation from those. Zone and
 * dash-line views are handed to that base class unchanged through the getters. Both builders cast
 * layout params to ConstraintLayout.LayoutParams, so parentView must be a ConstraintLayout or a
 * ClassCastException is thrown.
 */
package io.melsator.sdk.messaging.tooltip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import io.melsator.common.extensions.dp
import io.melsator.common.views.tooltips.BubbleView
import io.melsator.common.views.tooltips.applyStyles
import io.melsator.sdk.databinding.SlrMessagingSwipeDownTooltipBinding
import io.melsator.sdk.messaging.common.DashLineView

class MessagingSwipeDownTooltip(
    private val view: View,
    private val zoneView: View?,
    private val dashLineView: DashLineView?
) : MessagingZoneTooltip() {

    override fun getZoneView(): View? = zoneView

    override fun getDashLineView(): DashLineView? = dashLineView

    override fun getBubbleView(parentView: ViewGroup): BubbleView {
        val bubbleView: BubbleView
        bubbleView = BubbleView(view.context)
        val customViewBinding =
            SlrMessagingSwipeDownTooltipBinding.inflate(LayoutInflater.from(bubbleView.context))
        bubbleView.applyStyles()
        // A 12dp value, converted to pixels by the dp extension, used as the bubble's padding on
        // all four sides.
        val swipeDownDirectionMargin = 12f.dp
        bubbleView.apply {
            padding(
                swipeDownDirectionMargin,
                swipeDownDirectionMargin,
                swipeDownDirectionMargin,
                swipeDownDirectionMargin
            )
        }
        val customView = customViewBinding.root
        bubbleView.customView(customView, ConstraintLayout.LayoutParams.MATCH_PARENT)
        val slrLottieView = customViewBinding.slrLottieView
        val slrOkBtn = customViewBinding.slrOkBtn
        // The base class builds the tooltip animation from the Lottie view, the OK button and the
        // custom root view.
        bubbleView.tooltipAnimation(buildTooltipAnimation(slrLottieView, slrOkBtn, customView))
        // The constraints set in the show callback below decide where the bubble goes.
        bubbleView.position(BubbleView.Position.NONE)
        bubbleView.show(parentView, view) {
            this.id = View.generateViewId()
            (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = view.id
                startToStart = view.id
                bottomToBottom = view.id
                endToEnd = view.id
                width = 252f.dp
                height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            }
            // Invalidating and requesting layout makes the changed params take effect.
            this.postInvalidate()
            this.requestLayout()
            // A tap anywhere on the bubble closes the tooltip.
            bubbleView.setOnClickListener {
                dismissTooltip()
            }
        }
        return bubbleView
    }

    override fun getBackGroundView(parentView: ViewGroup): View {
        val backgroundView = FrameLayout(view.context)
        backgroundView.id = View.generateViewId()
        parentView.addView(
            backgroundView,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // The frame is constrained like the bubble, so it sits centred on `view`, with
        // MATCH_PARENT height and WRAP_CONTENT width.
        backgroundView.layoutParams = (backgroundView.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToTop = view.id
            bottomToBottom = view.id
            startToStart = view.id
            endToEnd = view.id
            width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            height = ConstraintLayout.LayoutParams.MATCH_PARENT
        }
        // Invalidating and requesting layout makes the reassigned params take effect.
        backgroundView.postInvalidate()
        backgroundView.requestLayout()
        return backgroundView
    }
}
