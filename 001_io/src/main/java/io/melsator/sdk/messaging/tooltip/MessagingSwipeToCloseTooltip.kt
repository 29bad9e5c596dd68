package io.melsator.sdk.messaging.tooltip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.dp
import io.melsator.common.views.tooltips.BubbleView
import io.melsator.common.views.tooltips.applyStyles
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.databinding.SlrMessagingSwipeTooltipBinding
import io.melsator.sdk.messaging.common.DashLineView

/**
 * Landscape tooltip that shows how to swipe the chat closed: a bubble centred on view over the
 * blinking swipe zone. With the overlay at the end side the swipe goes the other way, so the
 * animation is mirrored.
 */
class MessagingSwipeToCloseTooltip(
    private val view: View,
    private val zoneView: View?,
    private val dashLineView: DashLineView?,
    private val landscapeMode: SLRAppHost.OverlayLandscapeMode?,
) : MessagingZoneTooltip() {

    override fun getZoneView(): View? = zoneView

    override fun getDashLineView(): DashLineView? = dashLineView

    override fun getBubbleView(parentView: ViewGroup): BubbleView {
        val bubbleView = BubbleView(view.context)
        val customViewBinding =
            SlrMessagingSwipeTooltipBinding.inflate(LayoutInflater.from(bubbleView.context))
        bubbleView.applyStyles()
        val margin = 12f.dp
        bubbleView.padding(margin, margin, margin, margin)
        val customView = customViewBinding.root
        bubbleView.customView(customView, ConstraintLayout.LayoutParams.MATCH_PARENT)
        val slrLottieView = customViewBinding.slrLottieView
        if (landscapeMode == SLRAppHost.OverlayLandscapeMode.END) {
            slrLottieView.scaleX = -1f
        }
        bubbleView.tooltipAnimation(buildTooltipAnimation(slrLottieView, customViewBinding.slrOkBtn, customView))
        bubbleView.position(BubbleView.Position.NONE)
        // parentView must be a ConstraintLayout: the bubble is pinned on all four sides to view.
        bubbleView.show(parentView, view) {
            id = View.generateViewId()
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = view.id
                startToStart = view.id
                bottomToBottom = view.id
                endToEnd = view.id
                width = 252f.dp
                height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            }
            postInvalidate()
            requestLayout()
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
        backgroundView.layoutParams = (backgroundView.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToTop = view.id
            bottomToBottom = view.id
            startToStart = view.id
            endToEnd = view.id
            width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            height = ConstraintLayout.LayoutParams.MATCH_PARENT
        }
        backgroundView.postInvalidate()
        backgroundView.requestLayout()
        return backgroundView
    }
}
