/*
 * Exposes the state's baseballBoxScoreHomeSelected flag under a shorter name.
 */
package io.melsator.sdk.statistics.baseball

internal val BaseballState.boxScoreHomeSelected: Boolean get() = baseballBoxScoreHomeSelected
