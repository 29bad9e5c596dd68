/*
 * Every TweetView child gets a bottom offset of 8dp, turned into pixels by the dp extension; any
 * other child, such as the header, gets all-zero offsets.
 */
package io.melsator.sdk.twitter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp
import io.melsator.sdk.twitter.view.TweetView

/**
 * Landscape list spacing: each tweet is followed by an 8dp gap instead of a divider.
 */
internal class TwitterItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (view is TweetView) {
            outRect.set(0, 0, 0, 8F.dp)
        } else {
            outRect.setEmpty()
        }
    }
}
