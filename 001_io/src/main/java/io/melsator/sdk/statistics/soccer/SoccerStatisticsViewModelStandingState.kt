/*
 * Exposes a StatisticsState's standing state through an internal suspending extension function.
 */
package io.melsator.sdk.statistics.soccer

internal suspend fun StatisticsState.standingState() = standingState
