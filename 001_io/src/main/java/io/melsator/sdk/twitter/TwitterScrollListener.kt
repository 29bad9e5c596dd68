/*
 * Reads the fragment's layout manager, view model, adapter and video controller on every callback.
 * onScrolled runs for every scroll step, so its fade, count reset and paging checks repeat many
 * times per gesture, while onScrollStateChanged acts only once scrolling settles to idle.
 */
package io.melsator.sdk.twitter

import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.isScreenPortrait

/**
 * Fades the landscape headers with the scroll position, loads the next page at the end of the
 * list, clears the new tweets count at its top, and, once scrolling stops, pauses a video that is
 * no longer on screen.
 */
internal class TwitterScrollListener(
    private val fragment: TwitterFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!recyclerView.context.isScreenPortrait()) {
            fragment.startFadeAnimation()
        }
        val layoutManager = fragment.listLayoutManager
        // Position 0 must be fully visible, and a zero count skips the reset call.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0
            && fragment.viewModel.currentState.newTweetsCount > 0
        ) {
            fragment.viewModel.resetNewTweetsCount()
        }
        // Paging needs a downward scroll with the last position visible, e.g. position 20 when
        // itemCount is 21; loadMore may be called on several consecutive steps.
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            fragment.viewModel.loadMore()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        // After a rotation the player view was detached, so the playing tweet takes it back.
        if (fragment.configurationChanged) {
            fragment.configurationChanged = false
            fragment.resumePlayingLastVideo()
            return
        }
        val layoutManager = fragment.listLayoutManager
        // Position 0 is the list header, so tweet indexes are one less than list positions.
        val start = (layoutManager.findFirstVisibleItemPosition() - 1).coerceAtLeast(0)
        val end = layoutManager.findLastVisibleItemPosition()
        val videos = fragment.tweetsAdapter.getItems(start, end).mapNotNull { it.video }
        fragment.tweetVideoController.checkIfPlayingVideoAvailable(videos)
    }
}
