/*
 * Sort order for the home side's soccer event timeline. compareValues ranks null lowest, so with
 * the arguments swapped any null eventTime sorts last.
 */
package io.melsator.sdk.repository.sports.events

import io.melsator.sdk.statistics.soccer.models.SoccerGameEvent

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class HomeTimeLineDescendingComparator : Comparator<SoccerGameEvent> {
  /**
   * Swapped arguments give newest-first order by eventTime.
   */
  override fun compare(p0: SoccerGameEvent, p1: SoccerGameEvent): Int =
    compareValues(p1.eventTime, p0.eventTime)
}
