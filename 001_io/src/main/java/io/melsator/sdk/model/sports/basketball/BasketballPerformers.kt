/*
 * Holds one category's leading home and away performers.
 */
package io.melsator.sdk.model.sports.basketball

data class BasketballPerformers(
    val category: BasketballPerformerCategory,
    val homePerformer: BasketballPerformer,
    val awayPerformer: BasketballPerformer
)
