/*
 * Reads the schedule event list from basketball state; never null.
 */
package io.melsator.sdk.statistics.basketball

import io.melsator.sdk.model.sports.EventSchedule

internal fun selectScheduleData(state: BasketballState): List<EventSchedule> = state.scheduleData
