/*
 * Common contract for box-score rows: each exposes an integer viewType.
 */
package io.melsator.sdk.statistics.baseball

interface BoxScoreItem {
    val viewType: Int
}
