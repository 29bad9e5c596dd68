/*
 * A ConstraintLayout that shows overlay entries as a column or row of icon views, each with a
 * separate label view, and animates them in and out relative to a main button. setItems builds or
 * refreshes the rows into parallel lists that stay index-aligned with the MenuItem list. show and
 * hide run staggered property animations whose geometry depends on the orientation read at
 * construction and on the ButtonPosition given to setMenuPosition. isAnimationPlay stays true
 * while a show or hide sequence runs and is cleared from an end action, and hide finishes through
 * hidePropertyAnimator, which makes the view gone after a short delay. Scroll events drive an
 * indicator that appears while a tracked edge item is fully off screen, and
 * saveInstanceState/resetState carry whether the last item was visible.
 */
package io.melsator.sdk.main.menu

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.HorizontalScrollView
import android.widget.Space
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.uiScope
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemMenuLabelBinding
import io.melsator.sdk.databinding.SlrItemMenuSubitemBinding
import io.melsator.sdk.databinding.SlrMenuLayoutBinding
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class MenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's children become children of this view at
     * construction.
     */
    val binding = SlrMenuLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * items, itemViews and labelViews are parallel: items[i] feeds itemViews[i] and labelViews[i].
     * setItems rebuilds everything when the two view lists differ in size.
     */
    private val items: MutableList<MenuItem> = mutableListOf()
    private val itemViews: MutableList<View> = mutableListOf()
    internal val labelViews: MutableList<View> = mutableListOf()
    /**
     * Pixel offset labels start from when shown and move back to when hidden, 8dp converted to
     * pixels.
     */
    internal val labelTranslation = 8f.dp.toFloat()
    private val iconDuration = 600L
    internal val labelDuration = 250L
    /**
     * Read once at construction, so every portrait/landscape branch below follows the orientation
     * the view was created in.
     */
    private val isScreenPortrait = context.isScreenPortrait()
    /**
     * Pending delayed step that makes the view gone. show cancels it so a quick reopen is not
     * hidden by an earlier hide.
     */
    private var hideViewJob: Job? = null
    /**
     * True from the start of show or hide until the chosen end action clears it. In the middle
     * layout it is cleared when the centre item starts animating.
     */
    var isAnimationPlay = false
    /**
     * Reused for every visibility check, so scroll events do not allocate a new Rect.
     */
    private val scrollRect = Rect()
    /**
     * Spacers added by setSpacePadding in landscape. They are kept so the next call can remove the
     * previous pair before adding new ones.
     */
    private var _spaceIconView: Space? = null
    private var _spaceLabelView: Space? = null
    /**
     * Supplies the main button's Y position for mainButtonY. It defaults to 0 until the host sets
     * it.
     */
    var getMainButtonPositionY: () -> Int = { 0 }
    private var buttonPosition = ButtonPosition.Bottom
    var onItemClick: ((SdkOverlay) -> Unit)? = null
    var onScrollListener: (() -> Unit)? = null

    /**
     * The setter acts only on a real change. It empties the label container and labelViews while
     * itemViews stays, so the next setItems sees a size mismatch and rebuilds. Container
     * visibility changes only in portrait.
     */
    var isMenuLabelsPortraitVisible = true
        set(value) {
            if (field != value) {
                field = value
                binding.slMenuLabelContainer.apply {
                    removeAllViews()
                    if (isScreenPortrait) visibleIf(value)
                    labelViews.clear()
                }
            }
        }

    /**
     * Set by show and cleared by hide. setItems reads it to decide whether freshly built rows
     * should appear already in place.
     */
    val isMenuShown = AtomicBoolean(false)

    init {
        // The parent's save/restore pass skips this view and its children. Scroll state is carried
        // instead through saveInstanceState and resetState with an explicit Bundle.
        setSaveFromParentEnabled(false)
        // The inflated layout supplies one of two scroll container types, and each gets its own
        // way of reporting scrolling.
        when (binding.slrMenuScrollView) {
            is HorizontalScrollView -> {
                (binding.slrMenuScrollView as HorizontalScrollView).apply {
                    // Runs on every touch event, not only on real scrolls. Returning false leaves
                    // the event unconsumed, so the scroll view still scrolls.
                    setOnTouchListener { _, _ ->
                        proceedOnScroll()
                        return@setOnTouchListener false
                    }
                }
                // For the horizontal container, tapping the indicator scrolls back to the start.
                // For the vertical one, setMenuPosition installs the click handler instead.
                binding.slMenuScrollIndicatorIV.setOnClickListener {
                    (binding.slrMenuScrollView as HorizontalScrollView).smoothScrollTo(0, 0)
                }
            }
            is NestedScrollView -> {
                (binding.slrMenuScrollView as NestedScrollView).apply {
                    // NestedScrollView reports actual scroll offset changes, so the indicator
                    // check runs once per scroll step.
                    setOnScrollChangeListener { _, _, _, _, _ ->
                        proceedOnScroll()
                    }
                }
            }
        }
    }

    /**
     * Notifies the host first. The non-empty guard is needed because checkIndicator indexes
     * itemViews directly.
     */
    private fun proceedOnScroll() {
        onScrollListener?.invoke()
        if (itemViews.isNotEmpty()) checkIndicator()
    }

    /**
     * Cancels any earlier pending hide, then after 100ms drops the elevation raised by the middle
     * show, hides the view and restores the child clipping that show turned off. If uiScope is
     * null, no job runs and the view stays visible.
     */
    internal fun hidePropertyAnimator() {
        hideViewJob?.cancel()
        hideViewJob = uiScope?.launch {
            delay(100L)
            translationZ = 0f
            gone()
            binding.slMenuLayout.setClipChildren(true)
            hideViewJob = null
        }
    }

    /**
     * Label stagger, for example index 3 gives 25 + 3 * 30 = 115ms.
     */
    internal fun getLabelDelay(index: Int): Long = 25L + index * 30

    /**
     * Icon stagger, for example index 3 gives 90ms, so icons lead their labels by 25ms.
     */
    private fun getIconDelay(index: Int): Long = (index * 30).toLong()

    /**
     * Subtracts half the icon size dimension from the host-supplied position, for example 800 - 48
     * / 2 = 776.
     */
    private fun mainButtonY() =
        getMainButtonPositionY.invoke() - resources.getDimensionPixelSize(R.dimen.slr_menu_button_icon_size) / 2

    /**
     * Landscape only. It returns when no rows exist. The old spacers are removed, then a 24dp tall
     * spacer as wide as the first icon and first label goes at the end (Bottom) or start (Top) of
     * both containers. Middle adds none and forgets the references.
     */
    private fun setSpacePadding() {
        if (isScreenPortrait) return
        val firstIconWidth = itemViews.firstOrNull()?.width ?: return
        val firstLabelWidth = labelViews.firstOrNull()?.width ?: return
        _spaceIconView?.let {
            binding.slMenuIconContainer.removeView(it)
        }
        _spaceLabelView?.let {
            binding.slMenuLabelContainer.removeView(it)
        }
        when (buttonPosition) {
            ButtonPosition.Bottom -> {
                val spaceIcon = Space(context)
                val spaceLabel = Space(context)
                binding.slMenuIconContainer.addView(spaceIcon, ViewGroup.LayoutParams(firstIconWidth, 24f.dp))
                binding.slMenuLabelContainer.addView(spaceLabel, ViewGroup.LayoutParams(firstLabelWidth,
                    24f.dp))
                _spaceIconView = spaceIcon
                _spaceLabelView = spaceLabel
            }
            ButtonPosition.Top -> {
                val spaceIcon = Space(context)
                val spaceLabel = Space(context)
                binding.slMenuIconContainer.addView(spaceIcon, 0,
                    ViewGroup.LayoutParams(firstIconWidth, 24f.dp))
                binding.slMenuLabelContainer.addView(spaceLabel, 0,
                    ViewGroup.LayoutParams(firstLabelWidth, 24f.dp))
                _spaceIconView = spaceIcon
                _spaceLabelView = spaceLabel
            }
            ButtonPosition.Middle -> {
                _spaceIconView = null
                _spaceLabelView = null
            }
        }
    }

    /**
     * Showing is skipped when the indicator is already fully visible, so repeated scroll events do
     * not restart the enter animation. Hiding fades alpha to 0 and sets gone only when the fade
     * ends.
     */
    private fun showMenuScrollIndicator(show: Boolean) {
        val v = binding.slMenuScrollIndicatorIV
        if (show) {
            if (v.visibility == VISIBLE && v.alpha == 1f) return
            v.visible()
            v.startAnimation(AnimationUtils.loadAnimation(v.context,
                R.anim.slr_scroll_indicator_animation_enter))
            v.animate().alpha(1f).start()
        } else {
            if (v.visibility == GONE) return
            v.animate().alpha(0f).withEndAction {
                v.gone()
            }.start()
        }
    }

    /**
     * Fills scrollRect with the scroll view's hit rect, then getLocalVisibleRect overwrites it
     * with the visible part of the view. The result is true when any part of the view is visible.
     */
    private fun checkViewOnScreen(view: View): Boolean {
        binding.slrMenuScrollView.getHitRect(scrollRect)
        return view.getLocalVisibleRect(scrollRect)
    }

    /**
     * The indicator appears only when the given view is completely out of view.
     */
    internal fun showIndicator(view: View) {
        showMenuScrollIndicator(!checkViewOnScreen(view))
    }

    /**
     * Picks the edge item to track: the first item in portrait and for Bottom, the last for Top.
     * Middle checks both ends, and the second call's request is applied last.
     */
    private fun checkIndicator() {
        if (isScreenPortrait) {
            showIndicator(itemViews[0])
        } else {
            when (buttonPosition) {
                ButtonPosition.Bottom -> showIndicator(itemViews[0])
                ButtonPosition.Top -> showIndicator(itemViews.last())
                ButtonPosition.Middle -> {
                    showIndicator(itemViews.first())
                    showIndicator(itemViews.last())
                }
            }
        }
    }

    /**
     * Compares overlays position by position over oldList's length. Callers check sizes first,
     * because a shorter newList would index past its end.
     */
    private fun isItemsSame(oldList: MutableList<MenuItem>, newList: List<MenuItem>): Boolean {
        oldList.forEachIndexed { index, oldItem ->
            val newItem = newList[index]
            if (oldItem.overlay != newItem.overlay) return false
        }
        return true
    }

    /**
     * Requires both lists to have the same length. Only entries whose counter changed are replaced
     * in items, and their existing row view is rebound just to refresh the badge.
     */
    private fun updateContent(oldList: MutableList<MenuItem>, newList: List<MenuItem>) {
        newList.forEachIndexed { index, newItem ->
            val oldItem = oldList[index]
            if (newItem.counter != oldItem.counter) {
                items[index] = newItem
                updateCounter(SlrItemMenuSubitemBinding.bind(itemViews[index]),
                    newItem.counter)
            }
        }
    }

    /**
     * The row and its icon share one listener that reports the overlay. Translation and alpha are
     * reset because animations may have left them changed. A non-empty icon URL is loaded
     * remotely; otherwise the local drawable from getIconId is set inside the dispose block.
     */
    private fun bind(subitemBinding: SlrItemMenuSubitemBinding, item: MenuItem) {
        val overlay = item.overlay
        subitemBinding.apply {
            val clickListener = OnClickListener {
                onItemClick?.invoke(overlay)
            }
            slItemView.setOnClickListener(clickListener)
            slMenuSubitemIcon.setOnClickListener(clickListener)
            slMenuSubitemIcon.apply {
                translationY = 0f
                alpha = 1f
                if (overlay.icon != null && overlay.icon!!.isNotEmpty()) {
                    loadUrl(overlay.icon!!)
                } else {
                    dispose {
                        setImageDrawable(AppCompatResources.getDrawable(context, getIconId(overlay)))
                    }
                }
            }
            updateCounter(subitemBinding, item.counter)
        }
    }

    /**
     * The badge is shown with the count and then hidden again when the count is zero.
     */
    private fun updateCounter(subitemBinding: SlrItemMenuSubitemBinding, counter: Int) {
        subitemBinding.slMenuSubitemIconBadge.apply {
            show(counter)
            if (counter == 0) {
                hide()
            }
        }
    }

    /**
     * A Custom overlay uses its own icon resource when its settings provide one. Leaderboard has
     * no entry here and gets the default background.
     */
    @DrawableRes
    private fun getIconId(data: SdkOverlay) = when(data.type) {
        SdkOverlayUIType.Messaging -> R.drawable.slr_ic_chat
        SdkOverlayUIType.WatchParty -> R.drawable.slr_ic_watch_party_centered
        SdkOverlayUIType.Twitter -> R.drawable.slr_ic_twitter
        SdkOverlayUIType.Contests -> R.drawable.slr_ic_fantasy
        SdkOverlayUIType.Statistics -> R.drawable.slr_ic_statistics
        SdkOverlayUIType.Betting -> R.drawable.slr_ic_betting
        SdkOverlayUIType.Merchandise -> R.drawable.slr_ic_shopping
        SdkOverlayUIType.Tickets -> R.drawable.slr_ic_bet365
        SdkOverlayUIType.Profile -> R.drawable.slr_ic_profile_48
        SdkOverlayUIType.PublicChat -> R.drawable.slr_ic_chat_members
        SdkOverlayUIType.Custom -> data.settings?.params?.iconId ?: R.drawable.slr_bg_menu_item
        else -> R.drawable.slr_bg_menu_item
    }

    /**
     * Leaderboard has a label here but no icon of its own in getIconId. A Custom overlay falls
     * back to the unknown label when no title resource is given.
     */
    @StringRes
    private fun getLabel(data: SdkOverlay) = when(data.type) {
        SdkOverlayUIType.Messaging -> R.string.slr_chat
        SdkOverlayUIType.WatchParty -> R.string.slr_watch_party
        SdkOverlayUIType.Twitter -> R.string.slr_twitter
        SdkOverlayUIType.Contests -> R.string.slr_fantasy
        SdkOverlayUIType.Statistics -> R.string.slr_statistics
        SdkOverlayUIType.Betting -> R.string.slr_betting
        SdkOverlayUIType.Merchandise -> R.string.slr_shopping
        SdkOverlayUIType.Tickets -> R.string.slr_tickets
        SdkOverlayUIType.Profile -> R.string.slr_profile
        SdkOverlayUIType.PublicChat -> R.string.slr_public_chat
        SdkOverlayUIType.Custom -> data.settings?.params?.titleId ?: R.string.slr_unknown
        SdkOverlayUIType.Leaderboard -> R.string.slr_games
        else -> R.string.slr_unknown
    }

    /**
     * Child clipping is turned off so rows translated beyond the layout bounds are still drawn
     * during the animation.
     */
    fun show() {
        isMenuShown.set(true)
        visible()
        binding.slMenuLayout.setClipChildren(false)
        // Cancelling the pending hide job prevents a recent hide from making the view gone after
        // this show.
        hideViewJob?.cancel()
        isAnimationPlay = true
        if (isScreenPortrait) {
            // Portrait: each icon starts one layout width plus 10dp to the right and slides in
            // with a 30ms stagger. Every icon's end action runs the label pass, revealing labels
            // in reverse order.
            itemViews.forEachIndexed { index, view ->
                view.translationX = binding.slMenuLayout.width.toFloat() + 10f.dp
                view.animate().setStartDelay(getIconDelay(index))
                    .translationX(0f)
                    .setDuration(iconDuration)
                    .withEndAction {
                        if (isMenuLabelsPortraitVisible) {
                            labelViews.reversed().forEachIndexed { labelIndex, labelView ->
                                labelView.translationY = labelTranslation
                                labelView.animate().setStartDelay(getLabelDelay(labelIndex))
                                    .translationY(0f)
                                    .alpha(1f)
                                    .setDuration(labelDuration)
                                    .start()
                                // Relies on labelViews and itemViews having the same size: when
                                // the last label is started, the indicator is checked and the flag
                                // is cleared.
                                if (labelIndex == itemViews.size - 1) {
                                    showIndicator(itemViews[0])
                                    isAnimationPlay = false
                                }
                            }
                        } else {
                            isAnimationPlay = false
                        }
                    }
                    .start()
            }
        } else {
            // Landscape Bottom/Top: icons start shifted vertically and scaled to 0.3, then grow
            // back. Each icon's end reveals the label at the same index of the list passed in.
            // With 3 items, Bottom pairs icon 0 with labels.reversed()[0], the third label.
            fun showAnimateShow(
                translationValueY: Float,
                itemViews: List<View>,
                labelViews: List<View>
            ) {
                itemViews.forEachIndexed { index, view ->
                    view.translationY = translationValueY
                    view.scaleX = 0.3f
                    view.scaleY = 0.3f
                    view.showIcon(index) {
                        labelViews[index].showLabel(index)
                        if (index == itemViews.size - 1) {
                            showIndicator(itemViews.first())
                            isAnimationPlay = false
                        }
                    }
                }
            }
            // Bottom starts icons one layout height plus 10dp below their place, Top the same
            // distance above. Top also reverses the icons, so the stagger starts at the end
            // nearest the button.
            when (buttonPosition) {
                ButtonPosition.Bottom -> {
                    showAnimateShow(
                        translationValueY = binding.slMenuLayout.height.toFloat() + 10f.dp,
                        itemViews = itemViews,
                        labelViews = labelViews.reversed()
                    )
                }
                ButtonPosition.Top -> {
                    showAnimateShow(
                        translationValueY = -(binding.slMenuLayout.height.toFloat() + 10f.dp),
                        itemViews = itemViews.reversed(),
                        labelViews = labelViews
                    )
                }
                // The 100ms wait lets layout settle before screen positions are read. Each item's
                // translation is cleared, then set so the item sits on the button line. For
                // example, a button value of 776, a screen Y of 600 and a height of 60 give 236.
                ButtonPosition.Middle -> {
                    uiScope?.launch {
                        delay(100L)
                        val mainButtonPosition = mainButtonY()
                        itemViews.forEach {
                            it.invalidate()
                            it.translationY = 0f
                            val itemLocationOnScreen = IntArray(2)
                            it.getLocationOnScreen(itemLocationOnScreen)
                            it.translationY =
                                mainButtonPosition.toFloat() - itemLocationOnScreen[1] + it.height
                        }
                        // With 5 items the centre is 2: step 0 opens items 0 and 4, step 1 opens 1
                        // and 3, step 2 opens the centre and stops. Paired items share the step
                        // index, so they start together.
                        val centerIndex = itemViews.size / 2
                        // Items open in pairs from both ends towards the centre one
                        for (index in itemViews.indices) {
                            if (index - centerIndex == 0) {
                                // The flag is cleared when the centre item starts, not when it
                                // finishes. translationZ 20 lifts the menu above siblings until
                                // hidePropertyAnimator resets it.
                                isAnimationPlay = false
                                itemViews[index].showIcon(index) {
                                    labelViews[index].showLabel(index)
                                }
                                translationZ = 20f
                                break
                            }
                            itemViews[index].showIcon(index) {
                                labelViews[index].showLabel(index)
                            }
                            val reverseIndex = itemViews.size - 1 - index
                            itemViews[reverseIndex].showIcon(index) {
                                labelViews[reverseIndex].showLabel(index)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The flag is raised and the indicator fades out before any row moves.
     */
    fun hide() {
        isAnimationPlay = true
        isMenuShown.set(false)
        showMenuScrollIndicator(false)
        if (isScreenPortrait) {
            // With labels, the last label's end action finishes the sequence. Without labels, the
            // last icon in reversed order, itemViews[0], does.
            val hasLabels = labelViews.isNotEmpty()
            itemViews.reversed().forEachIndexed { index, view ->
                view.animate().translationX(binding.slMenuLayout.width.toFloat() + 10f.dp)
                    .setStartDelay((index * 30).toLong())
                    .setDuration(iconDuration)
                    .withEndAction {
                        if (!hasLabels && index == itemViews.size - 1) {
                            isAnimationPlay = false
                            hidePropertyAnimator()
                        }
                    }
                    .start()
            }
            // Labels start 150ms later than their stagger, drop by labelTranslation and fade out,
            // so the icons visibly lead.
            labelViews.forEachIndexed { index, view ->
                view.animate().setStartDelay(150 + getLabelDelay(index))
                    .translationY(labelTranslation)
                    .alpha(0f)
                    .withEndAction {
                        if (index == labelViews.size - 1) {
                            isAnimationPlay = false
                            hidePropertyAnimator()
                        }
                    }
                    .setDuration(labelDuration)
                    .start()
            }
        } else {
            // The stagger order is the mirror of show: Bottom reverses the icons and Top reverses
            // the labels.
            when (buttonPosition) {
                ButtonPosition.Bottom -> {
                    hideAnimateHide(
                        translationValueY = binding.slMenuLayout.height.toFloat() + 10f.dp,
                        itemViews = itemViews.reversed(),
                        labelViews = labelViews
                    )
                }
                ButtonPosition.Top -> {
                    hideAnimateHide(
                        translationValueY = -(binding.slMenuLayout.height.toFloat() + 10f.dp),
                        itemViews = itemViews,
                        labelViews = labelViews.reversed()
                    )
                }
                // Each item shrinks toward the button line computed from its current screen
                // position. doneIndices stops the centre being hidden twice. With 4 items, steps 0
                // and 1 hide 0,3 and 1,2, so index 2 is skipped. With 5 items, the centre 2 is
                // untouched and hides with 0f.
                ButtonPosition.Middle -> {
                    val mainButtonPosition = mainButtonY()
                    val doneIndices = mutableSetOf<Int>()
                    for (index in itemViews.indices) {
                        val centerIndex = itemViews.size / 2
                        if (index - centerIndex == 0) {
                            // As in show, the flag is cleared when the centre step is reached,
                            // before the animations end.
                            isAnimationPlay = false
                            if (!doneIndices.contains(index)) {
                                itemViews[index].hideIcon(index, 0f)
                            }
                            break
                        }
                        val itemLocationOnScreen = IntArray(2)
                        itemViews[index].getLocationOnScreen(itemLocationOnScreen)
                        itemViews[index].hideIcon(index,
                            -itemLocationOnScreen[1] + mainButtonPosition.toFloat())
                        doneIndices.add(index)
                        val reverseIndex = itemViews.size - 1 - index
                        itemViews[reverseIndex].getLocationOnScreen(itemLocationOnScreen)
                        itemViews[reverseIndex].hideIcon(index,
                            -itemLocationOnScreen[1] + mainButtonPosition.toFloat())
                        doneIndices.add(reverseIndex)
                    }
                    // Labels pair from both ends in the same way. Only the centre label's
                    // hideLabel carries the end action that schedules hidePropertyAnimator.
                    for (index in labelViews.indices) {
                        val centerIndex = labelViews.size / 2
                        if (index - centerIndex == 0) {
                            labelViews[index].hideLabel(index) {
                                hidePropertyAnimator()
                            }
                            break
                        }
                        labelViews[index].hideLabel(index)
                        val reverseIndex = labelViews.size - 1 - index
                        labelViews[reverseIndex].hideLabel(index)
                    }
                }
            }
        }
    }

    /**
     * No end action is attached, so every caller ends the hide sequence from a label animation.
     */
    private fun View.hideIcon(index: Int, value: Float) {
        animate().translationY(value)
            .setStartDelay((index * 30).toLong())
            .scaleX(0.3f)
            .scaleY(0.3f)
            .setDuration(iconDuration)
            .start()
    }

    /**
     * Returns the icon to its laid-out place at full scale after its stagger delay, then calls
     * onEnd, which the callers use to chain the label.
     */
    private fun View.showIcon(index: Int, onEnd: () -> Unit) {
        animate().translationY(0f)
            .setStartDelay((getIconDelay(index)))
            .translationY(0f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(iconDuration)
            .withEndAction {
                onEnd.invoke()
            }
            .start()
    }

    /**
     * Horizontal reveal used in landscape: the label jumps labelTranslation to the right, then
     * slides back while fading in.
     */
    internal fun View.showLabel(index: Int) {
        translationX = labelTranslation
        animate().setStartDelay(getLabelDelay(index))
            .translationX(0f)
            .alpha(1f)
            .setDuration(labelDuration)
            .start()
    }

    /**
     * The extra 150ms keeps labels disappearing after the icons have started. onEnd is optional so
     * only the finishing label ends the sequence.
     */
    private fun View.hideLabel(index: Int, onEnd: (() -> Unit)? = null) {
        animate().setStartDelay(150 + getLabelDelay(index))
            .translationX(labelTranslation)
            .alpha(0f)
            .withEndAction {
                onEnd?.invoke()
            }
            .setDuration(labelDuration)
            .start()
    }

    /**
     * The last label in the given order starts latest, because delays grow with index and
     * durations are equal. Its end therefore clears the flag and schedules the gone step.
     */
    private fun hideAnimateHide(
        translationValueY: Float,
        itemViews: List<View>,
        labelViews: List<View>,
    ) {
        itemViews.forEachIndexed { index, view ->
            view.hideIcon(index, translationValueY)
        }
        labelViews.forEachIndexed { index, view ->
            view.hideLabel(index) {
                if (index == labelViews.size - 1) {
                    isAnimationPlay = false
                    hidePropertyAnimator()
                }
            }
        }
    }

    /**
     * The position is always stored, but in portrait nothing else is applied. In landscape the
     * spacers, scroll bias, item offsets, constraints to slStreamBtn and the indicator are all
     * rearranged.
     */
    fun setMenuPosition(position: ButtonPosition) {
        buttonPosition = position
        if (isScreenPortrait) return
        setSpacePadding()
        (binding.slrMenuScrollView.layoutParams as LayoutParams).apply {
            verticalBias = when(position) {
                ButtonPosition.Bottom -> 1f
                ButtonPosition.Top -> 0f
                ButtonPosition.Middle -> 0.5f
            }
            binding.slrMenuScrollView.layoutParams = this
        }
        // Captured once before the posts, so items placed in Middle use the button position at
        // call time, offset by 34dp.
        val mainButtonPosition = mainButtonY()
        itemViews.forEach {
            it.translationY = 0f
            if (position == ButtonPosition.Middle) {
                it.post {
                    val itemLocationOnScreen = IntArray(2)
                    it.getLocationOnScreen(itemLocationOnScreen)
                    it.translationY = mainButtonPosition.toFloat() - itemLocationOnScreen[1] + 34f.dp
                }
            }
        }
        (layoutParams as LayoutParams).apply {
            when (position) {
                ButtonPosition.Bottom -> {
                    topToTop = LayoutParams.PARENT_ID
                    bottomToBottom = LayoutParams.UNSET
                    bottomToTop = R.id.slStreamBtn
                    bottomMargin = -16f.dp
                    topMargin = 0
                }
                ButtonPosition.Top -> {
                    topToTop = LayoutParams.UNSET
                    topToBottom = R.id.slStreamBtn
                    bottomToTop = LayoutParams.UNSET
                    bottomToBottom = LayoutParams.PARENT_ID
                    topMargin = -16f.dp
                    bottomMargin = 0
                }
                ButtonPosition.Middle -> {
                    topToTop = LayoutParams.PARENT_ID
                    bottomToBottom = LayoutParams.PARENT_ID
                    topToBottom = LayoutParams.UNSET
                    bottomToTop = LayoutParams.UNSET
                    bottomMargin = 0
                    topMargin = 0
                    (binding.slrMenuScrollView.layoutParams as LayoutParams).apply {
                        topMargin = 0
                        bottomMargin = 0
                        binding.slrMenuScrollView.layoutParams = this
                    }
                    binding.slrMenuScrollView.setPadding(0, 0, 0, 0)
                }
            }
            layoutParams = this
        }
        // Only reached in landscape, where the container is cast to NestedScrollView. Bottom
        // scrolls to the top, the other positions scroll down by the container's height toward the
        // far end.
        binding.slMenuScrollIndicatorIV.setOnClickListener {
            (binding.slrMenuScrollView as NestedScrollView).apply {
                when (buttonPosition) {
                    ButtonPosition.Bottom -> smoothScrollTo(0, 0)
                    ButtonPosition.Top, ButtonPosition.Middle -> smoothScrollTo(0, height)
                }
            }
        }
        // Posted so the indicator is moved after the current layout pass. It points up (270°) and
        // sits at the top for Bottom, and points down (90°) at the bottom otherwise.
        binding.slMenuScrollIndicatorIV.post {
            (binding.slMenuScrollIndicatorIV.layoutParams as LayoutParams).apply {
                when (position) {
                    ButtonPosition.Bottom -> {
                        binding.slMenuScrollIndicatorIV.rotation = 270f
                        topMargin = 8f.dp
                        bottomMargin = 10f.dp
                        bottomToBottom = LayoutParams.UNSET
                        topToTop = binding.slrMenuScrollView.id
                    }
                    ButtonPosition.Top, ButtonPosition.Middle -> {
                        binding.slMenuScrollIndicatorIV.rotation = 90f
                        topMargin = 10f.dp
                        bottomMargin = 8f.dp
                        bottomToBottom = binding.slrMenuScrollView.id
                        topToTop = LayoutParams.UNSET
                    }
                }
                binding.slMenuScrollIndicatorIV.layoutParams = this
            }
        }
    }

    /**
     * Clears and rebuilds all rows when the count changes, the labels were dropped or any overlay
     * differs by position. When only counters differ, the views are kept and just the badges are
     * refreshed. isAnimationPlay is reset first because any running animation is abandoned.
     */
    fun setItems(newItems: List<MenuItem>) {
        isAnimationPlay = false
        // For example, the same overlays in the same order with one changed counter skip this
        // clear, so the views survive and only badges update.
        if (newItems.size != items.size || labelViews.size != itemViews.size || !isItemsSame(items, newItems)) {
            items.clear()
            itemViews.clear()
            labelViews.clear()
            binding.slMenuIconContainer.removeAllViews()
            binding.slMenuLabelContainer.removeAllViews()
        }
        // After a clear, items is empty, so this only matches again when newItems is also empty,
        // and updateContent then does nothing.
        if (newItems.size == items.size && isItemsSame(items, newItems)) {
            // Counter updated only
            updateContent(items, newItems)
        }
        // An empty items list means a rebuild is due. For an empty newItems the loop adds nothing
        // and no delayed reposition is scheduled.
        if (items.isEmpty()) {
            newItems.forEach {
                val subitemBinding = SlrItemMenuSubitemBinding.inflate(LayoutInflater.from(context), this, false)
                subitemBinding.root.apply {
                    id = ViewCompat.generateViewId()
                    binding.slMenuIconContainer.addView(this)
                    itemViews.add(this)
                    setClipChildren(false)
                    setClipToPadding(false)
                    (layoutParams as LinearLayoutCompat.LayoutParams).apply {
                        // Rows are separated by 2dp along the strip's axis: horizontal margins in
                        // portrait, vertical in landscape.
                        if (isScreenPortrait) {
                            marginStart = 2f.dp
                            marginEnd = 2f.dp
                        } else {
                            topMargin = 2f.dp
                            bottomMargin = 2f.dp
                        }
                        layoutParams = this
                    }
                }
                bind(subitemBinding, it)
                val labelBinding = SlrItemMenuLabelBinding.inflate(LayoutInflater.from(context), this, false)
                labelBinding.root.apply {
                    id = ViewCompat.generateViewId()
                    labelViews.add(this)
                    binding.slMenuLabelContainer.addView(this)
                    // Labels start transparent, and only show, or the already-shown branch below,
                    // makes them visible.
                    alpha = 0f
                    (layoutParams as LinearLayoutCompat.LayoutParams).apply {
                        val gravity = if (isScreenPortrait) Gravity.BOTTOM else Gravity.END
                        this.gravity = gravity
                        if (isScreenPortrait) {
                            marginStart = 2f.dp
                            marginEnd = 2f.dp
                        } else {
                            this@MenuView.translationX = labelTranslation
                            topMargin = 2f.dp
                            bottomMargin = 2f.dp
                        }
                        layoutParams = this
                    }
                }
                labelBinding.slMenuSubitemLabelTV.setText(getLabel(it.overlay))
            }
            // 200ms after the rows are queued, the position is reapplied, so spacer widths and
            // Middle offsets use measured sizes.
            itemViews.firstOrNull()?.postDelayed({
                setMenuPosition(buttonPosition)
            }, 200)
            items.addAll(newItems)
            // When rows are rebuilt while the menu is open, labels are placed at rest and made
            // opaque immediately instead of animating. In portrait this happens only if portrait
            // labels are enabled.
            if (isMenuShown.get()) {
                visible()
                if (isMenuLabelsPortraitVisible || !isScreenPortrait) {
                    labelViews.forEach {
                        it.translationY = 0f
                        it.translationX = 0f
                        it.alpha = 1f
                    }
                }
            }
        }
    }

    /**
     * The key is written only when the last row is at least partly visible. It holds the last
     * index, which is 0 for a single row.
     */
    internal fun saveInstanceState(state: Bundle) {
        if (itemViews.lastOrNull()?.let { checkViewOnScreen(it) } == true) {
            state.putInt(SCROLL_TO_ITEM, itemViews.size - 1)
        }
    }

    internal fun resetState(state: Bundle) {
        // Restores only for a saved index above 0, so a one-row menu is never restored. If uiScope
        // is null nothing happens.
        if (state.getInt(SCROLL_TO_ITEM, 0) > 0) {
            uiScope?.launch {
                delay(100L)
                // When rows are not built yet, the method calls itself again, which waits another
                // 100ms, repeating until rows exist. Otherwise it scrolls toward the end by this
                // view's height or width, then re-checks the indicator 200ms later.
                if (itemViews.size > 0) {
                    when (binding.slrMenuScrollView) {
                        is NestedScrollView -> {
                            (binding.slrMenuScrollView as NestedScrollView).apply {
                                smoothScrollTo(0, this@MenuView.height)
                                delay(200L)
                                checkIndicator()
                            }
                        }
                        is HorizontalScrollView -> {
                            (binding.slrMenuScrollView as HorizontalScrollView).apply {
                                smoothScrollTo(this@MenuView.width, 0)
                                delay(200L)
                                checkIndicator()
                            }
                        }
                    }
                } else {
                    resetState(state)
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key shared by saveInstanceState and resetState.
         */
        private const val SCROLL_TO_ITEM = "scrollToItem"
    }

}
