/*
 * Supplies fixed in-memory sample sports data: hockey standings, a hockey event summary, hockey
 * box score rows, a baseball-typed schedule and a basketball play-by-play feed. The init block
 * builds the shared hockey values once per instance, and it must assign the performer object
 * before the event summary that lists it. The schedule and play-by-play methods rebuild their
 * lists on every call. The box score and standings accessors hand out the lists built in init.
 * Every method that returns a Result wraps its value in Result.success, so callers never get a
 * failure from this class.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.sdk.model.sports.EventSchedule
import io.melsator.sdk.model.sports.EventStatus
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.EventTeam
import io.melsator.sdk.model.sports.EventTime
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.model.sports.TeamRecord
import io.melsator.sdk.model.sports.baseball.BaseballEventScore
import io.melsator.sdk.model.sports.basketball.BasketballPlayByPlay
import io.melsator.sdk.model.sports.basketball.BasketballPlayByPlayStatistics
import io.melsator.sdk.model.sports.hockey.HockeyBoxScore
import io.melsator.sdk.model.sports.hockey.HockeyEventScore
import io.melsator.sdk.model.sports.hockey.HockeyEventSummary
import io.melsator.sdk.model.sports.hockey.HockeyPerformer
import io.melsator.sdk.model.sports.hockey.HockeyPerformerCategory
import io.melsator.sdk.model.sports.hockey.HockeyPerformers
import io.melsator.sdk.model.sports.hockey.HockeyPlayerScores
import io.melsator.sdk.model.sports.hockey.HockeyStandings
import io.melsator.sdk.model.sports.hockey.HockeySummary
import io.melsator.sdk.model.sports.hockey.HockeyTeamRank
import io.melsator.sdk.model.sports.hockey.HockeyTeamStanding
import io.melsator.sdk.model.sports.hockey.HockeyTeamStreak
import io.melsator.sdk.model.sports.hockey.HockeyTeamSummary

import java.util.Date

/**
 * Takes no constructor arguments. Every property is a val assigned once in init, and nothing shown
 * here reassigns or mutates them afterwards. Constructing an instance allocates all of the fixed
 * hockey data at once, so two instances hold equal but separate objects rather than sharing them.
 */
class HockeyMock {

    /**
     * Public, so callers can read the rows directly as well as through getHockeyBoxScore. That
     * method passes this one list object as both the away and the home side. Any consumer that
     * compares the two sides will therefore see identical content, whatever event id was
     * requested.
     */
    val hockeyBoxScorePlayerScores: List<HockeyPlayerScores>
    /**
     * Built once with id 1, and no method here changes that id to match a requested event. It
     * holds away and home team totals and four performer groups in the order Goals, Shots, Hits
     * and Saves. Goals lists two away entries against one home entry, and each of the other three
     * groups lists one entry per side. Every one of those entries is the same hockeyPerfomer
     * instance.
     */
    val hockeyEventSummary: HockeyEventSummary
    /**
     * A single performer object reused in every performer slot of hockeyEventSummary, so changing
     * it changes all categories at once. Its score is held as text ("2"), not as a number, so any
     * numeric comparison or sum has to parse it first.
     */
    val hockeyPerfomer: HockeyPerformer
    /**
     * Private, so callers reach these rows only through the standings property. Every row has the
     * same record: 1 win, 9 losses, gamesBehind 2, percentage 83.0, a two-game win streak and a
     * rank built as HockeyTeamRank(2, 4). A sort on any of those values therefore leaves all rows
     * tied. Only id, division and conference tell the rows apart.
     */
    private val hockeyStandings: List<HockeyTeamStanding>
    /**
     * Holds exactly two entries, and getBasketballPlayByPlay reads teams[0] and teams[1]. Removing
     * an entry would make those reads throw IndexOutOfBoundsException when the play-by-play is
     * built. It is public, so callers can match play rows back to these objects. Both entries
     * carry an empty colors list.
     */
    val teams: List<EventTeam>

    /**
     * Runs once per construction and assigns every val declared above. The order matters only
     * where one value reads another: hockeyEventSummary reads hockeyPerfomer, so the performer
     * must come first. The player score rows are assigned last, and nothing else in init reads
     * them.
     */
    init {
        // Set first in init because getBasketballPlayByPlay indexes this list by position. Index 0
        // and index 1 are the two sides used there, and both entries have isWinner set to false.
        teams = listOf(
            EventTeam(
                id = 0,
                name = "Detroit Pistons",
                logo = "https://upload.wikimedia.org/wikipedia/commons/thumb/7/7c/Pistons_logo17.svg/1200px-Pistons_logo17.svg.png",
                alias = "DET",
                colors = listOf(),
                isWinner = false,
            ),
            EventTeam(
                id = 1,
                name = "Philadelphia 76ers",
                logo = "https://upload.wikimedia.org/wikipedia/en/thumb/0/0e/Philadelphia_76ers_logo.svg/1200px-Philadelphia_76ers_logo.svg.png",
                alias = "PHI",
                colors = listOf(),
                isWinner = false,
            )
        )
        // Assigned ahead of hockeyEventSummary because that summary's performer lists read this
        // value. Kotlin rejects reading a val in an init block before its first assignment, so
        // moving this below the summary would stop compilation.
        hockeyPerfomer = HockeyPerformer(
            name = "A. Paranin",
            photo = "https://tmssl.akamaized.net/images/portrait/originals/669897-1556900054.png",
            score = "2"
        )
        // Entries with ids 1 through 6 carry distinct ids, but the last two entries both reuse id
        // 1, so id 1 appears three times in this list. Code that groups or de-duplicates by id
        // will merge those rows. Division values pair with conference as follows: Central and
        // Pacific go with Western, Atlantic and Metropolitan with Eastern.
        hockeyStandings = listOf(
            HockeyTeamStanding(
                id = 1,
                teamName = "Medvescak",
                teamIcon = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colors = listOf(),
                losses = 9,
                gamesBehind = 2,
                percentage = 83.0,
                wins = 1,
                streak = HockeyTeamStreak(kind = "win", length = 2),
                rank = HockeyTeamRank(2, 4),
                division = "Central",
                conference = "Western"
            ),
            HockeyTeamStanding(
                id = 2,
                teamName = "Medvescak",
                teamIcon = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colors = listOf(),
                losses = 9,
                gamesBehind = 2,
                percentage = 83.0,
                wins = 1,
                streak = HockeyTeamStreak(kind = "win", length = 2),
                rank = HockeyTeamRank(2, 4),
                division = "Central",
                conference = "Western"
            ),
            HockeyTeamStanding(
                id = 3,
                teamName = "Medvescak",
                teamIcon = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colors = listOf(),
                losses = 9,
                gamesBehind = 2,
                percentage = 83.0,
                wins = 1,
                streak = HockeyTeamStreak(kind = "win", length = 2),
                rank = HockeyTeamRank(2, 4),
                division = "Pacific",
                conference = "Western"
            ),
            HockeyTeamStanding(
                id = 4,
                teamName = "Medvescak",
                teamIcon = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colors = listOf(),
                losses = 9,
                gamesBehind = 2,
                percentage = 83.0,
                wins = 1,
                streak = HockeyTeamStreak(kind = "win", length = 2),
                rank = HockeyTeamRank(2, 4),
                division = "Pacific",
                conference = "Western"
            ),
            HockeyTeamStanding(
                id = 5,
                teamName = "Medvescak",
                teamIcon = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colors = listOf(),
                losses = 9,
                gamesBehind = 2,
                percentage = 83.0,
                wins = 1,
                streak = HockeyTeamStreak(kind = "win", length = 2),
                rank = HockeyTeamRank(2, 4),
                division = "Atlantic",
                conference = "Eastern"
            ),
            HockeyTeamStanding(
                id = 6,
                teamName = "Medvescak",
                teamIcon = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colors = listOf(),
                losses = 9,
                gamesBehind = 2,
                percentage = 83.0,
                wins = 1,
                streak = HockeyTeamStreak(kind = "win", length = 2),
                rank = HockeyTeamRank(2, 4),
                division = "Atlantic",
                conference = "Eastern"
            ),
            HockeyTeamStanding(
                id = 1,
                teamName = "Medvescak",
                teamIcon = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colors = listOf(),
                losses = 9,
                gamesBehind = 2,
                percentage = 83.0,
                wins = 1,
                streak = HockeyTeamStreak(kind = "win", length = 2),
                rank = HockeyTeamRank(2, 4),
                division = "Metropolitan",
                conference = "Eastern"
            ),
            HockeyTeamStanding(
                id = 1,
                teamName = "Medvescak",
                teamIcon = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colors = listOf(),
                losses = 9,
                gamesBehind = 2,
                percentage = 83.0,
                wins = 1,
                streak = HockeyTeamStreak(kind = "win", length = 2),
                rank = HockeyTeamRank(2, 4),
                division = "Metropolitan",
                conference = "Eastern"
            ),
        )
        // Away totals lead home totals in blocks (45 to 23), shots in goal (29 to 17), hits (32 to
        // 19), takeaways (5 to 4) and power play (5 to 4). Home leads in penalty minutes (8 to 6)
        // and giveaways (8 to 6). The face-off values are 21 away and 19 home. The summary id
        // stays 1 for every consumer, because it is fixed here rather than taken from a caller.
        hockeyEventSummary = HockeyEventSummary(
            id = 1,
            summary = HockeySummary(
                awayTeamStatistics = HockeyTeamSummary(
                    blocks = 45,
                    shotsInGoal = 29,
                    faceOffPercentage = 21,
                    powerPlay = 5,
                    penaltyMinutes = 6,
                    hits = 32,
                    takeaways = 5,
                    giveaways = 6
                ),
                homeTeamStatistics = HockeyTeamSummary(
                    blocks = 23,
                    shotsInGoal = 17,
                    faceOffPercentage = 19,
                    powerPlay = 4,
                    penaltyMinutes = 8,
                    hits = 19,
                    takeaways = 4,
                    giveaways = 8
                )
            ),
            performers = listOf(
                HockeyPerformers(
                    category = HockeyPerformerCategory.Goals,
                    awayPerformers = listOf(
                        hockeyPerfomer, hockeyPerfomer
                    ),
                    homePerformers = listOf(
                        hockeyPerfomer
                    )
                ),
                HockeyPerformers(
                    category = HockeyPerformerCategory.Shots,
                    awayPerformers = listOf(
                        hockeyPerfomer
                    ),
                    homePerformers = listOf(
                        hockeyPerfomer
                    )
                ),
                HockeyPerformers(
                    category = HockeyPerformerCategory.Hits,
                    awayPerformers = listOf(
                        hockeyPerfomer
                    ),
                    homePerformers = listOf(
                        hockeyPerfomer
                    )
                ),
                HockeyPerformers(
                    category = HockeyPerformerCategory.Saves,
                    awayPerformers = listOf(
                        hockeyPerfomer
                    ),
                    homePerformers = listOf(
                        hockeyPerfomer
                    )
                ),
            ),
        )
        // Ten identical rows except for onTheIce, which is true for the first four and false for
        // the other six. A split on onTheIce therefore yields four and six rows. The same list is
        // shared by both sides of every box score.
        hockeyBoxScorePlayerScores = listOf(
            HockeyPlayerScores(
                position = "C",
                name = "D. Booker",
                penaltyInfractionMinutes = 2,
                goals = 21,
                shots = 5,
                assists = 5,
                timeOnIce = "13:44",
                onTheIce = true
            ),
            HockeyPlayerScores(
                position = "C",
                name = "D. Booker",
                penaltyInfractionMinutes = 2,
                goals = 21,
                shots = 5,
                assists = 5,
                timeOnIce = "13:44",
                onTheIce = true
            ),
            HockeyPlayerScores(
                position = "C",
                name = "D. Booker",
                penaltyInfractionMinutes = 2,
                goals = 21,
                shots = 5,
                assists = 5,
                timeOnIce = "13:44",
                onTheIce = true
            ),
            HockeyPlayerScores(
                position = "C",
                name = "D. Booker",
                penaltyInfractionMinutes = 2,
                goals = 21,
                shots = 5,
                assists = 5,
                timeOnIce = "13:44",
                onTheIce = true
            ),
            HockeyPlayerScores(
                position = "C",
                name = "D. Booker",
                penaltyInfractionMinutes = 2,
                goals = 21,
                shots = 5,
                assists = 5,
                timeOnIce = "13:44",
                onTheIce = false
            ),
            HockeyPlayerScores(
                position = "C",
                name = "D. Booker",
                penaltyInfractionMinutes = 2,
                goals = 21,
                shots = 5,
                assists = 5,
                timeOnIce = "13:44",
                onTheIce = false
            ),
            HockeyPlayerScores(
                position = "C",
                name = "D. Booker",
                penaltyInfractionMinutes = 2,
                goals = 21,
                shots = 5,
                assists = 5,
                timeOnIce = "13:44",
                onTheIce = false
            ),
            HockeyPlayerScores(
                position = "C",
                name = "D. Booker",
                penaltyInfractionMinutes = 2,
                goals = 21,
                shots = 5,
                assists = 5,
                timeOnIce = "13:44",
                onTheIce = false
            ),
            HockeyPlayerScores(
                position = "C",
                name = "D. Booker",
                penaltyInfractionMinutes = 2,
                goals = 21,
                shots = 5,
                assists = 5,
                timeOnIce = "13:44",
                onTheIce = false
            ),
            HockeyPlayerScores(
                position = "C",
                name = "D. Booker",
                penaltyInfractionMinutes = 2,
                goals = 21,
                shots = 5,
                assists = 5,
                timeOnIce = "13:44",
                onTheIce = false
            ),
        )
    }

    /**
     * Builds a new list of five schedule entries on every call; nothing is cached between calls,
     * and the result is always success. The entries have ids 0 through 4, but every nested
     * EventSummary uses id 0. Every away team has id 0 and every home team id 1. Lookups by
     * summary id or team id therefore cannot tell these games apart; only the EventSchedule id
     * can. Every summary is typed EventType.Baseball, and basketballScore is null in all five
     * entries.
     */
    fun getBaseballSchedule(
    ): Result<List<EventSchedule>> {
        // Each Date() captures the current time while this list is built, so scheduleDate differs
        // between calls. Only the first entry is delayed with a reason set; the others use delayed
        // false and an empty reason. The first four are Active and carry a hockeyEventScore with
        // records of 1-4 away and 5-2 home. The last is Postgame, with hockeyEventScore null and
        // baseball records of 21-16 away and 17-16 home, so consumers must handle that null.
        // isWinner is not derived from the scores: it is true only for the second entry's home
        // side (4 to 1), while the first (5 to 3) and third (7 to 5) home sides also lead yet stay
        // false.
        val list = listOf(
            EventSchedule(
                id = 0,
                eventSummary = EventSummary(
                    id = 0,
                    type = EventType.Baseball,
                    name = null,
                    periods = listOf(),
                    scheduleDate = Date(),
                    league = "100",
                    awayScore = 3,
                    homeScore = 5,
                    eventTime = EventTime(
                        minutes = 0,
                        seconds = 0,
                        period = 10,
                        clock = "00:00",
                    ),
                    awayTeam = EventTeam(
                        id = 0,
                        name = "Indians",
                        logo = "https://picsum.photos/50",
                        alias = "DEMO",
                        colors = listOf(),
                        isWinner = false,
                    ),
                    homeTeam = EventTeam(
                        id = 1,
                        name = "White Sox",
                        logo = "https://picsum.photos/51",
                        alias = "DEMO",
                        colors = listOf(),
                        isWinner = false,
                    ),
                    status = EventStatus.Active,
                    periodsCount = 0,
                ),
                basketballScore = null,
                baseballEventScore = BaseballEventScore(
                    outs = 0,
                    takenBases = 0,
                    inningDivision = "Top",
                    delayed = true,
                    reasonForDelay = "Rain delay",
                    inning = 1,
                    homeTeamRecord = TeamRecord(
                        wins = 0,
                        losses = 0,
                    ),
                    awayTeamRecord = TeamRecord(
                        wins = 0,
                        losses = 0,
                    )
                ),
                hockeyEventScore = HockeyEventScore(
                    awayTeamRecord = TeamRecord(
                        wins = 1,
                        losses = 4,
                    ),
                    homeTeamRecord = TeamRecord(
                        wins = 5,
                        losses = 2,
                    )
                )
            ),
            EventSchedule(
                id = 1,
                eventSummary = EventSummary(
                    id = 0,
                    type = EventType.Baseball,
                    name = null,
                    periods = listOf(),
                    scheduleDate = Date(),
                    league = "100",
                    awayScore = 1,
                    homeScore = 4,
                    eventTime = EventTime(
                        minutes = 0,
                        seconds = 0,
                        period = 9,
                        clock = "00:00",
                    ),
                    awayTeam = EventTeam(
                        id = 0,
                        name = "Marlins",
                        logo = "https://picsum.photos/52",
                        alias = "DEMO",
                        colors = listOf(),
                        isWinner = false,
                    ),
                    homeTeam = EventTeam(
                        id = 1,
                        name = "Cubs",
                        logo = "https://picsum.photos/53",
                        alias = "DEMO",
                        colors = listOf(),
                        isWinner = true,
                    ),
                    status = EventStatus.Active,
                    periodsCount = 0,
                ),
                basketballScore = null,
                baseballEventScore = BaseballEventScore(
                    outs = 0,
                    takenBases = 0,
                    inningDivision = "Top",
                    delayed = false,
                    reasonForDelay = "",
                    inning = 0,
                    homeTeamRecord = TeamRecord(
                        wins = 0,
                        losses = 0,
                    ),
                    awayTeamRecord = TeamRecord(
                        wins = 0,
                        losses = 0,
                    )
                ),
                hockeyEventScore = HockeyEventScore(
                    awayTeamRecord = TeamRecord(
                        wins = 1,
                        losses = 4,
                    ),
                    homeTeamRecord = TeamRecord(
                        wins = 5,
                        losses = 2,
                    )
                )
            ),
            EventSchedule(
                id = 2,
                eventSummary = EventSummary(
                    id = 0,
                    type = EventType.Baseball,
                    name = null,
                    periods = listOf(),
                    scheduleDate = Date(),
                    league = "100",
                    awayScore = 5,
                    homeScore = 7,
                    eventTime = EventTime(
                        minutes = 0,
                        seconds = 0,
                        period = 9,
                        clock = "00:00",
                    ),
                    awayTeam = EventTeam(
                        id = 0,
                        name = "Giants",
                        logo = "https://picsum.photos/54",
                        alias = "DEMO",
                        colors = listOf(),
                        isWinner = false,
                    ),
                    homeTeam = EventTeam(
                        id = 1,
                        name = "Rockies",
                        logo = "https://picsum.photos/55",
                        alias = "DEMO",
                        colors = listOf(),
                        isWinner = false,
                    ),
                    status = EventStatus.Active,
                    periodsCount = 0,
                ),
                basketballScore = null,
                baseballEventScore = BaseballEventScore(
                    outs = 2,
                    takenBases = 0,
                    inningDivision = "Top",
                    delayed = false,
                    reasonForDelay = "",
                    inning = 1,
                    homeTeamRecord = TeamRecord(
                        wins = 0,
                        losses = 0,
                    ),
                    awayTeamRecord = TeamRecord(
                        wins = 0,
                        losses = 0,
                    )
                ),
                hockeyEventScore = HockeyEventScore(
                    awayTeamRecord = TeamRecord(
                        wins = 1,
                        losses = 4,
                    ),
                    homeTeamRecord = TeamRecord(
                        wins = 5,
                        losses = 2,
                    )
                )
            ),
            EventSchedule(
                id = 3,
                eventSummary = EventSummary(
                    id = 0,
                    type = EventType.Baseball,
                    name = null,
                    periods = listOf(),
                    scheduleDate = Date(),
                    league = "100",
                    awayScore = 13,
                    homeScore = 0,
                    eventTime = EventTime(
                        minutes = 0,
                        seconds = 0,
                        period = 9,
                        clock = "00:00",
                    ),
                    awayTeam = EventTeam(
                        id = 0,
                        name = "Reds",
                        logo = "https://picsum.photos/56",
                        alias = "DEMO",
                        colors = listOf(),
                        isWinner = false,
                    ),
                    homeTeam = EventTeam(
                        id = 1,
                        name = "Athletics",
                        logo = "https://picsum.photos/57",
                        alias = "DEMO",
                        colors = listOf(),
                        isWinner = false,
                    ),
                    status = EventStatus.Active,
                    periodsCount = 0,
                ),
                basketballScore = null,
                baseballEventScore = BaseballEventScore(
                    outs = 0,
                    takenBases = 0,
                    inningDivision = "Top",
                    delayed = false,
                    reasonForDelay = "",
                    inning = 0,
                    homeTeamRecord = TeamRecord(
                        wins = 0,
                        losses = 0,
                    ),
                    awayTeamRecord = TeamRecord(
                        wins = 0,
                        losses = 0,
                    )
                ),
                hockeyEventScore = HockeyEventScore(
                    awayTeamRecord = TeamRecord(
                        wins = 1,
                        losses = 4,
                    ),
                    homeTeamRecord = TeamRecord(
                        wins = 5,
                        losses = 2,
                    )
                )
            ),
            EventSchedule(
                id = 4,
                eventSummary = EventSummary(
                    id = 0,
                    type = EventType.Baseball,
                    name = null,
                    periods = listOf(),
                    scheduleDate = Date(),
                    league = "100",
                    awayScore = 13,
                    homeScore = 0,
                    eventTime = EventTime(
                        minutes = 0,
                        seconds = 0,
                        period = 9,
                        clock = "00:00",
                    ),
                    awayTeam = EventTeam(
                        id = 0,
                        name = "Pirates",
                        logo = "https://picsum.photos/66",
                        alias = "DEMO",
                        colors = listOf(),
                        isWinner = false,
                    ),
                    homeTeam = EventTeam(
                        id = 1,
                        name = "Cardinals",
                        logo = "https://picsum.photos/67",
                        alias = "DEMO",
                        colors = listOf(),
                        isWinner = false,
                    ),
                    status = EventStatus.Postgame,
                    periodsCount = 0,
                ),
                basketballScore = null,
                baseballEventScore = BaseballEventScore(
                    outs = 0,
                    takenBases = 0,
                    inningDivision = "Top",
                    delayed = false,
                    reasonForDelay = "",
                    inning = 1,
                    homeTeamRecord = TeamRecord(
                        wins = 17,
                        losses = 16,
                    ),
                    awayTeamRecord = TeamRecord(
                        wins = 21,
                        losses = 16,
                    )
                ),
                hockeyEventScore = null
            ),
        )
        // Wrapped in success unconditionally, so a caller's failure branch is never reached from
        // this method. The list order, ids 0 to 4, is the order in which the entries were written
        // above.
        return Result.success(list)
    }

    /**
     * Marked internal, so it is visible only within the same Kotlin module. It returns eight play
     * rows, all in period 1, with clocks running down from 12:00 to 0:10. Each row's minutes and
     * seconds match its clock text; for example, 9 minutes and 32 seconds go with "9:32". The team
     * for each row is taken by position from the teams list.
     */
    internal fun getBasketballPlayByPlay(): Result<BasketballPlayByPlay> {
        // The scoring flag is true exactly where the score differs from the row before, with the
        // first row (0 to 1) counted as a change. The second row jumps to 114-105 and scores; the
        // third keeps 114-105 and does not. The fourth moves home to 107 and scores; the fifth
        // stays at 107 and does not. After that, home reaches 110 (scores), stays at 110 (does
        // not) and reaches 112 (scores). Away stays at 114 from the second row on. Every home
        // increase sits on a teams[1] row. In the timeout text, ${'$'} escapes the template and
        // yields a literal dollar sign.
        return Result.success(
            BasketballPlayByPlay(
                id = 1,
                statistics = listOf(
                    BasketballPlayByPlayStatistics(
                        team = teams[1],
                        eventTime = EventTime(
                            minutes = 12,
                            seconds = 0,
                            period = 1,
                            clock = "12:00"
                        ),
                        awayScore = 0,
                        homeScore = 1,
                        playText = "",
                        scoring = true,
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[0],
                        eventTime = EventTime(
                            minutes = 10,
                            seconds = 20,
                            period = 1,
                            clock = "10:20"
                        ),
                        awayScore = 114,
                        homeScore = 105,
                        playText = "Ben Simmons makes a 2-foot jumper in the lane assisted by Red",
                        scoring = true,
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[0],
                        eventTime = EventTime(
                            minutes = 9,
                            seconds = 32,
                            period = 1,
                            clock = "9:32"
                        ),
                        awayScore = 114,
                        homeScore = 105,
                        playText = "Layup by Spencer Dinwiddie",
                        scoring = false,
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[1],
                        eventTime = EventTime(
                            minutes = 5,
                            seconds = 41,
                            period = 1,
                            clock = "5:41"
                        ),
                        awayScore = 114,
                        homeScore = 107,
                        playText = "Furkan Korkmaz makes a 12-foot driving floating jump shot",
                        scoring = true,
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[1],
                        eventTime = EventTime(
                            minutes = 2,
                            seconds = 21,
                            period = 1,
                            clock = "2:21"
                        ),
                        awayScore = 114,
                        homeScore = 107,
                        playText = "Full timeout (Timeout ${'$'}6)",
                        scoring = false,
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[1],
                        eventTime = EventTime(
                            minutes = 1,
                            seconds = 15,
                            period = 1,
                            clock = "1:15"
                        ),
                        awayScore = 114,
                        homeScore = 110,
                        playText = "Ben Simmons makes a 2-foot jumper in the lane assisted by Redmond",
                        scoring = true,
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[0],
                        eventTime = EventTime(
                            minutes = 0,
                            seconds = 54,
                            period = 1,
                            clock = "0:54"
                        ),
                        awayScore = 114,
                        homeScore = 110,
                        playText = "Shooting foul on Rodions Kurucs",
                        scoring = false,
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[1],
                        eventTime = EventTime(
                            minutes = 0,
                            seconds = 10,
                            period = 1,
                            clock = "0:10"
                        ),
                        awayScore = 114,
                        homeScore = 112,
                        playText = "Ben Simmons hits a free throw",
                        scoring = true,
                    ),
                ),
            )
        )
    }

    /**
     * Accepts any eventId, including zero or negative values, and copies it unchanged into the box
     * score id. The player rows do not depend on that id, so every request yields the same ten
     * rows per side. The result is always success.
     */
    fun getHockeyBoxScore(
        eventId: Long
    ): Result<HockeyBoxScore> {
        // The same list reference is passed for both sides. A consumer that totals goals per side
        // will therefore get equal sums: ten rows of 21 goals each, or 210 per side.
        return Result.success(
            HockeyBoxScore(
                id = eventId,
                awayPlayerScore = hockeyBoxScorePlayerScores,
                homePlayerScores = hockeyBoxScorePlayerScores,
            )
        )
    }

    /**
     * A custom getter with no backing field, so each read builds a new HockeyStandings around the
     * same private list. Two reads give distinct wrapper objects holding the same rows. Grouping
     * the rows by conference gives four Western and four Eastern. Grouping by division gives two
     * each for Central, Pacific, Atlantic and Metropolitan.
     */
    val standings: HockeyStandings
        get() = HockeyStandings(standings = hockeyStandings)
}
