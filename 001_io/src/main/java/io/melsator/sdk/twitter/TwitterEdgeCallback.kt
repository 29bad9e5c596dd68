/*
 * Takes a RecyclerView.EdgeEffectFactory direction; only DIRECTION_TOP calls the fragment's
 * view-model refresh, and any other direction does nothing.
 */
package io.melsator.sdk.twitter

import androidx.recyclerview.widget.RecyclerView

/**
 * Pull to refresh: letting go of the list pulled down at its top reloads the tweets.
 */
internal class TwitterEdgeCallback(
    private val fragment: TwitterFragment
) : (Int) -> Unit {

    override fun invoke(direction: Int) {
        if (direction == RecyclerView.EdgeEffectFactory.DIRECTION_TOP) {
            fragment.viewModel.refresh()
        }
    }
}
