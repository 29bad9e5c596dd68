/*
 * Places tooltips over a watch-party view: portrait tooltips inside a WatchPartyView, and
 * landscape tooltips next to the contacts container of a WatchPartyMinifiedView. setup must supply
 * the parent first. showPortrait and showLandscape then build one tooltip view, either from a
 * host-supplied TooltipHandler or from built-in layouts, add it to the parent, constrain it and
 * animate it in. A tap on a tooltip detaches it and reports completion through Listener. The
 * parent's swipe and drag callbacks hide, re-show or rebuild the landscape tooltip, and the flags
 * they set block new landscape tooltips while contacts animate or are hidden.
 */
package io.melsator.sdk.calls.call.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visible
import io.melsator.common.views.tooltips.BubbleView
import io.melsator.common.views.tooltips.ToolTipView
import io.melsator.common.views.tooltips.applyStyles
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRAppHost.Tooltip.WatchParty.Landscape
import io.melsator.sdk.SLRAppHost.Tooltip.WatchParty.Portrait
import io.melsator.sdk.calls.call.view.full.WatchPartyView
import io.melsator.sdk.calls.call.view.minified.Side
import io.melsator.sdk.calls.call.view.minified.WatchPartyMinifiedView
import io.melsator.sdk.databinding.SlrWatchPartyDragTooltipBinding
import io.melsator.sdk.databinding.SlrWatchPartyMinimizeTooltipBinding
import io.melsator.sdk.databinding.SlrWatchPartyRotateTooltipBinding
import io.melsator.sdk.databinding.SlrWatchPartySwipeTooltipBinding
import io.melsator.sdk.databinding.SlrWatchPartyTapTooltipBinding
import io.melsator.sdk.model.analytics.InteractionActionType

/**
 * getScreenSize is used only as a fallback for the bubble arrow position. getTooltipHandler is
 * asked for a view before any built-in layout is inflated, and the built-in layout is used when
 * either the handler or its view is null.
 */
internal class WatchPartyTooltipHandler(
    private val getScreenSize: () -> Pair<Int, Int>,
    private val getTooltipHandler: (SLRAppHost.Tooltip) -> SLRAppHost.TooltipHandler?,
    internal val listener: Listener
) {

    /* Main view to build current tooltips. */
    private var wpView: WatchPartyBaseView? = null

    /* Current tooltip landscape view. Prepared once and reused later. */
    private var landscapeView: View? = null

    /* Current tooltip portrait view. Prepared once and reused later. */
    internal var portraitView: View? = null

    /* Flag to prevent showing animation if contacts`s UI is still animating. */
    private var isUiAnimationInProgress = false

    /* Flag to prevent showing animation if contacts`s UI is hidden. */
    private var isContactsShown = true

    /* Flag whether the view drag is enabled. */
    private var isViewDragEnabled = true

    /* Keep track of the current landscape tooltip to restore it after the drag animation. */
    private var currentLandScapeTooltip: SLRAppHost.Tooltip.WatchParty.Landscape? = null

    /**
     * Both completion callbacks fire only after the tapped tooltip has been detached; only
     * portrait taps also report onInteraction(TAP).
     */
    interface Listener {
        fun onPortraitCompleted(portrait: SLRAppHost.Tooltip.WatchParty.Portrait)
        fun onLandscapeCompleted(landscape: SLRAppHost.Tooltip.WatchParty.Landscape)
        fun onInteraction(actionType: InteractionActionType)
    }

    /* Logic to just draw a prepared portrait tooltip to the [wpView]. */
    private fun showPortraitTooltip(tooltip: SLRAppHost.Tooltip.WatchParty.Portrait) {
        // The local copy lets the smart cast hold. Portrait tooltips are drawn only in the full
        // view, so this does nothing while a minified view is the parent.
        val wpView = wpView
        if (wpView == null
            || wpView !is WatchPartyView
        ) return
        // An attached portrait view wins: a later call, even with another tooltip, keeps the old
        // view until removePortraitTooltip clears the field.
        if (portraitView == null) {
            // A tap detaches the view at once, without the hide animation used for landscape
            // tooltips, then reports completion before the TAP interaction.
            val view = buildPortraitView(
                context = wpView.context,
                portrait = tooltip,
                onTap = { portrait ->
                    removePortraitTooltip()
                    listener.onPortraitCompleted(portrait)
                    listener.onInteraction(
                        InteractionActionType.TAP
                    )
                }
            )
            // Only built-in bubbles get a fixed width here, 292 dp-scaled for MINIMIZE and 332 for
            // ROTATE; host views keep their own layout params.
            if (view is BubbleView) {
                view.layoutParams = ConstraintLayout.LayoutParams(
                    if (tooltip == SLRAppHost.Tooltip.WatchParty.Portrait.MINIMIZE) {
                        292F.dp
                    } else {
                        332F.dp
                    },
                    WRAP_CONTENT
                )
            }
            wpView.addView(view)
            // Only ROTATE is centred vertically; MINIMIZE hangs from the top of the parent.
            val isCenterAlignment = tooltip == SLRAppHost.Tooltip.WatchParty.Portrait.ROTATE
            setPortraitTooltipPosition(view, isCenterAlignment)
            portraitView = view
        }
    }

    /* Logic to remove prepared portrait tooltip from the [wpView]. */
    internal fun removePortraitTooltip() {
        // Returns early when nothing is attached, so repeated calls do nothing.
        val portraitView = portraitView ?: return
        wpView?.removeView(portraitView)
        // this. is needed because the local val shadows the property; clearing it lets the next
        // show call build a new view.
        this.portraitView = null
    }

    /* Logic to remove prepared landscape tooltip from the [wpView]. */
    internal fun removeLandscapeTooltip() {
        val landscapeView = landscapeView ?: return
        wpView?.removeView(landscapeView)
        this.landscapeView = null
    }

    /* Logic to just draw a prepared landscape tooltip to the [wpView]. */
    private fun showLandscapeTooltip(tooltip: SLRAppHost.Tooltip.WatchParty.Landscape) {
        val wpView = wpView
        if (wpView == null
            || wpView !is WatchPartyMinifiedView
        ) return
        // An attached landscape view blocks rebuilding. onDragAnimationStarted removes it so that
        // the end of the drag can build it again for the new side.
        if (landscapeView == null) {
            // currentLandScapeTooltip is cleared first, so a drag that ends during the 300 ms hide
            // does not rebuild the tooltip. Removal and onLandscapeCompleted wait for the
            // animation end.
            val view = buildLandscapeView(wpView, tooltip) { landscape ->
                currentLandScapeTooltip = null
                landscapeView?.hideTooltipAnimation(onEnd = {
                    removeLandscapeTooltip()
                    listener.onLandscapeCompleted(landscape)
                })
            }
            // Built-in landscape tooltips get a fixed 440 dp-scaled width; host views are left as
            // they are.
            if (view is ToolTipView) {
                view.layoutParams = ConstraintLayout.LayoutParams(440F.dp, WRAP_CONTENT)
            }
            wpView.addView(view)
            setLandscapeTooltipPosition(view)
            landscapeView = view
        }
    }

    /* Logic to build a prepared landscape view. */
    private fun buildLandscapeView(
        parentView: WatchPartyMinifiedView,
        landscape: SLRAppHost.Tooltip.WatchParty.Landscape,
        onTap: (SLRAppHost.Tooltip.WatchParty.Landscape) -> Unit
    ): View {
        // The host receives the minified view's side as a Position, and the lambda it gets runs
        // the same onTap as the built-in buttons.
        val provided = getTooltipHandler(SLRAppHost.Tooltip.WatchParty(landscape))?.getView(
            when (parentView.side) {
                Side.START -> SLRAppHost.TooltipHandler.Position.START
                Side.TOP -> SLRAppHost.TooltipHandler.Position.TOP
                Side.END -> SLRAppHost.TooltipHandler.Position.END
                Side.BOTTOM -> SLRAppHost.TooltipHandler.Position.BOTTOM
            }
        ) { onTap(landscape) }
        if (provided != null) {
            return provided
        }

        val context = parentView.context
        // This when is exhaustive, so Landscape has exactly these three values. Each layout gets
        // the full dot row and highlights its own index: 0, 1 or 2.
        val view: ToolTipView = when (landscape) {
            Landscape.TAP -> SlrWatchPartyTapTooltipBinding.inflate(
                LayoutInflater.from(context)
            ).root.apply {
                setDots(getLandscapeTooltipsCount())
                currentItem = 0
            }

            Landscape.SWIPE -> SlrWatchPartySwipeTooltipBinding.inflate(
                LayoutInflater.from(context)
            ).root.apply {
                setDots(getLandscapeTooltipsCount())
                currentItem = 1
            }

            Landscape.DRAG -> SlrWatchPartyDragTooltipBinding.inflate(
                LayoutInflater.from(context)
            ).root.apply {
                setDots(getLandscapeTooltipsCount())
                currentItem = 2
            }
        }
        // Both the bubble body and the OK button complete the tooltip.
        view.bubbleView.setOnClickListener { onTap(landscape) }
        view.okBtn.setOnClickListener { onTap(landscape) }
        return view
    }

    /* Number of landscape tooltip dots. The drag tooltip is not counted
    * when the view drag is disabled.*/
    private fun getLandscapeTooltipsCount(): Int {
        // With three Landscape values this gives 3 dots, or 2 when drag is disabled. The count is
        // read only at build time, so an attached view keeps its dots.
        var count = SLRAppHost.Tooltip.WatchParty.Landscape.values().size
        if (!isViewDragEnabled) count--
        return count
    }

    /* Logic to build a prepared portrait view. */
    private fun buildPortraitView(
        context: Context,
        portrait: SLRAppHost.Tooltip.WatchParty.Portrait,
        onTap: (SLRAppHost.Tooltip.WatchParty.Portrait) -> Unit
    ): View {
        // ROTATE asks the host for the UNSET position because it is centred, while MINIMIZE is
        // anchored to the top.
        val provided = getTooltipHandler(SLRAppHost.Tooltip.WatchParty(portrait))?.getView(
            when (portrait) {
                Portrait.MINIMIZE -> SLRAppHost.TooltipHandler.Position.TOP
                Portrait.ROTATE -> SLRAppHost.TooltipHandler.Position.UNSET
            }
        ) { onTap(portrait) }
        if (provided != null) {
            return provided
        }

        // Both built-in bubbles use Position.BOTTOM and close from either the bubble or its OK
        // button; only ROTATE sets its arrow width and height to 0.
        return if (portrait == Portrait.ROTATE) {
            BubbleView(context).also { bubbleView ->
                val binding = SlrWatchPartyRotateTooltipBinding.inflate(
                    LayoutInflater.from(context)
                )
                bubbleView.applyStyles()
                bubbleView.arrowHeight(0)
                bubbleView.arrowWidth(0)
                bubbleView.customView(binding.root)
                bubbleView.position(BubbleView.Position.BOTTOM)
                bubbleView.setOnClickListener { onTap(portrait) }
                binding.okBtn.setOnClickListener { onTap(portrait) }
            }
        } else {
            BubbleView(context).also { bubbleView ->
                val binding = SlrWatchPartyMinimizeTooltipBinding.inflate(
                    LayoutInflater.from(context)
                )
                bubbleView.applyStyles()
                bubbleView.customView(binding.root)
                bubbleView.position(BubbleView.Position.BOTTOM)
                bubbleView.setOnClickListener { onTap(portrait) }
                binding.okBtn.setOnClickListener { onTap(portrait) }
            }
        }
    }

    /* Logic to setup portrait view constraints to the [wpView]. */
    private fun setPortraitTooltipPosition(view: View, isCenterAlignment: Boolean = false) {
        val parentContainer = wpView
        if (parentContainer == null
            || parentContainer !is WatchPartyView
        ) return
        val isBubble = view is BubbleView
        (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The top margin is 17 dp-scaled only for a top-anchored built-in bubble; centred
            // tooltips and host views get 0.
            topMargin = if (isCenterAlignment || !isBubble) 0 else 17F.dp
            // Constraining both top and bottom to the parent centres ROTATE; UNSET leaves the
            // others at the top. The start and end constraints centre every portrait tooltip
            // horizontally.
            bottomToBottom = if (isCenterAlignment) PARENT_ID else UNSET
            topToTop = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            view.layoutParams = this
        }
        if (view is BubbleView) {
            // Example: a parent at left 0 with width 1080 puts the arrow at 540. Before the first
            // layout, left and width are 0, so half of the first getScreenSize value is used.
            var center = parentContainer.left + (parentContainer.width / 2)
            if (center <= 0) center = getScreenSize().first / 2
            view.arrowWidthPosition = center
            view.drawBubble()
        }
        // The tooltip grows in after the fixed 500 ms start delay; the visible() call in onEnd
        // repeats what the animation already did at its start.
        view.showTooltipAnimation(onEnd = {
            view.visible()
        })
    }

    /* Logic to setup landscape view constraints to the [wpView]. */
    private fun setLandscapeTooltipPosition(view: View) {
        val wpView = wpView
        if (wpView == null
            || wpView !is WatchPartyMinifiedView
        ) return
        with(view.resources) {
            val slContactsContainer = R.id.slContactsContainer
            val contactsItemSize = wpView.getContactsItemSize()
            val contactsItemPaddings = wpView.getContactsItemPaddings()
            // The vertical space separates a TOP or BOTTOM tooltip from the contacts row, and the
            // horizontal space does the same for START or END. The arrow height moves a built-in
            // bubble up by that much.
            val tooltipVerticalSpace = getDimensionPixelSize(
                R.dimen.slr_watch_party_landscape_tooltip_vertical_space
            )
            val tooltipHorizontalSpace = getDimensionPixelSize(
                R.dimen.slr_watch_party_landscape_tooltip_horizontal_space
            )
            val arrowHeight = getDimensionPixelSize(
                R.dimen.slr_view_tooltip_arrow_height
            )

            val isToolTip = view is ToolTipView
            // Built-in tooltips are reset and given wpView.side before they animate in.
            if (isToolTip) {
                (view as ToolTipView).apply {
                    reset()
                    setBubbleViewPosition(wpView.side)
                }
            }

            // The animation starts before the constraints below are set, but its 500 ms delay and
            // zero alpha keep the view unseen until it is positioned.
            view.showTooltipAnimation(onEnd = {
                view.visible()
            })

            (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                when (wpView.side) {
                    // Example for START with item size 48, start padding 8, horizontal space 12
                    // and arrow height 6: marginStart is 48+8+12 = 68 and marginTop is 8-6 = 2. A
                    // top padding below the arrow height gives a negative margin.
                    Side.START -> {
                        startToStart = slContactsContainer
                        topToTop = slContactsContainer
                        bottomToBottom = slContactsContainer
                        endToEnd = UNSET
                        // With top and bottom constraints, a bias of 0 pins the tooltip to the top
                        // of the container instead of centring it.
                        verticalBias = 0F
                        val marginStart = contactsItemSize +
                                contactsItemPaddings.start +
                                if (isToolTip) tooltipHorizontalSpace else 0
                        val marginTop = if (isToolTip) {
                            contactsItemPaddings.top - arrowHeight //top - arrow
                        } else {
                            contactsItemPaddings.top
                        }
                        setMargins(marginStart, marginTop, 0, 0)
                    }

                    // The tooltip goes below the contacts row. For example, size 48, top padding 8
                    // and vertical space 10 give a marginTop of 66 for a built-in tooltip, or 56
                    // for a host view.
                    Side.TOP -> {
                        startToStart = slContactsContainer
                        topToTop = slContactsContainer
                        endToEnd = UNSET
                        bottomToBottom = UNSET
                        val marginTop = if (isToolTip) {
                            contactsItemSize +
                                    contactsItemPaddings.top +
                                    tooltipVerticalSpace
                        } else {
                            contactsItemSize +
                                    contactsItemPaddings.top
                        }
                        // Built-in tooltips are shifted 30 dp-scaled past the container start.
                        val marginStart = if (isToolTip) (-30F).dp else 0
                        setMargins(marginStart, marginTop, 0, 0)
                    }

                    // Mirror of START, measured from the container end.
                    Side.END -> {
                        endToEnd = slContactsContainer
                        topToTop = slContactsContainer
                        bottomToBottom = slContactsContainer
                        startToStart = UNSET
                        verticalBias = 0F
                        val marginEnd = contactsItemSize +
                                contactsItemPaddings.end +
                                if (isToolTip) tooltipHorizontalSpace else 0
                        val marginTop = if (isToolTip) {
                            contactsItemPaddings.top - arrowHeight //top - arrow
                        } else {
                            contactsItemPaddings.top
                        }
                        setMargins(0, marginTop, marginEnd, 0)
                    }

                    // Mirror of TOP: the tooltip sits above the contacts row, measured upward from
                    // the container bottom.
                    Side.BOTTOM -> {
                        startToStart = slContactsContainer
                        bottomToBottom = slContactsContainer
                        topToTop = UNSET
                        endToEnd = UNSET
                        val marginBottom = if (isToolTip) {
                            contactsItemSize +
                                    contactsItemPaddings.bottom +
                                    tooltipVerticalSpace
                        } else {
                            contactsItemSize +
                                    contactsItemPaddings.bottom
                        }
                        val marginStart = if (isToolTip) (-30F).dp else 0
                        setMargins(marginStart, 0, 0, marginBottom)
                    }
                }
                view.layoutParams = this
            }
        }
    }

    /* Logic to make a soft animation for tooltip as a resource to show it. */
    private fun View.showTooltipAnimation(duration: Long = 500, onEnd: (() -> Unit)? = null) {
        // visible() comes first so that a gone view can animate. The start values match
        // hideTooltip's reset, so a hidden tooltip grows back from the same state.
        visible()
        alpha = 0F
        scaleX = 0.7F
        scaleY = 0.7F
        // Every show waits 500 ms whatever duration is passed, so the default takes 1 s in all.
        animate()
            .scaleX(1F)
            .scaleY(1F)
            .alpha(1F)
            .setDuration(duration)
            .setStartDelay(500)
            .withEndAction {
                onEnd?.invoke()
            }
            .start()
    }

    /* Logic to make a soft animation for tooltip as a resource to hide it. */
    internal fun View.hideTooltipAnimation(duration: Long = 300, onEnd: (() -> Unit)? = null) {
        // There is no start delay; the view stays attached at alpha 0 until onEnd detaches it.
        visible()
        animate()
            .scaleX(0.7F)
            .scaleY(0.7F)
            .alpha(0F)
            .setDuration(duration)
            .withEndAction {
                onEnd?.invoke()
            }
            .start()
    }

    /* Hides the tooltip from UI without animation. */
    private fun hideTooltip(view: View) {
        // ViewPropertyAnimator skips withEndAction on cancel, so a pending onEnd, such as a
        // removal after a tap, does not run.
        view.animate().cancel()
        // After the reset, the view stays attached and visible but at alpha 0 and scale 0.7, ready
        // for showTooltipAnimation.
        view.gone()
        view.scaleX = 0.7F
        view.scaleY = 0.7F
        view.alpha = 0F
        view.visible()
    }

    /* Set the parent view for the tooltips. */
    fun setup(view: WatchPartyBaseView) {
        // This must run before any show call; until then, showLandscape and showPortrait do
        // nothing.
        wpView = view
    }

    /* Shows or hides the landscape tooltip UI. */
    fun showLandscape(landscape: Landscape?) {
        wpView?.let {
            if (landscape != null) {
                // A blocked request is dropped without updating currentLandScapeTooltip, so the
                // end of a swipe or drag does not replay it.
                if (isUiAnimationInProgress ||
                    !isContactsShown
                ) return
                // The tooltip is stored before drawing so that onDragAnimationFinished can rebuild
                // it after a drag has removed the view.
                currentLandScapeTooltip = landscape
                showLandscapeTooltip(landscape)
            } else {
                removeLandscapeTooltip()
            }
        }
    }

    /* Shows or hides the portrait tooltip UI. */
    fun showPortrait(portrait: Portrait?) {
        // Portrait requests ignore the animation and contacts flags.
        wpView?.let {
            if (portrait != null) {
                showPortraitTooltip(portrait)
            } else {
                removePortraitTooltip()
            }
        }
    }

    /* Listen for the view drag state. */
    fun onViewDragEnabled(isEnabled: Boolean) {
        // This affects only the dot count of landscape tooltips built after the call.
        isViewDragEnabled = isEnabled
    }

    /* Listen for the contacts animation. */
    fun onSwipeAnimationStarted() {
        // The flag is set even without a parent. In landscape the tooltip is hidden in place, not
        // removed, so onSwipeAnimationFinished can grow the same view back.
        isUiAnimationInProgress = true
        val context = wpView?.context ?: return
        if (!context.isScreenPortrait()
            && landscapeView != null
        ) {
            hideTooltip(landscapeView!!)
        }
    }

    /* Listen for the contacts animation. */
    fun onSwipeAnimationFinished(isShown: Boolean) {
        isUiAnimationInProgress = false
        // While contacts are hidden, showLandscape refuses new tooltips and the attached one stays
        // at alpha 0.
        isContactsShown = isShown
        val context = wpView?.context ?: return
        val view = landscapeView
        if (!context.isScreenPortrait()
            && isShown
            && view != null
        ) {
            view.showTooltipAnimation(onEnd = {
                view.visible()
            })
        }
    }

    /* Listen for the drag animation. */
    fun onDragAnimationStarted() {
        // Unlike a swipe, a drag removes the landscape view, because its side and constraints are
        // fixed when it is built; currentLandScapeTooltip is kept for the rebuild.
        isUiAnimationInProgress = true
        val context = wpView?.context ?: return
        if (!context.isScreenPortrait()) { /* is landscape */
            if (landscapeView != null) {
                hideTooltip(landscapeView!!)
            }
            removeLandscapeTooltip()
        }
    }

    /* Listen for the drag animation. */
    fun onDragAnimationFinished() {
        isUiAnimationInProgress = false
        val context = wpView?.context ?: return
        // Rebuilding through showLandscapeTooltip picks up the new side. Nothing appears if the
        // tooltip was tapped away or never shown.
        val landScapeTooltip = currentLandScapeTooltip
        if (!context.isScreenPortrait()
            && landScapeTooltip != null
        ) {
            showLandscapeTooltip(landScapeTooltip)
        }
    }

    /* Remove all existing tooltips from parent view if they exist. */
    fun release() {
        // The view fields are cleared here, so hasPreparedTooltips is false afterwards, and a
        // later show call builds fresh views for the new parent.
        landscapeView?.let {
            wpView?.removeView(it)
        }
        portraitView?.let {
            wpView?.removeView(it)
        }
        landscapeView = null
        portraitView = null
        isUiAnimationInProgress = false
        // With isContactsShown false, landscape tooltips stay blocked after release until
        // onSwipeAnimationFinished(true) is called.
        isContactsShown = false
        wpView = null
        currentLandScapeTooltip = null
    }

    /**
     * Host-provided views count here as well as built-in ones.
     */
    val hasPreparedTooltips: Boolean
        get() = portraitView != null || landscapeView != null

}
