package io.melsator.sdk.model.odds

import android.text.format.DateUtils
import com.melsator.sportsdata.client.bets.GameLine
import com.melsator.sportsdata.client.bets.GameLineMoneyLine
import com.melsator.sportsdata.client.bets.GameLineSpread
import com.melsator.sportsdata.client.bets.GameLineTotalGoals
import com.melsator.sportsdata.client.bets.GameMarketsGoalScorer
import com.melsator.sportsdata.client.bets.GameMarketsOutcomes
import com.melsator.sportsdata.client.bets.GameMarketsOverUnder
import com.melsator.sportsdata.client.bets.GameMarketsScoringPlay
import com.melsator.sportsdata.client.bets.GameMarketsShotsOnTarget
import com.melsator.sportsdata.client.bets.GameMarketsTDScorer
import com.melsator.sportsdata.client.bets.GameMarketsTeamToScore
import com.melsator.sportsdata.client.bets.GameMarketsYards
import com.melsator.sportsdata.client.bets.NbaGameMarkets
import com.melsator.sportsdata.client.bets.NflGameMarkets
import com.melsator.sportsdata.client.bets.SoccerGameLine
import com.melsator.sportsdata.client.bets.SoccerGameMarkets
import com.melsator.sportsdata.client.games.GamePeriod
import com.melsator.sportsdata.common.SportType
import io.melsator.sdk.odds.OddsData
import io.melsator.sdk.odds.OddsDataRow
import io.melsator.sdk.odds.OddsDataRowElement
import io.melsator.sdk.odds.OddsDataTable
import io.melsator.sdk.odds.OddsDataTableHeader
import io.melsator.sdk.odds.OddsDataTableRow
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import com.melsator.sportsdata.client.bets.Future as ProtoFuture
import com.melsator.sportsdata.client.games.Game as ProtoGame
import com.melsator.sportsdata.common.GameOdds as ProtoGameOdds
import com.melsator.sportsdata.common.League as ProtoLeague

/**
 * Maps a period to the short label stored as liveGameTime. Any period not listed here, unset
 * included, yields an empty string.
 */
private fun getPeriodName(period: GamePeriod) =
    when (period) {
        GamePeriod.GAME_PERIOD_FIRST_TIME -> "1st"
        GamePeriod.GAME_PERIOD_SECOND_TIME -> "2nd"
        GamePeriod.GAME_PERIOD_FIRST_TIME_EXTRA -> "1st extra"
        GamePeriod.GAME_PERIOD_SECOND_TIME_EXTRA -> "2nd extra"
        GamePeriod.GAME_PERIOD_EXTRA_TIME -> "Extra time"
        GamePeriod.GAME_PERIOD_PENALTY -> "Penalty"
        GamePeriod.GAME_PERIOD_FIRST_QUARTER -> "1st Qtr"
        GamePeriod.GAME_PERIOD_SECOND_QUARTER -> "2nd Qtr"
        GamePeriod.GAME_PERIOD_THIRD_QUARTER -> "3rd Qtr"
        GamePeriod.GAME_PERIOD_FOURTH_QUARTER -> "4th Qtr"
        GamePeriod.GAME_PERIOD_HALF -> "Half"
        GamePeriod.GAME_PERIOD_OVERTIME -> "Overtime"
        GamePeriod.GAME_PERIOD_FINAL -> "Final"
        else -> ""
    }

private val dateFormat by lazy {
    // The XXX pattern accepts ISO offsets such as "-05:00" or "Z". SimpleDateFormat is not
    // thread-safe; games are mapped on more than one thread, so ProtoGame.toDomain, which alone
    // uses these shared lazy instances, is synchronized.
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
}

// The zone of the "ET" that the formats below print.
private val easternTime: TimeZone = TimeZone.getTimeZone("America/New_York")

private val fullTimeDateFormat by lazy {
    // The "ET" suffix is literal text; the formatter's time zone is set to US Eastern so the hour
    // shown matches that label.
    SimpleDateFormat("EEEE, MMMM d, yyyy 'at' h:mm a 'ET'", Locale.US).apply { timeZone = easternTime }
}

/**
 * Used when the game starts on the current day. It shares the Eastern zone with the other formats,
 * so only the date part differs from shortDateFormat.
 */
private val todayDateFormat by lazy {
    SimpleDateFormat("'Today at' h:mm a 'ET'", Locale.US).apply { timeZone = easternTime }
}

/**
 * Used for any other day. The year is left out, unlike in fullTimeDateFormat.
 */
private val shortDateFormat by lazy {
    SimpleDateFormat("MMM d 'at' h:mm a 'ET'", Locale.US).apply { timeZone = easternTime }
}

@Synchronized
internal fun ProtoGame.toDomain(): Game {
    // startDate must match dateFormat's pattern, with seconds and an offset.
    // SimpleDateFormat.parse(String) throws ParseException when the text does not match from its
    // start.
    val date = dateFormat.parse(startDate)
    val sport = sportType.toDomain()
    // team1 starts as the home team and team2 as the away team. The Game built below swaps them
    // unless the sport is soccer.
    val team1 = Team(homeTeamShortName, homeTeamLogo, homeScore)
    val team2 = Team(awayTeamShortName, awayTeamLogo, awayScore)
    // Soccer shows the home team first, other sports show the away team first
    val isHomeChosen = (sport == OddsSport.SOCCER)
    // For non-soccer sports these two names swap roles, so with league L, home H and away A,
    // soccer gives "L: H @ A" and other sports give "L: A @ H".
    val homeTeamName = if (isHomeChosen) homeTeam else awayTeam
    val awayTeamName = if (isHomeChosen) awayTeam else homeTeam
    val title = "$league: $homeTeamName @ $awayTeamName"

    val displayDate = date?.let { dt ->
        val formatter = if (DateUtils.isToday(dt.time)) todayDateFormat else shortDateFormat
        formatter.format(dt)
    } ?: startDate

    // Holds the long text form (weekday, full date, time) that becomes Game.fullTime. The raw
    // startDate is used when no date is present.
    val sortDate = date?.let { fullTimeDateFormat.format(it) } ?: startDate

    // link always comes from the home spread bet, whatever team order was chosen.
    return Game(
        id = id,
        title = title,
        time = displayDate,
        fullTime = sortDate,
        team1 = if (isHomeChosen) team1 else team2,
        team2 = if (isHomeChosen) team2 else team1,
        gameOdds = odds.toDomain(isHomeChosen),
        isLive = inLive,
        leagueId = leagueId,
        liveGameTime = getPeriodName(period),
        sport = sport,
        link = odds.homeSpreadBetLink
    )
}

internal fun ProtoGameOdds.toDomain(straightOrder: Boolean): GameOdds {
    // Both sets carry the same game total. The spread is only converted to Float, so a zero spread
    // stays 0f, while zero payouts and money lines become null.
    val team1WagerSet = WagerSet(
        spread = homeSpread.toFloat(),
        spreadValue = homeSpreadPayout.valueOrNull(),
        total = total.toFloat(),
        moneyLine = homeMoneyLine.valueOrNull()
    )
    val team2WagerSet = WagerSet(
        spread = awaySpread.toFloat(),
        spreadValue = awaySpreadPayout.valueOrNull(),
        total = total.toFloat(),
        moneyLine = awayMoneyLine.valueOrNull()
    )

    val team1 = if (straightOrder) team1WagerSet else team2WagerSet
    // The first-listed team's whole set is paired with the over side and the over payout. For
    // example, with straightOrder false the away set gets Side.OVER and over's payout.
    val spread = team1.copy(
        side = WagerSet.Side.OVER,
        totalValue = over.valueOrNull()
    )
    val team2 = if (straightOrder) team2WagerSet else team1WagerSet
    // The second-listed team's whole set gets the under side and the under payout. Each value here
    // is a full wager set, not just a total.
    val total = team2.copy(
        side = WagerSet.Side.UNDER,
        totalValue = under.valueOrNull()
    )

    // odd becomes the title, and a zero draw money line becomes null.
    return GameOdds(title = odd, wagerSet1 = spread, wagerSet2 = total, drawMoneyLine = drawMoneyLine.valueOrNull())
}

/**
 * Rows are added in a fixed order: first team to score, next team to score, goalscorer, shots on
 * target. Any market with an empty outcome list is skipped, so the result can be empty.
 */
internal fun SoccerGameMarkets.toDomain(): List<OddsData> {
    val rows = mutableListOf<OddsData>()

    firstTeamToScore
        ?.takeIf { it.outcomesList.isNullOrEmpty().not() }
        ?.let { rows.add(it.toDomain(title = "First Team to Score")) }

    nextTeamToScore
        ?.takeIf { it.outcomesList.isNullOrEmpty().not() }
        ?.let { rows.add(it.toDomain(title = "Next Team to Score")) }

    goalScorer
        ?.takeIf { it.outcomesList.isNullOrEmpty().not() }
        ?.let { rows.add(it.toDomain()) }

    shotsOnTarget
        ?.takeIf { it.outcomesList.isNullOrEmpty().not() }
        ?.let { rows.add(it.toDomain()) }

    return rows
}

/**
 * Each outcome becomes one element, in list order, laid out in three columns. Duplicate outcome
 * names are kept as they are.
 */
internal fun GameMarketsTeamToScore.toDomain(title: String): OddsDataRow {
    return OddsDataRow(
        title = title,
        columns = 3,
        elements = ArrayList<OddsDataRowElement>(outcomesList.size).apply {
            outcomesList.forEach { outcome ->
                add(
                    OddsDataRowElement(
                        name = outcome.outcome,
                        value = outcome.payout
                    )
                )
            }
        }
    )
}

/**
 * One row per player, with the first-scorer payout in column 1 and the anytime payout in column 2.
 * viewAll is set here, unlike in the total goals and spread tables.
 */
internal fun GameMarketsGoalScorer.toDomain(): OddsDataTable {
    val header = OddsDataTableHeader(
        title = "Goalscorer",
        column1 = "First Scorer",
        column2 = "Anytime Scorer",
    )
    return OddsDataTable(
        header = header,
        elements = ArrayList<OddsDataTableRow>(outcomesList.size).apply {
            outcomesList.forEach { scorer ->
                add(
                    OddsDataTableRow.StringName(
                        name = scorer.player,
                        header = header,
                        value1 = scorer.first,
                        value2 = scorer.anytime,
                    )
                )
            }
        },
        viewAll = true
    )
}

/**
 * Same layout as the goalscorer table, with the one-shot and two-shot payouts as the two columns.
 */
internal fun GameMarketsShotsOnTarget.toDomain(): OddsDataTable {
    val header = OddsDataTableHeader(
        title = "Player Shots on Target",
        column1 = "1 or More Shots",
        column2 = "2 or More Shots",
    )
    return OddsDataTable(
        header = header,
        elements = ArrayList<OddsDataTableRow>(outcomesList.size).apply {
            outcomesList.forEach { target ->
                add(
                    OddsDataTableRow.StringName(
                        name = target.player,
                        header = header,
                        value1 = target.one,
                        value2 = target.two
                    )
                )
            }
        },
        viewAll = true
    )
}

/**
 * Sections are added in the order draw no bet, total goals, spread, and empty outcome lists are
 * skipped. game supplies the team names for the spread header.
 */
internal fun SoccerGameLine.toDomain(game: Game): List<OddsData> {
    val rows = mutableListOf<OddsData>()

    drawNoBet
        ?.takeIf { it.outcomesList.isNullOrEmpty().not() }
        ?.let { rows.add(it.toDomain(title = "Draw No Bet (Regular Time)")) }

    totalGoals
        ?.takeIf { it.outcomesList.isNullOrEmpty().not() }
        ?.let { rows.add(it.toDomain()) }

    spread
        ?.takeIf { it.outcomesList.isNullOrEmpty().not() }
        ?.let { rows.add(it.toDomain(game)) }

    return rows
}

/**
 * Same shape as the team-to-score rows: three columns and one element per outcome, in list order.
 */
internal fun GameLineMoneyLine.toDomain(title: String): OddsDataRow {
    return OddsDataRow(
        title = title,
        columns = 3,
        elements = ArrayList<OddsDataRowElement>(outcomesList.size).apply {
            outcomesList.forEach { outcome ->
                add(
                    OddsDataRowElement(
                        name = outcome.outcome,
                        value = outcome.payout
                    )
                )
            }
        }
    )
}

/**
 * Each row is named by its goal line as a Float; for example, a line of 2.5 gives a row named 2.5
 * holding that line's over and under payouts.
 */
internal fun GameLineTotalGoals.toDomain(): OddsDataTable {
    val header = OddsDataTableHeader(
        title = "Total Goals (Regular Time)",
        column1 = "Over",
        column2 = "Under",
    )
    return OddsDataTable(
        header = header,
        elements = ArrayList<OddsDataTableRow>(outcomesList.size).apply {
            outcomesList.forEach { goals ->
                add(
                    OddsDataTableRow.FloatName(
                        name = goals.value.toFloat(),
                        header = header,
                        value1 = goals.over,
                        value2 = goals.under,
                    )
                )
            }
        }
    )
}

internal fun GameLineSpread.toDomain(game: Game): OddsDataTable {
    val header = OddsDataTableHeader(
        title = "Spread (Regular Time)",
        column1 = game.team1.name,
        column2 = game.team2.name,
    )
    return OddsDataTable(
        header = header,
        elements = ArrayList<OddsDataTableRow>(outcomesList.size).apply {
            outcomesList.forEach { spread ->
                add(
                    OddsDataTableRow.FloatName(
                        name = spread.value.toFloat(),
                        header = header,
                        value1 = spread.home,
                        value2 = spread.away,
                    )
                )
            }
        }
    )
}

/**
 * Maps a future one to one: team becomes the name and betLink becomes the link.
 */
internal fun ProtoFuture.toDomain() =
    Future(name = team, value = value, link = betLink)


internal fun ProtoLeague.toDomain() =
    League(id = id, name = name, logo = logo, sport = sportType.toDomain())

/**
 * Any sport type other than soccer, NFL and NBA, unset included, maps to ELSE.
 */
private fun SportType.toDomain() = when (this) {
    SportType.SPORT_TYPE_SOCCER -> OddsSport.SOCCER
    SportType.SPORT_TYPE_NFL -> OddsSport.NFL
    SportType.SPORT_TYPE_NBA -> OddsSport.NBA
    else -> OddsSport.ELSE
}

/**
 * Treats 0 as absent: 150 stays 150 and 0 becomes null, so a real zero value also comes out as
 * null.
 */
private fun Int.valueOrNull() = if (this != 0) this else null

/**
 * Sections are added in this order: first team to score, first scoring play, TD scorer, then
 * passing, rushing and receiving yards. Each one is skipped when empty.
 */
internal fun NflGameMarkets.toDomain(): List<OddsData> {
    val odds = mutableListOf<OddsData>()

    firstTeamToScore
        ?.takeIf { it.outcomesList.isNullOrEmpty().not() }
        ?.let { odds.add(it.toDomain(title = "First Team to Score")) }

    // The scoring play has no outcome list, so it is skipped only when it equals the default
    // instance, that is, when every field is unset. A single set field is enough to add all six
    // entries.
    if (firstScoringPlay != GameMarketsScoringPlay.getDefaultInstance()) {
        odds.add(firstScoringPlay.toDomain("First Scoring Play"))
    }

    tdScorer?.takeIf { it.outcomesList.isNullOrEmpty().not() }?.let { odds.add(it.toDomain()) }

    if (passingYardsList.isNotEmpty()) {
        odds.add(passingYardsList.toDomainYards("Passing Yards"))
    }

    if (rushingYardsList.isNotEmpty()) {
        // Rushing yards start with two visible rows instead of the default four.
        odds.add(rushingYardsList.toDomainYards("Rushing Yards", initialRows = 2))
    }

    if (receivingYardsList.isNotEmpty()) {
        odds.add(receivingYardsList.toDomainYards("Receiving Yards"))
    }

    return odds
}

/**
 * Always builds six elements: TD, FG and safety, each for team 1 then team 2. Payouts pass through
 * unchanged, so a zero is not turned into null here.
 */
private fun GameMarketsScoringPlay.toDomain(title: String): OddsDataRow {
    val elements = mutableListOf<OddsDataRowElement>()

    elements.add(OddsDataRowElement("Team 1 TD", outcomes.td.team1Payout))
    elements.add(OddsDataRowElement("Team 2 TD", outcomes.td.team2Payout))

    elements.add(OddsDataRowElement("Team 1 FG", outcomes.fg.team1Payout))
    elements.add(OddsDataRowElement("Team 2 FG", outcomes.fg.team2Payout))

    elements.add(OddsDataRowElement("Team 1 Safety", outcomes.safety.team1Payout))
    elements.add(OddsDataRowElement("Team 2 Safety", outcomes.safety.team2Payout))

    return OddsDataRow(
        title = title,
        columns = 3,
        elements = elements,
    )
}

/**
 * Same layout as the soccer goalscorer table, but viewAll is left at OddsDataTable's default.
 */
private fun GameMarketsTDScorer.toDomain(): OddsDataTable {
    val header = OddsDataTableHeader(
        title = "TD Scorer",
        column1 = "First TD Scorer",
        column2 = "Anytime TD Scorer",
    )
    return OddsDataTable(
        header = header,
        elements = ArrayList<OddsDataTableRow>(outcomesList.size).apply {
            outcomesList.forEach { scorer ->
                add(
                    OddsDataTableRow.StringName(
                        name = scorer.player,
                        header = header,
                        value1 = scorer.first,
                        value2 = scorer.anytime,
                    )
                )
            }
        }
    )
}

/**
 * Each entry becomes an over/under row named by the player, with the line value as a Float.
 * initialRows defaults to four, and viewAll is set.
 */
internal fun List<GameMarketsYards>.toDomainYards(title: String, initialRows: Int = 4): OddsDataTable {
    val header = OddsDataTableHeader(
        title = title,
        column1 = "Over",
        column2 = "Under",
    )
    return OddsDataTable(
        header = header,
        elements = ArrayList<OddsDataTableRow>(size).apply {
            this@toDomainYards.forEach { yards ->
                add(
                    OddsDataTableRow.OverUnder(
                        name = yards.outcome.player,
                        header = header,
                        over = yards.outcome.over,
                        under = yards.outcome.under,
                        value = yards.outcome.value.toFloat(),
                    )
                )
            }
        },
        viewAll = true,
        initialRows = initialRows
    )
}

/**
 * Sections are added in this order: first team to score, first field goal, then total points,
 * rebounds, assists and 3-point shots. Empty ones are skipped.
 */
internal fun NbaGameMarkets.toDomain(): List<OddsData> {
    val odds = mutableListOf<OddsData>()

    firstTeamToScore
        ?.takeIf { it.outcomesList.isNullOrEmpty().not() }
        ?.let { odds.add(it.toDomain(title = "First Team to Score")) }

    firstFieldGoal
        ?.takeIf { it.outcomesList.isNullOrEmpty().not() }
        ?.let { odds.add(it.toDomain(title = "First Field Goal")) }

    if (totalPointsList.isNotEmpty()) {
        odds.add(totalPointsList.toDomainOverUnder("Total Points"))
    }

    if (totalReboundsList.isNotEmpty()) {
        odds.add(totalReboundsList.toDomainOverUnder("Total Rebounds"))
    }

    if (totalAsistsList.isNotEmpty()) {
        odds.add(totalAsistsList.toDomainOverUnder("Total Assists"))
    }

    if (total3PointsList.isNotEmpty()) {
        odds.add(total3PointsList.toDomainOverUnder("Total 3-Point Shots Made"))
    }

    return odds
}

/**
 * Unlike the other outcome rows, this one uses two columns.
 */
internal fun GameMarketsOutcomes.toDomain(title: String): OddsDataRow {
    return OddsDataRow(
        title = title,
        columns = 2,
        elements = ArrayList<OddsDataRowElement>(outcomesList.size).apply {
            outcomesList.forEach { outcome ->
                add(
                    OddsDataRowElement(
                        name = outcome.outcome,
                        value = outcome.payout
                    )
                )
            }
        }
    )
}

internal fun List<GameMarketsOverUnder>.toDomainOverUnder(title: String, initialRows: Int = 4): OddsDataTable {
    val header = OddsDataTableHeader(
        title = title,
        column1 = "Over",
        column2 = "Under",
    )
    return OddsDataTable(
        header = header,
        elements = ArrayList<OddsDataTableRow>(size).apply {
            this@toDomainOverUnder.forEach { under ->
                add(
                    OddsDataTableRow.OverUnder(
                        name = under.outcome.name,
                        header = header,
                        over = under.outcome.over,
                        under = under.outcome.under,
                        value = under.outcome.value.toFloat(),
                    )
                )
            }
        },
        viewAll = true,
        initialRows = initialRows
    )
}

internal fun GameLine.toOddsResults(game: Game): GameOddsResult {
    return when (game.sport) {
        OddsSport.SOCCER -> {
            val rows = soccer.toDomain(game)

            // Soccer yields its market rows and exactly one game, because the odds mapped here are
            // never null. That game keeps its time, but update's default clears its title.
            GameOddsResult(rows, listOfNotNull(game.update(soccer.odds.toDomain(true), time = game.time)))
        }
        // NFL and NBA pass false, matching the away-first order of non-soccer games, and return no
        // market rows.
        OddsSport.NFL -> nfl.oddsList.toOddsResults(game, false)
        OddsSport.NBA -> nba.oddsList.toOddsResults(game, false)
        else -> GameOddsResult(emptyList(), emptyList())
    }
}

private fun List<ProtoGameOdds>.toOddsResults(game: Game, straightOrder: Boolean): GameOddsResult {
    // Index 0 is the full game, 1 the first half and 2 the second half. A missing index drops that
    // entry, so a two-element list gives the full game and the first half, and entries past index
    // 2 are ignored. The full game keeps its time but loses its title, while the halves get a
    // title and lose their time.
    val fullGame = game.update(getOrNull(0)?.toDomain(straightOrder), time = game.time)
    // Half-game entries are forced to isLive = false, even when the source game is live.
    val firstHalfGame = game.update(getOrNull(1)?.toDomain(straightOrder), title = "First Half")?.copy(isLive = false)
    val secondHalfGame = game.update(getOrNull(2)?.toDomain(straightOrder), title = "Second Half")?.copy(isLive = false)

    return GameOddsResult(
        oddsData = emptyList(),
        gameOdds = listOfNotNull(fullGame, firstHalfGame, secondHalfGame)
    )
}

private fun Game.update(
    odds: GameOdds?,
    title: String = "",
    time: String = ""
): Game? {
    // Returns null when odds is null, so callers can pass a missing odds entry and drop the game
    // with listOfNotNull. The title and time arguments replace the originals; both default to an
    // empty string, so any caller that omits one clears that field. clickable is always reset to
    // false.
    return odds?.let {
        copy(
            title = title,
            time = time,
            gameOdds = it,
            clickable = false
        )
    }
}

internal fun OddsSport?.toProto(): SportType = when (this) {
    OddsSport.SOCCER -> SportType.SPORT_TYPE_SOCCER
    OddsSport.NFL -> SportType.SPORT_TYPE_NFL
    OddsSport.NBA -> SportType.SPORT_TYPE_NBA
    else -> SportType.SPORT_TYPE_UNSET
}
