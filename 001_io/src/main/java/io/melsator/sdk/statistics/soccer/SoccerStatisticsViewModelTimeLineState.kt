/*
 * Exposes a StatisticsState's timeline state through an internal suspending extension function.
 */
package io.melsator.sdk.statistics.soccer

/**
 * Being suspend, it is callable only from coroutines or other suspend functions.
 */
internal suspend fun StatisticsState.timeLineState() = timeLineState
