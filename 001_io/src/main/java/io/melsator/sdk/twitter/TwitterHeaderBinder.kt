/*
 * Invoked for each bound header view, it stores the header's progress bar on the fragment, where
 * later refresh changes can reach it, and sets the blank view from an orientation flag fixed at
 * construction.
 */
package io.melsator.sdk.twitter

import android.view.View
import android.widget.ProgressBar
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R

/**
 * Binds the list header: its progress bar becomes the fragment's refresh indicator, and the blank
 * space above the tweets is kept only in landscape, where the toolbar lies over the list.
 */
internal class TwitterHeaderBinder(
    private val fragment: TwitterFragment,
    private val isPortrait: Boolean,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The safe call leaves a header without the blank view alone.
        view.findViewById<View>(R.id.slBlankView)?.visibleIf(!isPortrait)
        fragment.progressBar = view.findViewById<ProgressBar>(R.id.slProgressBar)
        // The refresh state is applied on bind, so a header bound mid-refresh shows it.
        fragment.progressBar?.visibleIf(fragment.viewModel.currentState.isRefreshing)
    }
}
