/*
 * Exposes a StatisticsState's summary state through an internal suspending extension function.
 */
package io.melsator.sdk.statistics.soccer

internal suspend fun StatisticsState.summaryState() = summaryState
