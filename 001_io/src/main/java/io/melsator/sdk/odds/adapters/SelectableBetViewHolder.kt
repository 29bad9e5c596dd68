package io.melsator.sdk.odds.adapters

import io.melsator.sdk.odds.OpenedBet

/**
 * A list row whose wagers can be shown as opened bets.
 */
interface SelectableBetViewHolder {
    /** Clears every selected wager of the row. */
    fun unselectAll()

    /** Marks the wager of [openedBet] as (un)selected, when this row shows it. */
    fun select(openedBet: OpenedBet, selected: Boolean)
}
