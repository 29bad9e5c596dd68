/*
 * Shows a top-positioned bubble over the notifications layout and keeps it aligned as
 * notifications arrive. showTooltip builds a padded, raised bubble around inflated content and
 * defines applyPosition. applyPosition runs once when the bubble is shown and again, posted, on
 * every onChildAdded. Tapping the OK button or the content only calls onTooltipCompleted and does
 * not hide anything. The bubble closes only through hideTooltip, which also removes the
 * onChildAdded hook.
 */
package io.melsator.sdk.main.tooltips

import android.animation.Animator
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.views.tooltips.BubbleView
import io.melsator.common.views.tooltips.ViewTooltipHandler
import io.melsator.common.views.tooltips.applyStyles
import io.melsator.common.views.tooltips.runEnterAnimation
import io.melsator.common.views.tooltips.runExitAnimation
import io.melsator.sdk.databinding.SlrNotificationTooltipBinding
import io.melsator.sdk.main.notifications.NotificationsLayout
import io.melsator.sdk.model.notifications.NotificationType

internal class NotificationsViewTooltip(
    internal val view: NotificationsLayout
) : ViewTooltipHandler {

    override val type = PromoTooltipType.NOTIFICATION
    override var onTooltipCompleted: (() -> Unit)? = null

    private var _isTooltipVisible = false

    private var bubbleView: BubbleView? = null

    private fun buildTooltipAnimation(binding: SlrNotificationTooltipBinding): BubbleView.Animation {
        return object : BubbleView.Animation {

            /**
             * The click listeners are attached here, so taps only report completion once the enter
             * animation has been started.
             */
            override fun animateEnter(view: BubbleView) {
                view.runEnterAnimation()

                binding.slrOkBtn.setOnClickListener {
                    onTooltipCompleted?.invoke()
                }
                binding.root.setOnClickListener {
                    onTooltipCompleted?.invoke()
                }
            }

            override fun animateExit(view: BubbleView, animatorListener: Animator.AnimatorListener) {
                view.runExitAnimation(animatorListener)
            }
        }
    }

    override fun isTooltipVisible(): Boolean = _isTooltipVisible

    override fun showTooltip(parentView: ConstraintLayout) {
        if (isTooltipVisible()) return
        _isTooltipVisible = true

        val context = view.context
        val padding = 12f.dp

        val bubble = BubbleView(context).apply {
            applyStyles()
            padding(padding, padding, padding, padding)
        }
        val binding = SlrNotificationTooltipBinding.inflate(LayoutInflater.from(context))
        bubble.customView(binding.root)
        bubble.tooltipAnimation(buildTooltipAnimation(binding))
        bubble.position(BubbleView.Position.TOP)
        bubble.elevation = 2f.dp.toFloat()

        bubbleView = bubble

        // Constrains the bubble horizontally to the notifications layout. Vertically it is tied to
        // the parent or to the layout, as shouldAttachBottomToParent decides, with the layout's
        // own bottom margin. In landscape, when the first item of the first notification entry is
        // a Chat, it also gets a 30dp start margin.
        val applyPosition: (BubbleView) -> Unit = {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            val firstNotification = view.notificationViews.values.firstOrNull()?.first
            if (!context.isScreenPortrait() && firstNotification?.type == NotificationType.Chat) {
                layoutParams.marginStart = 30f.dp
            }
            layoutParams.startToStart = view.id
            layoutParams.endToEnd = view.id

            layoutParams.bottomToBottom =
                if (view.shouldAttachBottomToParent()) ConstraintLayout.LayoutParams.PARENT_ID else view.id
            layoutParams.bottomMargin = view.getTooltipBottomMargin()

            it.invalidate()
            it.requestLayout()
        }
        // Posting delays the repositioning to a later message-loop turn, so it reads the layout
        // after the new child has been added.
        view.onChildAdded = {
            bubble.post {
                applyPosition(bubble)
            }
        }

        // The bubble is passed as its own target because its placement comes entirely from
        // applyPosition.
        bubble.show(
            viewGroup = parentView,
            targetView = bubble,
            applyLayoutParams = applyPosition
        )
    }

    override fun hideTooltip(onAnimationEnd: (() -> Unit)?) {
        if (!isTooltipVisible()) {
            onAnimationEnd?.invoke()
            return
        }
        _isTooltipVisible = false

        // Clearing the hook stops later notifications from repositioning a bubble that is closing.
        view.onChildAdded = null
        bubbleView?.close(onAnimationEnd = onAnimationEnd)
    }

}
