/*
 * Contract for play-by-play rows, where HeaderItem uses viewType 0 and DetailsItem uses 1.
 */
package io.melsator.sdk.statistics.baseball

interface PlayByPlayItem {
    val viewType: Int
}
