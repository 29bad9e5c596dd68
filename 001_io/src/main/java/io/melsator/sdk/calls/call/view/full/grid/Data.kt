/*
 * Computes one participant tile's size and its name gradient, avatar and ripple heights from the
 * container's measured size, the tile's position and the participant count, using different grids
 * on tablets and phones.
 */
package io.melsator.sdk.calls.call.view.full.grid

import android.view.ViewGroup
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.isTablet

fun ViewGroup.getCellParams(position: Int, count: Int): Cell.Params {
    // Until the view is measured, or when position and count are both zero, every size is zero.
    if (width == 0 || height == 0 || (position == 0 && count == 0)) {
        return Cell.Params(0, 0, 0, 0, 0)
    }

    val size = if (context.isTablet()) {
        when (count) {
            1 -> Pair(width, height)
            2 -> Pair(width / 2, height)
            3, 4 -> Pair(width / 2, height / 2)
            5, 6 -> Pair(width / 3, height / 2)
            7, 8, 9 -> Pair(width / 3, height / 3)
            else -> Pair(width / 3, height / 3)
        }
    } else {
        when (count) {
            1 -> Pair(width, height)
            2 -> Pair(width, height / 2)
            // With three tiles on a phone the last one spans the full row: a 1080x1920 container
            // gives 540x960 to positions 0 and 1 and 1080x960 to position 2.
            3 -> Pair(if (position == 2) width else width / 2, height / 2)
            4 -> Pair(width / 2, height / 2)
            5 -> Pair(if (position == 4) width else width / 2, height / 3)
            6 -> Pair(width / 2, height / 3)
            7 -> Pair(if (position == 6) width else width / 2, height / 4)
            8 -> Pair(width / 2, height / 4)
            9 -> Pair(width / 3, height / 3)
            else -> Pair(width / 2, height / 4)
        }
    }

    val nameGradientHeight = 44f.dp

    val avatarHeight = when (count) {
        1, 2, 3, 4 -> 64f
        5, 6, 7, 8 -> 56f
        else -> 44f
    }.dp

    val rippleHeight = when (count) {
        // The ripple is capped by the whole container's height minus 4 dp, not by the tile's
        // height.
        1, 2, 3, 4 -> minOf(height - 4f.dp, 100f.dp)
        5, 6, 7, 8 -> minOf(height - 4f.dp, 88f.dp)
        else -> minOf(height - 4f.dp, 69f.dp)
    }

    return Cell.Params(size.first, size.second, nameGradientHeight, avatarHeight, rippleHeight)
}
