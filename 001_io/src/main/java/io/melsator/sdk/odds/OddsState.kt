/*
 * Holds one immutable snapshot of the odds screen (tab, league choice, paged games, futures,
 * opened bets, parlay bet and payout), with defaults that describe an empty starting state.
 */
package io.melsator.sdk.odds

import androidx.paging.PagingData
import io.melsator.sdk.model.odds.Future
import io.melsator.sdk.model.odds.Game
import io.melsator.sdk.model.odds.League

data class OddsState(
    val tab: Tab = Tab.GAMES,
    val league: League? = null,
    val leagues: List<League?> = listOf(null),
    val games: PagingData<Game>? = null,
    val futures: List<Future> = emptyList(),
    val openedBets: List<OpenedBet> = emptyList(),
    val selectedBetTab: BetTab = BetTab.STRAIGHT,
    val parleyOpenedBet: OpenedBet = OpenedBet(),
    val betPlaced: Boolean = false,
    val totalPayout: Double = 0.0,
    val updatedGames: List<Game> = emptyList(),
    val futuresMarket: String? = null,
) {
    enum class Tab {
        GAMES, FUTURES;
    }

    enum class BetTab {
        STRAIGHT, PARLAY;
    }

    enum class AddAmount(val value: Int) {
        FIRST(10), SECOND(20), THIRD(50), FOURTH(100);
    }
}
