/*
 * Drives the odds screen: it loads leagues, a paged list of games and futures for the chosen
 * league, and keeps the bet slip of opened bets. Leagues load once at construction; choosing a
 * league cancels the previous games load and futures subscription and starts new ones, so only the
 * current league feeds the state. Each bet-slip change first edits openedBets, then recomputes the
 * parlay bonus, then potential winnings, then the total payout, all through updateState. Placing a
 * bet sends an OpenBetLink view event and runs a timed betPlaced sequence, and most user actions
 * also trigger an interaction event on the delegated AnalyticsRepo.
 */
package io.melsator.sdk.odds

import android.webkit.URLUtil
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.odds.Game
import io.melsator.sdk.model.odds.League
import io.melsator.sdk.odds.views.BetViewController
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.odds.OddsRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class OddsViewModel(
    private val oddsRepo: OddsRepo,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<OddsState>(OddsState(), dispatcherProvider),
    BetViewController,
    AnalyticsRepo by analyticsRepo {
    /**
     * Each slice exposes one field of OddsState, so collectors only see changes to the part they
     * read.
     */
    val league = stateSlice { league }
    val leagues = stateSlice { leagues }
    val games = stateSlice { games }
    val futures = stateSlice { futures }
    val selectedTab = stateSlice { tab }
    val openedBets = stateSlice { openedBets }
    val selectedBetTabFlow = stateSlice { selectedBetTab }
    val parleyOpenedBet = stateSlice { parleyOpenedBet }
    val betPlaced = stateSlice { betPlaced }
    val totalPayout = stateSlice { totalPayout }
    val updatedGames = stateSlice { updatedGames }
    val futuresMarket = stateSlice { futuresMarket }

    /**
     * Read after the repository call in loadGames; while it is null, no paging data reaches the
     * state.
     */
    internal var gamesFlow: Flow<PagingData<Game>>? = null
        internal set

    /**
     * Held so that a new call can cancel the previous run, leaving at most one placement sequence,
     * futures subscription and games load running.
     */
    private var placeJob: Job? = null
    private var futuresJob: Job? = null
    private var loadGamesJob: Job? = null

    var selectedGame: Game? = null

    override var bottomSheetCollapsed: Boolean = false

    init {
        loadLeagues()
    }

    internal fun subscribeOnGames() {
        viewModelScope.launch {
            // A failed subscription result gives null, so nothing is collected and updatedGames
            // keeps its old value.
            oddsRepo.subscribeOnGames().getOrNull()?.collect { changedGames ->
                updateState { copy(updatedGames = changedGames) }
            }
        }
    }

    private fun subscribeOnFutures(league: League) {
        // The previous league's futures subscription is cancelled first; otherwise two leagues
        // would keep overwriting futures.
        futuresJob?.cancel()
        futuresJob = viewModelScope.launch {
            oddsRepo.subscribeOnFutures(league).getOrNull()?.collect { changedFutures ->
                updateState { copy(futures = changedFutures) }
            }
        }
    }

    internal fun loadGames(league: League?) {
        // Cancelling the prior load also stops its collection of gamesFlow, so pages from an older
        // league cannot overwrite games.
        loadGamesJob?.cancel()
        loadGamesJob = viewModelScope.launch {
            consume(oddsRepo.loadGames(league, 20)) { flow ->
                cacheGames(flow)
            }
            gamesFlow
                ?.collect { pagingData -> updateState { copy(games = pagingData) } }
        }
    }

    private fun loadFutures(league: League) {
        viewModelScope.launch {
            consume(oddsRepo.loadFutures(league)) { loadedFutures ->
                if (currentState.league == league) {
                    updateFutures(league, loadedFutures)
                }
            }
        }
        subscribeOnFutures(league)
    }

    private fun loadLeagues() {
        viewModelScope.launch {
            consume(oddsRepo.loadLeagues()) { loadedLeagues ->
                onLeaguesLoaded(loadedLeagues)
            }
        }
    }

    private fun recalculateParleyBet() {
        // The parlay bonus is the product of all parley factors minus one, as a percent: factors
        // 1.5 and 2.0 give 3.0, so the bonus is (3.0 - 1) * 100 = 200. An empty slip gives 0.
        val parleyBonus = if (currentState.openedBets.isNotEmpty()) {
            val koef = currentState.openedBets
                .map(OpenedBet::parleyKoef)
                .reduce { acc, f -> acc * f }
            (koef - 1) * 100
        } else {
            0F
        }
        val bet = currentState.parleyOpenedBet.copy(bet = parleyBonus)
        // A forced update, so the parlay bet is pushed even when the copied value equals the old
        // one.
        updateState(
            forceUpdate = true,
            reducer = { copy(parleyOpenedBet = bet) }
        )
        // Potential winnings are recomputed with the existing stake, because the bonus just
        // changed.
        updatePotentialWinning(bet, bet.amount)
    }

    private fun openLink() {
        // Only the first opened bet that has a non-empty link is used; without one, no event is
        // sent.
        val bet = currentState.openedBets.firstOrNull {
            it.link.isNullOrEmpty().not()
        }
        var url = bet?.link
        if (bet != null && url != null) {
            // app deep links and sportsbook web links carry the stake, both fall back to the store page
            var urlStore: String? = null
            when {
                url.startsWith("sportsbookwrp") -> {
                    // The stake is appended only when it is positive, so a zero stake leaves the
                    // link unchanged.
                    if (bet.amount > 0) {
                        url = "${url}%26stake%3D${bet.amount}"
                    }
                    urlStore = "https://play.google.com/store/apps/details?id=com.example.sportsbook"
                }

                URLUtil.isNetworkUrl(url) && url.contains("sportsbook.example") -> {
                    if (bet.amount > 0) {
                        url = "$url?stake=${bet.amount}"
                    }
                    urlStore = "https://play.google.com/store/apps/details?id=com.example.sportsbook"
                }
            }
            SLRLog.i("OddsViewModel", "openLink $url $urlStore")
            // trySend does not suspend; if the channel cannot accept the event, the link is not
            // opened.
            _viewEvents.trySend(OpenBetLink(url, urlStore))
        }
    }

    private fun updateTotalPayout() {
        updateState {
            copy(
                totalPayout = if (selectedBetTab == OddsState.BetTab.PARLAY) {
                    parleyOpenedBet.potentialWinning
                } else {
                    openedBets.sumOf { it.potentialWinning }
                }
            )
        }
    }

    override fun selectBetTab(tab: OddsState.BetTab) {
        // The bonus is refreshed before the tab switches, so the parlay payout is current when
        // updateTotalPayout reads it.
        if (tab == OddsState.BetTab.PARLAY) {
            recalculateParleyBet()
        }
        updateState { copy(selectedBetTab = tab) }
        updateTotalPayout()
        analyticsRepo.triggerInteractionEvent()
    }

    override fun getSelectedBetTab() = currentState.selectedBetTab

    fun selectTab(tab: OddsState.Tab) {
        updateState { copy(tab = tab) }
        analyticsRepo.triggerInteractionEvent()
    }

    fun selectLeague(league: League?, initialSelection: Boolean = false) {
        // Selecting the same league again does nothing, so no reload happens and no analytics
        // event fires.
        if (currentState.league != league) {
            viewModelScope.launch {
                updateState(
                    forceUpdate = true,
                    reducer = { copy(league = league) }
                )
                loadGames(league)
                if (league != null) {
                    loadFutures(league)
                } else {
                    futuresJob?.cancel()
                }
                // The first, automatic selection is not counted as a user interaction.
                if (!initialSelection) {
                    analyticsRepo.triggerInteractionEvent()
                }
            }
        }
    }

    fun openBet(openedBet: OpenedBet) {
        updateState(true) {
            val openedBets = this.openedBets.toMutableList()
            // Tapping a bet that is already on the slip removes it, so openBet toggles. Matching
            // uses isTheSame, not equality.
            val bet = currentState.openedBets.firstOrNull { it.isTheSame(openedBet) }
            if (bet != null) {
                openedBets.remove(bet)
            } else {
                openedBets.add(openedBet)
            }
            // With one bet or none left, the tab falls back to STRAIGHT, since a parlay needs at
            // least two bets.
            val selectedBetTab = if (openedBets.size > 1) this.selectedBetTab else OddsState.BetTab.STRAIGHT
            copy(openedBets = openedBets, selectedBetTab = selectedBetTab)
        }
        recalculateParleyBet()
        analyticsRepo.triggerInteractionEvent()
    }

    override fun closeBet(openedBet: OpenedBet) {
        updateState(true) { CloseBetUpdate(openedBet)(this) }
        recalculateParleyBet()
        analyticsRepo.triggerInteractionEvent()
    }

    override fun closeBets(tapped: Boolean) {
        updateState { copy(openedBets = emptyList()) }
        if (tapped) analyticsRepo.triggerInteractionEvent()
    }

    override fun placeBet() {
        placeJob?.cancel()
        placeJob = viewModelScope.launch {
            openLink()
            updateState { copy(betPlaced = true) }
            delay(1000)
            updateState { copy(openedBets = emptyList()) }
            delay(3000)
            updateState { copy(betPlaced = false) }
        }
        analyticsRepo.triggerInteractionEvent()
    }

    override fun setAmount(openedBet: OpenedBet, amount: Double, tapped: Boolean) {
        updatePotentialWinning(openedBet, amount)
        if (tapped) {
            analyticsRepo.triggerInteractionEvent()
        }
    }

    override fun addAmount(openedBet: OpenedBet, addAmount: OddsState.AddAmount) {
        // A stake increase is ignored when it would pass 999999999.0; no winnings update and no
        // analytics event happen.
        if (openedBet.amount + addAmount.value <= 999999999.0) {
            updatePotentialWinning(openedBet, openedBet.amount + addAmount.value)
            analyticsRepo.triggerInteractionEvent()
        }
    }

    override fun isSingleBetOpened() = currentState.openedBets.size == 1

    private fun updatePotentialWinning(openedBet: OpenedBet, amount: Double) {
        // The parlay bet is compared by value. Any other bet is updated only if it is still on the
        // slip, so a stale bet that was already removed changes nothing. In every case the total
        // payout is recomputed afterwards.
        if (openedBet != currentState.parleyOpenedBet) {
            if (currentState.openedBets.isNotEmpty() && currentState.openedBets.indexOf(openedBet) != -1) {
                updateState(true) { PotentialWinningUpdate(openedBet, amount)(this) }
            }
        } else {
            updateState(true) { ParleyPotentialWinningUpdate(amount)(this) }
        }
        updateTotalPayout()
    }

    override fun triggerInteraction(type: InteractionActionType) {
        triggerInteractionEvent(type)
    }
}
