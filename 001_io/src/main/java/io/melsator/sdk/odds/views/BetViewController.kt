/*
 * Callbacks through which BetView reports closing a bet, preset additions, typed or cleared
 * amounts and taps, plus tab, placing and bottom-sheet members that BetView does not call.
 */
package io.melsator.sdk.odds.views

import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.odds.OddsState.AddAmount
import io.melsator.sdk.odds.OddsState.BetTab
import io.melsator.sdk.odds.OpenedBet

interface BetViewController {
    fun closeBet(openedBet: OpenedBet)
    fun closeBets(tapped: Boolean = false)
    fun placeBet()
    fun isSingleBetOpened(): Boolean
    fun addAmount(openedBet: OpenedBet, addAmount: AddAmount)
    fun setAmount(openedBet: OpenedBet, amount: Double, tapped: Boolean = false)
    fun selectBetTab(tab: BetTab)
    fun getSelectedBetTab(): BetTab
    fun triggerInteraction(type: InteractionActionType)

    var bottomSheetCollapsed: Boolean
}
