/*
 * These view-type ids tell player rows apart from the projected-cut row.
 */
package io.melsator.sdk.statistics.golf

private const val VIEW_TYPE_PLAYER = 0

private const val VIEW_TYPE_PROJECTED_CUT = -1
