package io.melsator.sdk.statistics.hockey.playbyplay

/**
 * Key for saved state; renaming it drops any value stored under the old name.
 */
private const val KEY_STICKY_VISIBLE = "stickyVisible"
