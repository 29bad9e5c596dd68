package io.melsator.sdk.games.question.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp

/**
 * Two-column grid that overrides [checkLayoutParams] to size each item
 * to half of the available width, less 16dp of spacing.
 */
internal class GameViewGridLayoutManager(context: Context) : GridLayoutManager(context, 2) {

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        // Each item gets half the width after a 16dp gap, e.g. width 1000px with 16dp = 32px gives
        // 484px.
        lp?.width = (width - 16f.dp) / 2
        // Returning true accepts every params object after resizing it.
        return true
    }
}
