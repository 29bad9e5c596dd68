/*
 * Lists the statistics tab kinds, each holding a string resource id that the pager adapter
 * resolves into the tab's title.
 */
package io.melsator.sdk.statistics

import androidx.annotation.StringRes
import io.melsator.sdk.R

internal enum class StatisticsTabType(@StringRes val resId: Int) {
    SCORES(R.string.slr_scores),
    SUMMARY(R.string.slr_summary),
    LINE_UPS(R.string.slr_statistics_line_ups),
    PLAY_BY_PLAY(R.string.slr_play_by_play),
    TIMELINE(R.string.slr_statistics_timeline),
    STANDINGS(R.string.slr_statistics_standings),
    BOX_SCORE(R.string.slr_box_score)
}
