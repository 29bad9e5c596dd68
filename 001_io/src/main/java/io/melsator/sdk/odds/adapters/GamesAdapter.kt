/*
 * A paging adapter that shows one odds row per game. Each row has two teams, each with money line,
 * spread and total cells, plus a draw money line cell. GameViewHolder.bind fills a row from
 * Game.gameOdds and uses getWager to place each wager type in a grid cell that depends on the
 * sport. It also attaches click listeners, built by the adapter, that turn a tap into an OpenedBet
 * passed to openBet. Highlighting is rebuilt on each bind by matching every entry of openedBets
 * back to a cell through find, which select also uses. update and updateFirst change fields of
 * already loaded games and then notify the changed rows.
 */
package io.melsator.sdk.odds.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.toSignedString
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemOddsGameBinding
import io.melsator.sdk.games.question.view.loadOrResources
import io.melsator.sdk.model.odds.Game
import io.melsator.sdk.model.odds.OddsSport
import io.melsator.sdk.model.odds.Team
import io.melsator.sdk.model.odds.WagerSet
import io.melsator.sdk.odds.OpenedBet
import io.melsator.sdk.odds.views.WagerView

/**
 * navigateToGame and openBet are optional; when either is null, the tap that would call it does
 * nothing.
 */
internal class GamesAdapter(
    private val textColor: String?,
    private val primaryColor: String,
    private val navigateToGame: ((Game) -> Unit)? = null,
    private val openBet: ((OpenedBet) -> Unit)? = null
) : PagingDataAdapter<Game, GamesAdapter.GameViewHolder>(GamesComparator) {

    /**
     * Bets to mark as selected. This list is read only in bind, so a change shows on a row only
     * once that row is bound again.
     */
    var openedBets: List<OpenedBet> = emptyList()

    /**
     * When set, its title is used as gameTitle in every OpenedBet this adapter creates, in place
     * of the tapped game's own title.
     */
    var game: Game? = null

    inner class GameViewHolder(val binding: SlrItemOddsGameBinding) :
        RecyclerView.ViewHolder(binding.root), SelectableBetViewHolder {
        /**
         * The game from the most recent bind, or null for an empty slot. getWager, find and every
         * listener setup compare against it, which is why bind assigns it before anything else.
         */
        private var lastGame: Game? = null

        /**
         * True only for soccer; any other sport, or no game, gives false.
         */
        private fun isMoneyLineFirst(): Boolean = lastGame?.sport == OddsSport.SOCCER

        /**
         * The cell title is the spread with a trailing ".0" dropped, and the cell value is the
         * odd. The none flag marks a cell with no odd so it can be drawn differently.
         */
        private fun setupSpread(wager: WagerView, wagerSet: WagerSet, team: Team) {
            wager.title = wagerSet.spread.toSignedString().removePointZero()
            wager.value = wagerSet.spreadValue?.toSignedString()
            wager.none = wagerSet.spreadValue == null
            wager.titleColor = "#FFFFFF"
            wager.valueColor = textColor
            wager.noneColor = textColor
            wager.primaryColor = primaryColor

            lastGame?.let { setSpreadListener(wager, wagerSet, it, team) }
        }

        private fun setupTotal(wager: WagerView, wagerSet: WagerSet, team: Team) {
            wager.title = wagerSet.totalTitle.removePointZero()
            wager.value = wagerSet.totalValue?.toSignedString()
            wager.none = wagerSet.totalValue == null
            wager.titleColor = "#FFFFFF"
            wager.valueColor = textColor
            wager.noneColor = textColor
            wager.primaryColor = primaryColor

            lastGame?.let { setTotalListener(wager, wagerSet, it, team) }
        }

        /**
         * Unlike spread and total, the money line goes into the title and the value is cleared, so
         * valueColor is not set here.
         */
        private fun setupMoneyLine(wager: WagerView, wagerSet: WagerSet, team: Team) {
            wager.title = wagerSet.moneyLine?.toSignedString()
            wager.value = null

            wager.none = wagerSet.moneyLine == null
            wager.titleColor = textColor
            wager.noneColor = textColor
            wager.primaryColor = primaryColor

            lastGame?.let { setMoneyLineListener(wager, wagerSet, it, team) }
        }

        /**
         * When a string ends in ".0", each ".0" in it is removed, so "-7.0" becomes "-7". Other
         * strings, such as "7.5", are returned unchanged.
         */
        private fun String.removePointZero() =
            if (endsWith(".0")) {
                replace(".0", "")
            } else {
                this
            }

        /**
         * Bind order matters: lastGame is set first, then cells and listeners are filled, then the
         * highlight is reset and reapplied from openedBets.
         */
        fun bind(game: Game?) {
            lastGame = game

            val gameOdds = game?.gameOdds
            // When the game or its odds are missing, the row is cleared instead of bound.
            if (game == null || gameOdds == null) {
                with(binding) {
                    slTitle.text = ""
                    slTime.text = ""
                    slTeamName1.text = ""
                    slTeamName2.text = ""
                    root.setOnClickListener(null)
                    listOf(
                        slWager11, slWager12, slWager13,
                        slWager21, slWager22, slWager23, slWagerMoneyLineDraw
                    ).forEach {
                        it.title = null
                        it.value = null
                        it.setOnClickListener(null)
                    }
                }
                // Clears any highlight left on a recycled row, since the cells themselves were
                // only reset.
                unselectAll()
                return
            }

            with(binding) {
                slTitleContainer.visibleIf(game.title.isNotEmpty())
                slTitle.text = game.title
                slTime.text = game.time
                slTime.visibleIf(!game.isLive)
                slTeamIcon1.loadOrResources(game.team1.icon)
                slTeamName1.text = game.team1.name
                slTeamIcon2.loadOrResources(game.team2.icon)
                slTeamName2.text = game.team2.name

                // Computed once so that the cells, the column headers and the draw column all
                // follow the same layout.
                val moneyLineFirst = isMoneyLineFirst()
                setupMoneyLine(
                    getWager(OpenedBet.Type.MONEY_LINE, moneyLineFirst, game.team1),
                    gameOdds.wagerSet1,
                    game.team1
                )
                setupSpread(
                    getWager(OpenedBet.Type.SPREAD, moneyLineFirst, game.team1),
                    gameOdds.wagerSet1,
                    game.team1
                )
                setupTotal(
                    getWager(OpenedBet.Type.TOTAL, moneyLineFirst, game.team1),
                    gameOdds.wagerSet1,
                    game.team1
                )

                setupMoneyLine(
                    getWager(OpenedBet.Type.MONEY_LINE, moneyLineFirst, game.team2),
                    gameOdds.wagerSet2,
                    game.team2
                )
                setupSpread(
                    getWager(OpenedBet.Type.SPREAD, moneyLineFirst, game.team2),
                    gameOdds.wagerSet2,
                    game.team2
                )
                setupTotal(
                    getWager(OpenedBet.Type.TOTAL, moneyLineFirst, game.team2),
                    gameOdds.wagerSet2,
                    game.team2
                )

                // Headers follow the same mapping as getWager. Soccer reads money line, spread,
                // total; other sports read spread, total, money line.
                if (moneyLineFirst) {
                    slTitle1.text = binding.root.context.getString(R.string.slr_odds_money_line)
                    slTitle2.text = binding.root.context.getString(R.string.slr_odds_spread)
                    slTitle3.text = binding.root.context.getString(R.string.slr_odds_total)
                } else {
                    slTitle3.text = binding.root.context.getString(R.string.slr_odds_money_line)
                    slTitle1.text = binding.root.context.getString(R.string.slr_odds_spread)
                    slTitle2.text = binding.root.context.getString(R.string.slr_odds_total)
                }

                // The draw column is shown only in the soccer layout. Its cell is still filled
                // below when it is hidden.
                slDrawIcon.visibleIf(moneyLineFirst)
                slDraw.visibleIf(moneyLineFirst)
                slWagerMoneyLineDraw.visibleIf(moneyLineFirst)

                slArrow.visibleIf(game.clickable)
                slLiveText.visibleIf(game.isLive)
                slLiveIcon.visibleIf(game.isLive)

                slWagerMoneyLineDraw.title = gameOdds.drawMoneyLine?.toSignedString()
                slWagerMoneyLineDraw.value = null
                slWagerMoneyLineDraw.none = gameOdds.drawMoneyLine == null
                slWagerMoneyLineDraw.titleColor = textColor
                slWagerMoneyLineDraw.noneColor = textColor
                slWagerMoneyLineDraw.primaryColor = primaryColor

                // The listener captures the draw money line as of this bind, so a later change to
                // the odds needs a rebind to take effect.
                setDrawMoneyLineListener(slWagerMoneyLineDraw, game.gameOdds!!.drawMoneyLine, game)

                if (game.clickable) {
                    root.setOnClickListener {
                        this@GamesAdapter.navigateToGame?.invoke(game)
                    }
                } else {
                    root.setOnClickListener(null)
                }

                // This must come before the loop below; clearing afterwards would drop the
                // highlights just applied.
                unselectAll()

                // find returns null for bets that belong to other games or to older odds, so only
                // this row's own bets are highlighted.
                this@GamesAdapter.openedBets.forEach { find(it)?.wagerSelected = true }
            }
        }

        // Soccer rows show the money line in the first column, other sports show it last.
        private fun getWager(type: OpenedBet.Type, isMoneyLineFirst: Boolean, team: Team) =
            if (team == lastGame?.team1) {
                when (type) {
                    OpenedBet.Type.MONEY_LINE -> if (isMoneyLineFirst) {
                        binding.slWager11
                    } else {
                        binding.slWager13
                    }

                    OpenedBet.Type.SPREAD -> if (isMoneyLineFirst) {
                        binding.slWager12
                    } else {
                        binding.slWager11
                    }

                    OpenedBet.Type.TOTAL -> if (isMoneyLineFirst) {
                        binding.slWager13
                    } else {
                        binding.slWager12
                    }
                }
            } else {
                // Any team not equal to lastGame's team1 lands in this branch and maps to the
                // second row. For example, TOTAL in a non-soccer row gives slWager22.
                when (type) {
                    OpenedBet.Type.MONEY_LINE -> if (isMoneyLineFirst) {
                        binding.slWager21
                    } else {
                        binding.slWager23
                    }

                    OpenedBet.Type.SPREAD -> if (isMoneyLineFirst) {
                        binding.slWager22
                    } else {
                        binding.slWager21
                    }

                    OpenedBet.Type.TOTAL -> if (isMoneyLineFirst) {
                        binding.slWager23
                    } else {
                        binding.slWager22
                    }
                }
            }

        /**
         * Resets all seven cells, including the draw cell.
         */
        override fun unselectAll() {
            listOf(
                binding.slWager11,
                binding.slWager12,
                binding.slWager13,
                binding.slWager21,
                binding.slWager22,
                binding.slWager23,
                binding.slWagerMoneyLineDraw,
            ).forEach { it.wagerSelected = false }
        }

        /**
         * Does nothing when the bet does not match this row, because find returns null.
         */
        override fun select(openedBet: OpenedBet, selected: Boolean) {
            find(openedBet)?.wagerSelected = selected
        }

        /**
         * A bet matches only if its game has the same id and equal gameOdds; a bet opened before
         * the odds changed no longer matches. A draw bet is recognised by its betTitle, and any
         * other bet maps to a cell by its team and type. A non-draw bet with no team gives null.
         */
        private fun find(openedBet: OpenedBet): WagerView? =
            if (openedBet.game?.id != lastGame?.id || openedBet.game?.gameOdds != lastGame?.gameOdds) {
                null
            } else if (openedBet.betTitle == binding.root.context.getString(R.string.slr_odds_draw)) {
                binding.slWagerMoneyLineDraw
            } else {
                openedBet.team?.let { getWager(openedBet.type, isMoneyLineFirst(), it) }
            }

    }

    /**
     * The cell title drops ".0", but the betTitle below uses the signed spread as is, so the two
     * texts can differ.
     */
    private fun setSpreadListener(
        wager: WagerView,
        wagerSet: WagerSet,
        game: Game,
        team: Team
    ) {
        wager.setOnClickListener {
            // Taps do nothing while the spread has no value. The odd is passed on as the bet.
            wagerSet.spreadValue?.let { value ->
                openBet?.invoke(
                    OpenedBet(
                        title = team.name,
                        betTitle = "Spread ${wagerSet.spread.toSignedString()}",
                        gameTitle = this@GamesAdapter.game?.title ?: game.title,
                        bet = value.toFloat(),
                        team = team,
                        game = game,
                        type = OpenedBet.Type.SPREAD,
                        link = game.link,
                    )
                )
            }
        }
    }

    private fun setTotalListener(
        wager: WagerView,
        wagerSet: WagerSet,
        game: Game,
        team: Team
    ) {
        wager.setOnClickListener {
            // A tap does nothing while the total has no odd. The betTitle uses fullTotalTitle
            // rather than the shorter totalTitle shown in the cell.
            wagerSet.totalValue?.let { value ->
                openBet?.invoke(
                    OpenedBet(
                        title = team.name,
                        betTitle = wagerSet.fullTotalTitle,
                        gameTitle = this@GamesAdapter.game?.title ?: game.title,
                        bet = value.toFloat(),
                        team = team,
                        game = game,
                        type = OpenedBet.Type.TOTAL,
                        link = game.link,
                    )
                )
            }
        }
    }

    private fun setMoneyLineListener(
        wager: WagerView,
        wagerSet: WagerSet,
        game: Game,
        team: Team
    ) {
        wager.setOnClickListener {
            // A tap does nothing while the team has no money line; the money line itself is passed
            // as the bet.
            wagerSet.moneyLine?.let { moneyLine ->
                openBet?.invoke(
                    OpenedBet(
                        title = team.name,
                        betTitle = wager.context.getString(R.string.slr_odds_money_line),
                        gameTitle = this@GamesAdapter.game?.title ?: game.title,
                        bet = moneyLine.toFloat(),
                        team = team,
                        game = game,
                        type = OpenedBet.Type.MONEY_LINE,
                        link = game.link
                    )
                )
            }
        }
    }

    private fun setDrawMoneyLineListener(
        wager: WagerView,
        moneyLine: Int?,
        game: Game
    ) {
        // The draw bet has no team but still uses type MONEY_LINE. find tells it apart from team
        // money lines only by its betTitle being the draw string.
        wager.setOnClickListener {
            if (moneyLine != null) {
                openBet?.invoke(
                    OpenedBet(
                        title = wager.context.getString(R.string.slr_odds_draw),
                        betTitle = wager.context.getString(R.string.slr_odds_draw),
                        gameTitle = this@GamesAdapter.game?.title ?: game.title,
                        bet = moneyLine.toFloat(),
                        team = null,
                        game = game,
                        type = OpenedBet.Type.MONEY_LINE,
                        link = game.link
                    )
                )
            }
        }
    }

    /**
     * The binding is inflated with attachToRoot false, since the RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GameViewHolder(
        SlrItemOddsGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * getItem can return null for a slot that is not loaded, and bind clears the row in that case.
     */
    override fun onBindViewHolder(holder: GameViewHolder, position: Int) =
        holder.bind(getItem(position))

    /**
     * For each loaded game, the first game in games with the same id supplies its odds, live flag,
     * teams and live time. Title, time, clickable and link are left as they were. Games in the
     * list that are not already loaded are ignored.
     */
    fun update(games: List<Game>) {
        snapshot().items.forEachIndexed { index, prevGame ->
            val updatedGame = games.firstOrNull { it.id == prevGame.id }
            if (updatedGame != null) {
                snapshot()[index]?.gameOdds = updatedGame.gameOdds
                snapshot()[index]?.isLive = updatedGame.isLive
                snapshot()[index]?.team1 = updatedGame.team1
                snapshot()[index]?.team2 = updatedGame.team2
                snapshot()[index]?.liveGameTime = updatedGame.liveGameTime

                notifyItemChanged(index)
            }
        }
    }

    /**
     * Copies only isLive, and only onto the first loaded item, without comparing ids. With nothing
     * loaded it does nothing.
     */
    fun updateFirst(game: Game) {
        snapshot().items.firstOrNull()?.let {
            it.isLive = game.isLive
            notifyItemChanged(0)
        }
    }
}
