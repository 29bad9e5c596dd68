/*
 * Sort order for the away side's soccer event timeline. Events with equal eventTime compare as 0,
 * so a stable sort keeps their input order.
 */
package io.melsator.sdk.repository.sports.events

import io.melsator.sdk.statistics.soccer.models.SoccerGameEvent

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class AwayTimeLineDescendingComparator : Comparator<SoccerGameEvent> {
  /**
   * Same newest-first order by eventTime as HomeTimeLineDescendingComparator.
   */
  override fun compare(p0: SoccerGameEvent, p1: SoccerGameEvent): Int =
    compareValues(p1.eventTime, p0.eventTime)
}
