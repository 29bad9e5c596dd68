package io.melsator.sdk.statistics

import io.melsator.sdk.overlay.OverlayFragment

private const val KEY_CURRENT_PAGE = "currentPage"

/**
 * Works only when the parent fragment is a StatisticsFragment; any other parent makes the cast
 * throw ClassCastException, and a missing parent makes requireParentFragment throw.
 */
fun OverlayFragment.notifyStatisticsTabLoaded(type: StatisticsTabType, isEmpty: Boolean) {
    (requireParentFragment() as StatisticsFragment).notifyTabLoaded(type, isEmpty)
}
