/*
 * Orders play-by-play statistics newest first by comparing eventTime with the arguments swapped,
 * so times 5 and 9 sort as 9, then 5.
 */
package io.melsator.sdk.repository.sports.events

import io.melsator.sdk.statistics.common.model.PlayByPlayStatistics

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class PlayByPlaySortedByDescending : Comparator<PlayByPlayStatistics> {
  override fun compare(p0: PlayByPlayStatistics, p1: PlayByPlayStatistics): Int =
    compareValues(p1.eventTime, p0.eventTime)
}
