/*
 * Turns a golf game summary into list items for display: one row per player, with a projected-cut
 * row placed before the first player whose score to par is over the cut line. Any failure is
 * logged and yields null rather than a partial list.
 */
package io.melsator.sdk.statistics.golf

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.sports.golf.GolfGameSummary

private const val TAG = "GolfStatisticsViewModel"

internal fun GolfGameSummary.toUi(): Summary? {
    return try {
        val items = mutableListOf<Summary.Item>()
        items.addAll(player.map { Summary.Item.Player(it) })
        // the projected cut goes right before the first player whose score is over the cut line
        val cutLineIndex = if (!cutLine.isNullOrEmpty()) {
            // An unparseable cut line becomes Int.MAX_VALUE, so no player can be above it and no
            // cut row is added. For example, with cut line "3" and player scores "E", "2", "4",
            // the values are 0, 2 and 4, so the cut row goes in at index 2. That index matches the
            // list because it holds only player rows until this point.
            val cutLineValue = cutLine.toGolfInt(Int.MAX_VALUE)
            player.indexOfFirst { it.topar.toGolfInt() > cutLineValue }
        } else {
            -1
        }
        if (cutLineIndex != -1) items.add(cutLineIndex, Summary.Item.ProjectedCut)
        Summary(items)
    } catch (e: Throwable) {
        SLRLog.e(TAG, "toUi parsing error : $this")
        null
    }
}

// "E" means even par
private fun String?.toGolfInt(default: Int = Int.MIN_VALUE): Int {
    // A missing or empty score falls back to the default. By default that is Int.MIN_VALUE, so a
    // player without a score is never counted as over the cut line.
    return try {
        when {
            isNullOrEmpty() -> default
            this == "E" -> 0
            else -> toInt()
        }
    } catch (e: Throwable) {
        SLRLog.e(TAG, "toGolfInt parsing error : $this")
        default
    }
}
