package io.melsator.sdk.statistics

/**
 * Log tag for the view model; private, so visible only in this file.
 */
private const val TAG = "StatisticsViewModel"
