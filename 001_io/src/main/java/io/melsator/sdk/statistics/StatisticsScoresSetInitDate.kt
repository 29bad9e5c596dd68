/*
 * Immutable view event whose only payload is an integer position.
 */
package io.melsator.sdk.statistics

import io.melsator.common.mvi.SLRViewEvent

internal data class StatisticsScoresSetInitDate(val position: Int) : SLRViewEvent
