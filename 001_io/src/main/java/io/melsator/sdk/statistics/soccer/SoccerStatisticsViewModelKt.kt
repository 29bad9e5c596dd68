/*
 * Sets the JVM facade class name for this file's top-level declarations and marks that facade as
 * shared across files.
 */
@file:JvmName("SoccerStatisticsViewModelKt")
@file:JvmMultifileClass

package io.melsator.sdk.statistics.soccer

private const val TAG = "SoccerStatisticsViewModel"
