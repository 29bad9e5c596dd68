/*
 * A box-score row holding six stats already formatted as strings; the caller sets viewType, so the
 * same class can serve rows of different types.
 */
package io.melsator.sdk.statistics.baseball

data class PointsItem(val hitting: String,
                      val hitsPerBat: String,
                      val runs: String,
                      val runsBattedIn: String,
                      val walks: String,
                      val battingAverage: String,
                      override val viewType: Int) : BoxScoreItem
