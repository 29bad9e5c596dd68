/*
 * Pairs two wager sets with a title and an optional draw money line.
 */
package io.melsator.sdk.model.odds

data class GameOdds(val title: String = "", val wagerSet1: WagerSet,
                    val wagerSet2: WagerSet, val drawMoneyLine: Int? = null)
