/*
 * Shows the opened bets as an odds bet slip in a bottom sheet. It keeps one BetView per opened
 * bet, styles the straight and parlay tabs, and reacts to sheet state changes. Call setup first:
 * it registers the lifecycle observer, and reading that observer builds the
 * SLRBottomSheetBehavior, attaches sheetCallback and installs keyboard handling. openBets compares
 * the container's children with the new list, then posts a step that collapses or expands the
 * sheet according to betViewController.bottomSheetCollapsed. sheetCallback writes that flag back,
 * fades the dark backdrop and swipe view, and in portrait keeps touch delegates on the host view
 * in step with the expanded state.
 */
package io.melsator.sdk.odds.views

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.VectorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior

import io.melsator.common.extensions.getKeyboardHeight
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.toSignedString
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.invisibleIf
import io.melsator.common.extensions.collapse
import io.melsator.common.extensions.expand
import io.melsator.common.extensions.hide
import io.melsator.common.extensions.dp
import io.melsator.common.views.SLRRoundedConstraintLayout
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.databinding.SlrOddsBottomsheetBinding
import io.melsator.sdk.games.question.view.loadOrResources
import io.melsator.sdk.model.sdksettings.BettingOverlaySettings
import io.melsator.sdk.odds.OddsState.BetTab
import io.melsator.sdk.odds.OpenedBet
import io.melsator.sdk.odds.adapters.SelectableBetViewHolder
import io.melsator.sdk.overlay.createBottomSheetOnTouchListener
import io.melsator.sdk.overlay.clipToPaddingParents
import io.melsator.sdk.overlay.getSwipeView
import io.melsator.sdk.overlay.updateMainOverlayInnerLock
import io.melsator.sdk.overlay.getSdkHostFragmentView

/**
 * Views are always read through getBinding at the moment of use, so no view reference is kept. The
 * only retained state is the behavior, the lazy touch listener and shouldExpand.
 */
internal class OddsBottomSheetController(
    private val fragment: SLRBaseFragment,
    private val betViewController: BetViewController,
    private val settings: BettingOverlaySettings,
    private val getBinding: () -> SlrOddsBottomsheetBinding
) {

    private val bottomSheet: ConstraintLayout
        get() = getBinding().slBottomSheet

    /**
     * The cast requires slBottomSheet to sit directly inside a CoordinatorLayout. The landscape
     * keyboard handler also casts this container's layoutParams to ConstraintLayout.LayoutParams,
     * so its own parent is expected to be a ConstraintLayout.
     */
    private val bottomSheetContainer: CoordinatorLayout
        get() = bottomSheet.parent as CoordinatorLayout

    /**
     * Built on first use and attached only to the bets scroll view in portrait. It is created with
     * false, while onCreate gives the sheet a listener made with the default argument.
     */
    private val bottomSheetTouchListener: View.OnTouchListener by lazy {
        fragment.createBottomSheetOnTouchListener(false)
    }

    /**
     * Stays false until the first posted step of openBets has run, so the first batch of bets
     * never forces an expand. onDestroy resets it.
     */
    private var shouldExpand = false

    /**
     * Assigned in onCreate and cleared in onDestroy. Every use goes through ?., so before setup or
     * after destroy the sheet is not moved.
     */
    var bottomSheetBehavior: SLRBottomSheetBehavior<ConstraintLayout>? = null

    /**
     * The divider shows only when exactly one bet is open. The game time is made invisible,
     * keeping its space, only when the sheet is collapsed and the controller reports a single bet.
     * For example, with two bets and a collapsed sheet the divider is gone and the time stays
     * visible.
     */
    private fun changeContentVisibility(betView: BetView, openedBets: List<OpenedBet>) {
        val isSingleBetSelected = openedBets.size == 1
        val isBetCollapsed = bottomSheetBehavior?.state == STATE_COLLAPSED
                && betView.betViewController?.isSingleBetOpened() == true

        betView.divider.visibleIf(isSingleBetSelected)
        betView.placeBetContainer.visibleIf(betView.betViewController?.getSelectedBetTab() == BetTab.STRAIGHT)
        betView.betGameTime.invisibleIf(isBetCollapsed)
    }

    /**
     * Call once after the fragment view exists. Adding the observer reads lifeCycleObserver, which
     * runs onCreate, so the behavior exists before any lifecycle callback fires. The casts below
     * require the layout backgrounds to be a GradientDrawable and a VectorDrawable.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setup() {
        fragment.viewLifecycleOwner.lifecycle.addObserver(lifeCycleObserver)
        val binding = getBinding()
        if (fragment.requireContext().isScreenPortrait()) {
            binding.slBetsScrollView.setOnTouchListener(bottomSheetTouchListener)
        }

        // Resolved once and reused for the place-bet tint, the bet-slip circle tint and the
        // clear-all text and icon.
        val color = OddsViewExtensions.getColor(binding.root.context, settings.primaryColor)
        binding.slPlaceBetButtonContainer.slPlaceBet.setOnClickListener {
            betViewController.placeBet()
        }
        binding.slClearAll.setOnClickListener {
            betViewController.closeBets(true)
        }
        // setOnClickAction fires on ACTION_UP and consumes every touch event.
        binding.slStraightBtn.setOnClickAction {
            betViewController.selectBetTab(BetTab.STRAIGHT)
        }
        binding.slParlayBtn.setOnClickAction {
            betViewController.selectBetTab(BetTab.PARLAY)
        }
        // The parlay summary BetView hides its top container and shares the same controller.
        binding.slParleyBet.topContainer.gone()
        binding.slParleyBet.betViewController = betViewController
        (binding.slPlaceBetButtonContainer.slPlaceBet.background as GradientDrawable).setTint(color)
        (binding.slBetslipCircle.background as GradientDrawable).setTint(color)

        binding.slPlaceBetButtonContainer.slPlaceBetTitle.text = settings.appInstalledText
        binding.slPlaceBetButtonContainer.slPlaceBetIcon.loadOrResources(settings.buttonIcon)

        binding.slClearAll.setTextColor(color)
        (binding.slClearIcon.background as VectorDrawable).setTint(color)
    }

    /**
     * The active tab's text is full black and the other is 50 percent black. Both underlines share
     * one drawable in the primary color, and only the active one is shown.
     */
    fun selectedBetTabChanged(tab: BetTab) {
        val binding = getBinding()
        binding.slStraightBtn.setTextColor(
            getTabColor(if (tab == BetTab.STRAIGHT) R.color.slr_odds_black else R.color.slr_odds_black_50)
        )
        val underlineBg = GradientDrawable().apply {
            setColor(OddsViewExtensions.getColor(binding.root.context, settings.primaryColor))
        }
        binding.slStraightUnderline.background = underlineBg
        binding.slStraightUnderline.visibleIf(tab == BetTab.STRAIGHT)
        binding.slParlayBtn.setTextColor(
            getTabColor(if (tab == BetTab.PARLAY) R.color.slr_odds_black else R.color.slr_odds_black_50)
        )
        binding.slParlayUnderline.visibleIf(tab == BetTab.PARLAY)
        binding.slParlayUnderline.background = underlineBg
        // The straight check reads the controller's selected tab, not the tab argument. Every
        // child is cast to BetView.
        for (i in 0 until binding.slBetsContainer.childCount) {
            (binding.slBetsContainer.getChildAt(i) as BetView).placeBetContainer.visibleIf(
                betViewController.getSelectedBetTab() == BetTab.STRAIGHT
            )
        }
        binding.slParleyBet.visibleIf(tab == BetTab.PARLAY)
        binding.slParleyContainer.visibleIf(tab == BetTab.PARLAY)
    }

    fun parleyOpenedBetChanged(parleyOpenedBet: OpenedBet) {
        // The bet is truncated toward zero before formatting, so 150.7 is shown as the signed form
        // of 150.
        getBinding().slParleyValue.text = parleyOpenedBet.bet.toInt().toSignedString()
        getBinding().slParleyBet.openedBet = parleyOpenedBet
    }

    fun setTotalPayout(totalPayout: Double) {
        // The payout text comes from the slr_odds_bet_set_amount format string with totalPayout as
        // its argument.
        getBinding().slPayoutValue.text =
            bottomSheet.context.getString(R.string.slr_odds_bet_set_amount, totalPayout)
    }

    fun setPlaceBetVisible(visible: Boolean) {
        getBinding().slBetPlaced.visibleIf(visible)
    }

    private fun getTabColor(@ColorRes resId: Int): Int {
        return ContextCompat.getColor(fragment.requireContext(), resId)
    }

    /**
     * Syncs slBetsContainer with openedBets in three passes. It removes views whose bet is missing
     * from the list and deselects them in the visible holders. It refreshes views matched by
     * isTheSame, and it adds a new BetView for each unmatched bet. The count, payout, tabs and
     * clear widgets show only when more than one bet is open.
     */
    fun openBets(
        openedBets: List<OpenedBet>,
        visibleViewHolders: List<SelectableBetViewHolder>
    ) {
        val binding = getBinding()
        binding.slBottomSheetContainer.visible()
        binding.slBottomSheet.visible()
        binding.slBetslipNumber.text = openedBets.size.toString()
        binding.slBetslipContainer.visibleIf(openedBets.size > 1)
        binding.slPayoutContainer.visibleIf(openedBets.size > 1)
        binding.slBetTabs.visibleIf(openedBets.size > 1)
        // With several bets on a collapsed sheet the tabs keep their space but are hidden, the
        // same as setBetTabsVisibility(false).
        if ((bottomSheetBehavior?.state == STATE_COLLAPSED) && openedBets.size > 1) {
            binding.slBetTabs.invisible()
        }
        binding.slClearContainer.visibleIf(openedBets.size > 1)
        // The views to remove are collected first, so removing them cannot shift indices during
        // the scan.
        val betsToClose = (0 until binding.slBetsContainer.childCount)
            .map { binding.slBetsContainer.getChildAt(it) as BetView }
            .filter { betView ->
                openedBets.none { betView.openedBet?.isTheSame(it) == true }
            }
        for (betView in betsToClose) {
            betView.openedBet?.let {
                selectWagerView(it, visibleViewHolders, false)
            }
            binding.slBetsContainer.removeView(betView)
        }
        var betViewAdded = false
        for (openedBet in openedBets) {
            var alreadyAdded = false
            // The scan covers every child, so any child matching the bet gets the new value.
            for (i in 0 until binding.slBetsContainer.childCount) {
                val betView = binding.slBetsContainer.getChildAt(i) as BetView
                if (betView.openedBet?.isTheSame(openedBet) == true) {
                    betView.openedBet = openedBet
                    alreadyAdded = true
                }
            }
            if (!alreadyAdded) {
                val betView = BetView(fragment.requireContext())
                // openedBet is set only when the posted runnable runs. changeContentVisibility and
                // addView run before that, on a view whose bet is not yet assigned.
                binding.root.post {
                    betView.openedBet = openedBet
                }
                betView.betViewController = betViewController
                changeContentVisibility(betView, openedBets)
                binding.slBetsContainer.addView(betView)
                betViewAdded = true
            }
            // Every bet in the list is marked selected in the visible holders, whether its view
            // was just added or refreshed.
            selectWagerView(openedBet, visibleViewHolders, true)
        }
        bottomSheet.requestLayout()
        // Posted so the new children are laid out and the behavior state is settled before the
        // sheet is moved.
        binding.root.post {
            if (openedBets.isNotEmpty()) {
                // Only the first child's content visibility is refreshed here.
                val betView = binding.slBetsContainer.getChildAt(0) as BetView
                changeContentVisibility(betView, openedBets)
                if (bottomSheetBehavior?.state == STATE_EXPANDED) {
                    binding.slDarkBackground.visible()
                }
                // The controller flag picks the target: collapse if it says collapsed, otherwise
                // expand. Each call is skipped when the sheet is already in that state.
                if (betViewController.bottomSheetCollapsed && bottomSheetBehavior?.state != STATE_COLLAPSED) {
                    bottomSheetBehavior?.collapse()
                }
                if (!betViewController.bottomSheetCollapsed && bottomSheetBehavior?.state != STATE_EXPANDED) {
                    bottomSheetBehavior?.expand()
                }
            }
            // On the very first call shouldExpand is still false, so no forced expand happens. On
            // later calls that added at least one view, this expand runs after the collapse above
            // and wins over it.
            if (shouldExpand && betViewAdded) {
                bottomSheetBehavior?.expand()
            }
            shouldExpand = true
        }
    }


    /**
     * Applies the same selection to each holder passed in. Holders not in the list are left as
     * they are.
     */
    private fun selectWagerView(
        openedBet: OpenedBet,
        visibleViewHolders: List<SelectableBetViewHolder>,
        selected: Boolean
    ) {
        for (viewHolder in visibleViewHolders) {
            viewHolder.select(openedBet, selected)
        }
    }

    /**
     * Runs when setup reads lifeCycleObserver, not from a lifecycle event. In portrait, sizing is
     * posted so the host view has been measured, and a second post adds touch delegates once the
     * new height is applied, if the sheet is expanded.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Suppress("LongMethod")
    private fun onCreate() {
        val context = fragment.requireContext()
        val isPortrait = context.isScreenPortrait()
        if (isPortrait) {
            bottomSheetContainer.post {
                fragment.getSdkHostFragmentView()?.let {
                    bottomSheetContainer.layoutParams = bottomSheetContainer.layoutParams.apply {
                        // Example: a host 800 px tall, with 40dp converting to 120 px, gives a 680
                        // px container.
                        height = it.height - 40f.dp
                    }
                }
                bottomSheetContainer.post {
                    if (bottomSheetBehavior?.state == STATE_EXPANDED) {
                        setTouchDelegate()
                    }
                }
            }
        }
        // from needs bottomSheet to carry this behavior type in its CoordinatorLayout params.
        bottomSheetBehavior = SLRBottomSheetBehavior.from(bottomSheet).also { behavior ->
            behavior.addBottomSheetCallback(sheetCallback)
        }
        if (isPortrait) {
            bottomSheet.setOnTouchListener(fragment.createBottomSheetOnTouchListener())
        }
        // The overlay inner lock is released while the keyboard is open and restored when it
        // closes.
        fragment.setInputKeyboardEventListener { opened ->
            fragment.updateMainOverlayInnerLock(!opened)
            // In landscape the container is lifted by the keyboard height minus the landscape
            // overlay margin and stretched to fill the parent. When the keyboard closes, the
            // margin returns to 0 and the height to the fixed sheet height.
            if (!isPortrait) {
                val currentBottomMargin = if (opened) {
                    val keyboardHeight = fragment.requireActivity().getKeyboardHeight()
                    val fullOddsOverlayBottomMargin = context.resources.getDimensionPixelSize(
                        R.dimen.slr_overlay_margin_land
                    )
                    // Example: a 900 px keyboard and a 48 px margin give an 852 px bottom margin.
                    keyboardHeight - fullOddsOverlayBottomMargin
                } else {
                    0
                }
                val layoutParams = bottomSheetContainer.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    currentBottomMargin
                )
                bottomSheetContainer.layoutParams = layoutParams
                bottomSheetContainer.apply {
                    // Example: parent 1000 px, bottom margin 852, overlay margin 48 and 20dp as 60
                    // px give 1000 - 852 + 48 + 60 = 256 px.
                    layoutParams.height = if (opened) {
                        val parentView = bottomSheetContainer.parent as View
                        val parentHeight = parentView.height
                        parentHeight - currentBottomMargin + bottomSheetContainer.context.resources.getDimensionPixelSize(
                            R.dimen.slr_overlay_margin_land
                        ) + 20f.dp
                    } else {
                        bottomSheetContainer.context.resources.getDimensionPixelSize(R.dimen.slr_odds_bottom_sheet_height)
                    }
                    this.layoutParams = layoutParams
                }
            } else {
                // Portrait repeats the onCreate sizing, since the host view height may change with
                // the keyboard.
                fragment.getSdkHostFragmentView()?.let {
                    bottomSheetContainer.layoutParams = bottomSheetContainer.layoutParams.apply {
                        height = it.height - 40f.dp
                    }
                }
                // In portrait the old delegate is dropped right away and rebuilt after layout if the
                // sheet is expanded, because its touchable size depends on heights that are about to change.
                removeTouchDelegate()
                bottomSheetContainer.post {
                    if (bottomSheetBehavior?.state == STATE_EXPANDED) {
                        setTouchDelegate()
                    }
                }
            }
        }
    }

    /**
     * onStart hides the sheet until openBets shows it, stops parents from clipping to padding and
     * squares the landscape overlay top. onStop hides it again and restores both.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            getBinding().slBottomSheetContainer.gone()
            getBinding().slBottomSheet.gone()
            fragment.clipToPaddingParents(false)
            setParentRoundedTop(false)
        }

        override fun onStop(owner: LifecycleOwner) {
            getBinding().slBottomSheetContainer.gone()
            getBinding().slBottomSheet.gone()
            fragment.clipToPaddingParents(true)
            setParentRoundedTop(true)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // Resetting shouldExpand makes the next view's first openBets behave like a first call
            // again.
            shouldExpand = false
            // The callback is removed before the behavior is dropped, so state changes stop
            // reaching this controller.
            bottomSheetBehavior?.removeBottomSheetCallback(sheetCallback)
            bottomSheetBehavior = null
            removeTouchDelegate()
            fragment.updateMainOverlayInnerLock(true)
        }
    }

    // Sets up the bottom sheet before handing out the observer
    private val lifeCycleObserver: LifecycleObserver
        get() {
            // onCreate runs on every read of this getter, and setup reads it once.
            onCreate()
            return lifecycleObserver
        }

    /**
     * Acts only in landscape, on the host's slOverlaySheetBg. If that view is missing or of
     * another type, nothing changes.
     */
    private fun setParentRoundedTop(isRoundedTop: Boolean) {
        val context = fragment.requireContext()
        if (!context.isScreenPortrait()) {
            (fragment.getSdkHostFragmentView()?.findViewById<View>(R.id.slOverlaySheetBg)
                    as? SLRRoundedConstraintLayout)
                ?.roundedTop = isRoundedTop
        }
    }

    private val sheetCallback = object : SLRBottomSheetBehavior.BottomSheetCallback() {

        // The backdrop fades in as the swipe view fades out. For example, an offset of 0.25 gives
        // the backdrop alpha 0.25 and the swipe view 0.75.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            getBinding().slDarkBackground.alpha = slideOffset
            fragment.getSwipeView()?.alpha = (1 - slideOffset).toFloat()
        }

        // The flag is cleared on every state and set again only in COLLAPSED, so openBets restores
        // collapsed only if the last state reached was collapsed.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            val context = fragment.requireContext()
            val isPortrait = context.isScreenPortrait()
            // Set the flag to false in every case
            betViewController.bottomSheetCollapsed = false
            when (newState) {
                // Expanded: landscape reapplies the inner lock and portrait installs the touch
                // delegates. It then shows the tabs and backdrop and hides the swipe view.
                STATE_EXPANDED -> {
                    if (!isPortrait) {
                        fragment.updateMainOverlayInnerLock(true)
                    }
                    if (isPortrait) {
                        setTouchDelegate()
                    }
                    setBetTabsVisibility(visible = true)
                    getBinding().slDarkBackground.visible()
                    fragment.getSwipeView()?.alpha = 0.0f
                }

                // Collapsed: portrait drops the delegates, the keyboard closes, the tabs and
                // backdrop are hidden and the swipe view is fully shown.
                STATE_COLLAPSED -> {
                    if (!isPortrait) {
                        fragment.updateMainOverlayInnerLock(true)
                    }
                    if (isPortrait) {
                        removeTouchDelegate()
                    }
                    bottomSheetContainer.hideKeyboard()
                    setBetTabsVisibility(visible = false)
                    getBinding().slDarkBackground.gone()
                    betViewController.bottomSheetCollapsed = true
                    fragment.getSwipeView()?.alpha = 1.0f
                }

                STATE_DRAGGING -> {
                    if (!isPortrait) {
                        // In landscape the lock is released while the sheet is being dragged.
                        fragment.updateMainOverlayInnerLock(false)
                    }
                }

                STATE_HIDDEN -> {
                    if (isPortrait) {
                        removeTouchDelegate()
                    }
                    bottomSheetContainer.hideKeyboard()
                    // closeBets is called with no argument here, while Clear All passes true. The
                    // bet views are then removed, so the next openBets starts from an empty
                    // container.
                    betViewController.closeBets()
                    getBinding().slDarkBackground.gone()
                    (getBinding().slBetsContainer as ViewGroup).removeAllViews()
                    fragment.getSwipeView()?.alpha = 1.0f

                }

                else -> {
                    // Any other state reapplies the landscape lock and shows the tabs.
                    if (!isPortrait) {
                        fragment.updateMainOverlayInnerLock(true)
                    }
                    setBetTabsVisibility(visible = true)
                }
            }
        }
    }

    /**
     * Reads child 0, so the container must hold at least one BetView. When shown, the tabs appear
     * only for several bets. When hidden, several bets leave the tabs invisible with their space
     * kept, and a single bet removes them. The first bet's game time hides only when hiding and a
     * single bet is open.
     */
    fun setBetTabsVisibility(visible: Boolean) {
        val betView = getBinding().slBetsContainer.getChildAt(0) as BetView
        betView.betGameTime.invisibleIf(!visible && betViewController.isSingleBetOpened())
        if (visible) {
            getBinding().slBetTabs.visibleIf(!betViewController.isSingleBetOpened())
        } else {
            if (!betViewController.isSingleBetOpened()) {
                getBinding().slBetTabs.invisible()
            } else {
                getBinding().slBetTabs.gone()
            }
        }
    }

    /**
     * The listener returns true for every event, so the view keeps the whole gesture and its own
     * click listeners do not run.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun View.setOnClickAction(doOnClick: () -> Unit) {
        this.setOnTouchListener { _, event ->
            event?.let {
                when (event.actionMasked) {
                    MotionEvent.ACTION_UP -> {
                        doOnClick()
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
            true
        }

    }

    /**
     * Both delegates forward touches to bottomSheetContainer. The one on slSwipeSpaceView is sized
     * as the fragment view height plus its own height minus the container height. The one on the
     * host view is sized as host height minus container height, so a 1600 px host and a 1200 px
     * container give 400.
     */
    private fun setTouchDelegate() {
        // The space above the bottom sheet container gets a touch delegate bound to the container.
        fragment.getSdkHostFragmentView()?.let { parentView ->
            parentView.findViewById<View>(R.id.slSwipeSpaceView)?.apply {
                touchDelegate =
                    TouchDelegate(
                        fragment.requireView().height + height - bottomSheetContainer.height,
                        bottomSheetContainer
                    )

            }
            val touchableSize = parentView.height - bottomSheetContainer.height
            parentView.touchDelegate =
                TouchDelegate(touchableSize, bottomSheetContainer)
        }
    }

    /**
     * Both delegates are cleared together, so no delegate sized for old heights remains.
     */
    private fun removeTouchDelegate() {
        fragment.getSdkHostFragmentView()?.let {
            it.findViewById<View>(R.id.slSwipeSpaceView)?.touchDelegate = null
            it.touchDelegate = null
        }
    }

    /**
     * isHideable is set first because the behavior only reaches the hidden state when it is
     * hideable. Reaching STATE_HIDDEN then closes the bets and clears the views through
     * sheetCallback.
     */
    fun hide() {
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.hide()
    }
}
