/*
 * Holds the state of one game's odds screen and exposes slices of it as flows for the UI. init
 * records the game and the see-more icon, then launches one-shot loads of game odds and props plus
 * subscriptions to odds, props and game updates, each in its own viewModelScope coroutine whose
 * successes go to helper objects built with this view model. Tab, toggle and view-all actions
 * rewrite the state and then fire an analytics interaction event. updateOddsData carries each
 * table's expanded and view-all flags across data refreshes.
 */
package io.melsator.sdk.odds

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.sdk.model.odds.Game
import io.melsator.sdk.model.odds.GameOddsResult
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.odds.OddsRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Delegates AnalyticsRepo to analyticsRepo, so the view model can be passed wherever that
 * interface is expected.
 */
internal class OddsGameViewModel(
    private val oddsRepo: OddsRepo,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<OddsGameState>(OddsGameState(), dispatcherProvider),
    AnalyticsRepo by analyticsRepo {

    /**
     * Null until init runs; toDataElements reads it when building the trailing see-more item.
     */
    private var seeMoreIcon: String? = null

    /**
     * filterNotNull keeps null selector results out, so collectors only receive a section once one
     * exists in state.
     */
    val gameSection: Flow<OddsGameState.GameSection> =
        GameSectionFlow(stateSlice { GameSectionSelector()(it) }.filterNotNull(), this)

    val propsSection: Flow<OddsGameState.PropsSection> =
        PropsSectionFlow(stateSlice { PropsSectionSelector()(it) }.filterNotNull(), this)

    val game: Flow<Game?> = stateSlice { GameSelector()(it) }
    val selectedTab: Flow<OddsGameState.Tab> = stateSlice { TabSelector()(it) }

    /**
     * Each call launches five new coroutines; ones from an earlier call keep running until
     * viewModelScope is cancelled.
     */
    fun init(game: Game, icon: String?) {
        seeMoreIcon = icon
        // The game is written to state before any loading starts.
        updateState { GameUpdate(game).invoke(this) }
        loadGameOdds(game)
        loadGameProps(game)
        subscribeOnGameOdds(game)
        subscribeOnGameProps(game)
        subscribeOnGame(game)
    }


    fun selectTab(tab: OddsGameState.Tab) {
        updateState { TabUpdate(tab).invoke(this) }
        analyticsRepo.triggerInteractionEvent()
    }

    fun toggleTable(table: OddsDataTable, tab: OddsGameState.Tab) {
        updateTable(table, tab, ToggleTable(table))
        analyticsRepo.triggerInteractionEvent()
    }

    fun viewAll(table: OddsDataTable, tab: OddsGameState.Tab) {
        updateTable(table, tab, ViewAllTable(table))
        analyticsRepo.triggerInteractionEvent()
    }

    // region Game

    private fun loadGameOdds(game: Game) {
        viewModelScope.launch {
            oddsRepo.loadGameOdds(game).consume(success = GameOddsUpdater(this@OddsGameViewModel)::invoke)
        }
    }

    private fun subscribeOnGame(game: Game) {
        viewModelScope.launch {
            oddsRepo.subscribeOnGames().consume(success = GameCollection(game, this@OddsGameViewModel)::collect)
        }
    }

    private fun subscribeOnGameOdds(game: Game) {
        viewModelScope.launch {
            oddsRepo.subscribeOnOdds(game).consume(success = GameOddsCollection(this@OddsGameViewModel)::collect)
        }
    }

    internal fun updateGameSection(result: GameOddsResult) {
        updateState { GameSectionUpdate(result, this@OddsGameViewModel).invoke(this) }
    }

    // Keeps the expanded / view-all flags of tables that were already shown, matched by header
    internal fun updateOddsData(
        oddsData: List<OddsData>,
        oldOddsData: List<OddsData>?,
    ): List<OddsData> {
        // Old tables are indexed by header; if two share a header, associateBy keeps the last one.
        val previousTableData = oldOddsData
            ?.filterIsInstance<OddsDataTable>()
            ?.associateBy { it.header }
        // Example: the old list has table "Spread" with expanded=true and viewAll=false, and the
        // new list has "Spread" and "Total"; the new "Spread" gets expanded=true, viewAll=false,
        // and "Total" gets false for both.
        return oddsData.map { odds ->
            when (odds) {
                is OddsDataTable -> {
                    val previousTable = previousTableData?.get(odds.header)
                    odds.copy(
                        viewAll = previousTable?.viewAll ?: false,
                        expanded = previousTable?.expanded ?: false
                    )
                }
                else -> odds
            }
        }
    }

    // endregion

    // region Props

    private fun loadGameProps(game: Game) {
        viewModelScope.launch {
            oddsRepo.loadGameProps(game).consume(success = PropsOddsUpdater(this@OddsGameViewModel)::invoke)
        }
    }

    private fun subscribeOnGameProps(game: Game) {
        viewModelScope.launch {
            oddsRepo.subscribeOnProps(game).consume(success = GamePropsCollection(this@OddsGameViewModel)::collect)
        }
    }

    internal fun updatePropsSection(list: List<OddsData>) {
        updateState {
            // The previous props list is read only to copy table flags into the replacement list.
            val previousSection = this.propsSection
            val previousTablesData = previousSection?.propsOddsData
            copy(
                propsSection = OddsGameState.PropsSection(
                    propsOddsData = updateOddsData(
                        oddsData = list,
                        oldOddsData = previousTablesData,
                    )
                )
            )
        }
    }

    // endregion

    // region Table Action

    private fun updateTable(
        table: OddsDataTable,
        tab: OddsGameState.Tab,
        update: () -> OddsDataTable,
    ) {
        // Any tab other than PROPS acts on the game section's list.
        val data = if (tab == OddsGameState.Tab.PROPS) {
            currentState.propsSection?.propsOddsData
        } else {
            currentState.gameSection?.gamesOddsData
        }
        // If the section has no data or no table has a matching header, state is left unchanged,
        // but the callers still fire their analytics event.
        if (data != null) {
            val tables = data.filterIsInstance<OddsDataTable>()
            val existingTable = tables.firstOrNull { it.header == table.header }
            if (existingTable != null) {
                // indexOf uses equality, so among equal entries the first position is replaced.
                val index = data.indexOf(existingTable)
                val list = data.toMutableList()
                // The replacement comes from update(), which is built from the passed table, not
                // from existingTable.
                list[index] = update()
                if (tab == OddsGameState.Tab.PROPS) {
                    updateState { PropsSectionUpdate(list).invoke(this) }
                } else {
                    updateState { GameSectionItemsUpdate(list).invoke(this) }
                }
            }
        }
    }

    // endregion

    // region Helpers

    // Flattens tables into their rows and appends a trailing "see more" item
    internal fun List<OddsData>.toDataElements(): List<OddsData> {
        // Example: [table with 3 rows, item X] becomes its 3 rows, then X, then the see-more item;
        // an empty list yields only the see-more item.
        val result = mutableListOf<OddsData>()
        forEach { row ->
            val table = row as? OddsDataTable
            val rows = table?.toOddsData() ?: listOf(row)
            result.addAll(rows)
        }
        return result.toMutableList().apply {
            add(OddsDataSeeMore(seeMoreIcon, ""))
        }
    }

    // endregion
}
