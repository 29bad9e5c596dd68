/*
 * Logs a failed soccer game summary load at error level, with its throwable.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.common.utils.SLRLog

internal fun logGameSummaryError(throwable: Throwable) {
    SLRLog.e("SoccerStatisticsViewModel", "Soccer Summary error", throwable)
}
