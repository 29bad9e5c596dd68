/*
 * Drives the chat sheet's swipe. While the sheet slides, overlay views are shown, and when no
 * keyboard is open the input view slides in from its side. Once the sheet ends hidden or
 * collapsed, the callback detaches itself and sends the host navigator back to the home fragment
 * with the overlay off.
 */
package io.melsator.sdk.messaging.chat

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.keyboardIsVisible
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.tools.SwipeSheetBehavior
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost

internal class SwipeSheetBottomSheetCallback(
    private val swipeSheetBehavior: SwipeSheetBehavior<ConstraintLayout>,
    private val fragment: BaseChatFragment,
    private val isPortraitOverlay: Boolean,
    private val inputWidth: Int,
    private val margin: Float,
) : SLRBottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            // On this state the bottom sheet is hidden.
            BottomSheetBehavior.STATE_HIDDEN,
            // On this state the bottom sheet is collapsed.
            BottomSheetBehavior.STATE_COLLAPSED,
            -> {
                // Detaching first means later state changes of this behavior no longer reach this
                // callback.
                swipeSheetBehavior.removeBottomSheetCallback(this)
                val host = fragment.findSdkHost()
                host?.navigator?.let {
                    it.showOverlay(false)
                    it.popBackStack(R.id.fragmentHome, false)
                }
            }
            else -> {
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        SLRLog.d("BaseChatFragment", "onSlide slideOffset $slideOffset")
        fragment.hideAnimateJob?.cancel()
        fragment.showViews(isPortraitOverlay)

        // A null keyboardPopUp fails the == false test, so the input only slides when a pop-up
        // exists but is hidden and the soft keyboard is closed.
        if (fragment.keyboardPopUp?.isVisible == false && !fragment.root.keyboardIsVisible()) {
            // Must show alpha view if not showing keypad
            fragment.slChatEmptyContainer.alpha = 1f
            // A fully open sheet hides the views again right after showViews above.
            if (slideOffset == 1f) {
                fragment.hideViews()
            }
            val slChatInputView = fragment.slChatInputView
            val params = slChatInputView.layoutParams as ConstraintLayout.LayoutParams

            // The margin runs from -inputWidth to margin; with inputWidth 300 and margin 20,
            // offset 0 gives -300, 0.5 gives -140 and 1 gives 20, truncated by toInt.
            if (fragment.isStartSide) {
                params.marginStart =
                    ((inputWidth + margin) * slideOffset).toInt() - inputWidth
            } else {
                params.marginEnd =
                    ((inputWidth + margin) * slideOffset).toInt() - inputWidth
            }

            slChatInputView.layoutParams = params
        }
    }
}
