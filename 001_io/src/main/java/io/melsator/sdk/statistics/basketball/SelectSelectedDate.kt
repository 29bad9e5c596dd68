/*
 * Reads the selected date string, which may be null, from state.
 */
package io.melsator.sdk.statistics.basketball

internal fun selectSelectedDate(state: BasketballState): String? = state.selectedDate
