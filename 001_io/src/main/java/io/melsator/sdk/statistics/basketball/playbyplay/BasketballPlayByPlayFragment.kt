package io.melsator.sdk.statistics.basketball.playbyplay

/**
 * Bundle key under which the sticky element's visibility is saved.
 */
private const val KEY_STICKY_VISIBLE = "stickyVisible"
