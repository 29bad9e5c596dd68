/*
 * Ties chat list scrolling to the fragment's overlay views. Every scroll event closes the emoji
 * pop-up, scroll position decides the jump-to-newest button, and scroll states show or hide the
 * extra views except in portrait overlay mode. Scrolling cancels the fragment's hideAnimateJob.
 */
package io.melsator.sdk.messaging.chat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.keyboardIsVisible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.SLRLog

internal class ChatScrollListener(
    private val fragment: BaseChatFragment,
    private val chatLayoutManager: ChatLayoutManager,
    private val chatRecyclerView: RecyclerView,
    private val isPortraitOverlay: Boolean,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        SLRLog.d("BaseChatFragment", "onScrolled newState $dy")
        fragment.hideEmojiPopUp()
        val itemPosition =
            (chatLayoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        // Positions -1 (nothing fully visible), 0 and 1 count as being at the newest end; at 1 the
        // button stays hidden, at 2 it shows.
        val scrollToStart = itemPosition in -1..1
        // The button is left unchanged while the keyboard is up.
        if (!chatRecyclerView.keyboardIsVisible()) {
            fragment.slChatScrollToNewMessagesIB.visibleIf(!scrollToStart)
        }
        fragment.hideAnimateJob?.cancel()
        // RecyclerView reports zero offsets after a layout change, and that case hides the views
        // at once.
        if (dx == 0 && dy == 0) {
            fragment.hideViews()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        SLRLog.d("BaseChatFragment", "onScrollStateChanged newState $newState")
        fragment.hideEmojiPopUp()
        // In portrait overlay mode, state changes only close the pop-up.
        if (!isPortraitOverlay) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fragment.hideViews()
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                fragment.hideAnimateJob?.cancel()
                fragment.showViews(isPortraitOverlay)
            }
        }
    }

}
