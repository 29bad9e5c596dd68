/*
 * Holds two standings lists and a toggle flag; it counts as empty only when both lists are empty.
 */
package io.melsator.sdk.statistics.soccer

internal data class StandingState(
    var leftSelected: Boolean = true,
    val eastern: List<Any> = emptyList(),
    val western: List<Any> = emptyList(),
    val hasDivisions: Boolean? = null
) {
    fun isEmpty(): Boolean = (eastern.size + western.size) == 0
}
