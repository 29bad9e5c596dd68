/*
 * Reads the list of schedule date strings from basketball state.
 */
package io.melsator.sdk.statistics.basketball

internal fun selectScheduleDates(state: BasketballState): List<String> = state.scheduleDates
