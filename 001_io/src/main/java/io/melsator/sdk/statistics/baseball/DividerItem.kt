/*
 * An empty separator row for the box score, with viewType defaulting to 3 but overridable.
 */
package io.melsator.sdk.statistics.baseball

data class DividerItem(override val viewType: Int = 3) : BoxScoreItem
