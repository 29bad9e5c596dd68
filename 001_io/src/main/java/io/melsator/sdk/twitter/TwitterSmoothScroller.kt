/*
 * Both snap preferences return the constructor's value, overriding LinearSmoothScroller's default
 * of choosing an alignment from the scroll direction.
 */
package io.melsator.sdk.twitter

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller that snaps the target item by snapMode (a LinearSmoothScroller SNAP_TO_*
 * value) on both axes.
 */
internal class TwitterSmoothScroller(
    private val snapMode: Int,
    context: Context,
) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = snapMode

    override fun getHorizontalSnapPreference(): Int = snapMode
}
