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
 * Holds fixed sample data built once in init. The public vals are assigned there and never change
 * afterwards, so every caller sees the same lists for the life of the instance.
 */
class HockeyMock {

    /**
     * Exposed directly and also returned through getHockeyBoxScore, so both paths yield the same
     * list instance.
     */
    val hockeyBoxScorePlayerScores: List<HockeyPlayerScores>
    val hockeyEventSummary: HockeyEventSummary
    val hockeyPerfomer: HockeyPerformer
    /**
     * Private and reachable only through standings, which wraps it on each read.
     */
    private val hockeyStandings: List<HockeyTeamStanding>
    val teams: List<EventTeam>

    init {
        // Set first in init because getBasketballPlayByPlay indexes this list by position. Index 0
        // and index 1 are the two sides used there, and both entries have isHome set to false.
        teams = listOf(
            EventTeam(
                id = 0,
                name = "Detroit Pistons",
                logo = "https://upload.wikimedia.org/wikipedia/commons/thumb/7/7c/Pistons_logo17.svg/1200px-Pistons_logo17.svg.png",
                alias = "DET",
                colors = listOf(),
                isHome = false,
            ),
            EventTeam(
                id = 1,
                name = "Philadelphia 76ers",
                logo = "https://upload.wikimedia.org/wikipedia/en/thumb/0/0e/Philadelphia_76ers_logo.svg/1200px-Philadelphia_76ers_logo.svg.png",
                alias = "PHI",
                colors = listOf(),
                isHome = false,
            )
        )
        // One performer instance fills every slot in hockeyEventSummary, including twice in the
        // away Goals list. It must be assigned before hockeyEventSummary is built, because that
        // block reads it during init.
        hockeyPerfomer = HockeyPerformer(
            name = "A. Paranin",
            headshot = "https://tmssl.akamaized.net/images/portrait/originals/669897-1556900054.png",
            stats = "2"
        )
        // Entries with ids 1 through 6 carry distinct ids, but the last two entries both reuse id
        // 1, so id 1 appears three times in this list. Code that groups or de-duplicates by id
        // will merge those rows. Conference values pair with division as follows: Central and
        // Pacific go with Western, Atlantic and Metropolitan with Eastern.
        hockeyStandings = listOf(
            HockeyTeamStanding(
                id = 1,
                team = "Medvescak",
                logo = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colorDark = listOf(),
                loss = 9,
                ot = 2,
                pct = 83.0,
                points = 1,
                streak = HockeyTeamStreak(type = "win", duration = 2),
                roadRecord = HockeyTeamRank(2, 4),
                conference = "Central",
                division = "Western"
            ),
            HockeyTeamStanding(
                id = 2,
                team = "Medvescak",
                logo = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colorDark = listOf(),
                loss = 9,
                ot = 2,
                pct = 83.0,
                points = 1,
                streak = HockeyTeamStreak(type = "win", duration = 2),
                roadRecord = HockeyTeamRank(2, 4),
                conference = "Central",
                division = "Western"
            ),
            HockeyTeamStanding(
                id = 3,
                team = "Medvescak",
                logo = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colorDark = listOf(),
                loss = 9,
                ot = 2,
                pct = 83.0,
                points = 1,
                streak = HockeyTeamStreak(type = "win", duration = 2),
                roadRecord = HockeyTeamRank(2, 4),
                conference = "Pacific",
                division = "Western"
            ),
            HockeyTeamStanding(
                id = 4,
                team = "Medvescak",
                logo = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colorDark = listOf(),
                loss = 9,
                ot = 2,
                pct = 83.0,
                points = 1,
                streak = HockeyTeamStreak(type = "win", duration = 2),
                roadRecord = HockeyTeamRank(2, 4),
                conference = "Pacific",
                division = "Western"
            ),
            HockeyTeamStanding(
                id = 5,
                team = "Medvescak",
                logo = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colorDark = listOf(),
                loss = 9,
                ot = 2,
                pct = 83.0,
                points = 1,
                streak = HockeyTeamStreak(type = "win", duration = 2),
                roadRecord = HockeyTeamRank(2, 4),
                conference = "Atlantic",
                division = "Eastern"
            ),
            HockeyTeamStanding(
                id = 6,
                team = "Medvescak",
                logo = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colorDark = listOf(),
                loss = 9,
                ot = 2,
                pct = 83.0,
                points = 1,
                streak = HockeyTeamStreak(type = "win", duration = 2),
                roadRecord = HockeyTeamRank(2, 4),
                conference = "Atlantic",
                division = "Eastern"
            ),
            HockeyTeamStanding(
                id = 1,
                team = "Medvescak",
                logo = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colorDark = listOf(),
                loss = 9,
                ot = 2,
                pct = 83.0,
                points = 1,
                streak = HockeyTeamStreak(type = "win", duration = 2),
                roadRecord = HockeyTeamRank(2, 4),
                conference = "Metropolitan",
                division = "Eastern"
            ),
            HockeyTeamStanding(
                id = 1,
                team = "Medvescak",
                logo = "https://www.stickpng.com/assets/images/5a5e127a9fc8c9351ecc49c1.png",
                colorDark = listOf(),
                loss = 9,
                ot = 2,
                pct = 83.0,
                points = 1,
                streak = HockeyTeamStreak(type = "win", duration = 2),
                roadRecord = HockeyTeamRank(2, 4),
                conference = "Metropolitan",
                division = "Eastern"
            ),
        )
        // Built after hockeyPerfomer, which it reads. Moving this block above the performer
        // assignment fails to compile, since a val can't be read before it's set in init. Each
        // HockeyPerformerCategory appears once in performers, in the order Goals, Shots, Hits,
        // Saves.
        hockeyEventSummary = HockeyEventSummary(
            id = 1,
            stats = HockeySummary(
                away = HockeyTeamSummary(
                    blockedShots = 45,
                    fieldGoalsAttempted = 29,
                    fieldGoalsMade = 21,
                    freeThrowsAttempted = 5,
                    freeThrowsMade = 6,
                    threePointFieldGoalsAttempted = 32,
                    threePointFieldGoalsMade = 5,
                    turnovers = 6
                ),
                home = HockeyTeamSummary(
                    blockedShots = 23,
                    fieldGoalsAttempted = 17,
                    fieldGoalsMade = 19,
                    freeThrowsAttempted = 4,
                    freeThrowsMade = 8,
                    threePointFieldGoalsAttempted = 19,
                    threePointFieldGoalsMade = 4,
                    turnovers = 8
                )
            ),
            performers = listOf(
                HockeyPerformers(
                    category = HockeyPerformerCategory.Goals,
                    away = listOf(
                        hockeyPerfomer, hockeyPerfomer
                    ),
                    home = listOf(
                        hockeyPerfomer
                    )
                ),
                HockeyPerformers(
                    category = HockeyPerformerCategory.Shots,
                    away = listOf(
                        hockeyPerfomer
                    ),
                    home = listOf(
                        hockeyPerfomer
                    )
                ),
                HockeyPerformers(
                    category = HockeyPerformerCategory.Hits,
                    away = listOf(
                        hockeyPerfomer
                    ),
                    home = listOf(
                        hockeyPerfomer
                    )
                ),
                HockeyPerformers(
                    category = HockeyPerformerCategory.Saves,
                    away = listOf(
                        hockeyPerfomer
                    ),
                    home = listOf(
                        hockeyPerfomer
                    )
                ),
            ),
        )
        // Ten identical rows except for starter, which is true for the first four and false for
        // the other six. A split on starter therefore yields four and six rows. The same list is
        // shared by both sides of every box score.
        hockeyBoxScorePlayerScores = listOf(
            HockeyPlayerScores(
                position = "C",
                player = "D. Booker",
                oreb = 2,
                points = 21,
                rebounds = 5,
                assists = 5,
                min = "13:44",
                starter = true
            ),
            HockeyPlayerScores(
                position = "C",
                player = "D. Booker",
                oreb = 2,
                points = 21,
                rebounds = 5,
                assists = 5,
                min = "13:44",
                starter = true
            ),
            HockeyPlayerScores(
                position = "C",
                player = "D. Booker",
                oreb = 2,
                points = 21,
                rebounds = 5,
                assists = 5,
                min = "13:44",
                starter = true
            ),
            HockeyPlayerScores(
                position = "C",
                player = "D. Booker",
                oreb = 2,
                points = 21,
                rebounds = 5,
                assists = 5,
                min = "13:44",
                starter = true
            ),
            HockeyPlayerScores(
                position = "C",
                player = "D. Booker",
                oreb = 2,
                points = 21,
                rebounds = 5,
                assists = 5,
                min = "13:44",
                starter = false
            ),
            HockeyPlayerScores(
                position = "C",
                player = "D. Booker",
                oreb = 2,
                points = 21,
                rebounds = 5,
                assists = 5,
                min = "13:44",
                starter = false
            ),
            HockeyPlayerScores(
                position = "C",
                player = "D. Booker",
                oreb = 2,
                points = 21,
                rebounds = 5,
                assists = 5,
                min = "13:44",
                starter = false
            ),
            HockeyPlayerScores(
                position = "C",
                player = "D. Booker",
                oreb = 2,
                points = 21,
                rebounds = 5,
                assists = 5,
                min = "13:44",
                starter = false
            ),
            HockeyPlayerScores(
                position = "C",
                player = "D. Booker",
                oreb = 2,
                points = 21,
                rebounds = 5,
                assists = 5,
                min = "13:44",
                starter = false
            ),
            HockeyPlayerScores(
                position = "C",
                player = "D. Booker",
                oreb = 2,
                points = 21,
                rebounds = 5,
                assists = 5,
                min = "13:44",
                starter = false
            ),
        )
    }

    /**
     * This always returns Result.success and never a failure, so callers' failure branches are
     * never exercised by this data. Each call builds fresh EventSchedule objects, and every Date()
     * is taken at call time, so two calls differ in their event times.
     */
    fun getBaseballSchedule(
    ): Result<List<EventSchedule>> {
        // Each schedule id runs 0 through 4, while every nested EventSummary uses id 0. Anything
        // keyed on the summary id will therefore see all five entries as the same event, and only
        // the outer id tells them apart.
        val list = listOf(
            EventSchedule(
                id = 0,
                event = EventSummary(
                    id = 0,
                    type = EventType.Baseball,
                    scoreboard = null,
                    broadcasts = listOf(),
                    time = Date(),
                    period = "100",
                    awayScore = 3,
                    homeScore = 5,
                    timeAndScore = EventTime(
                        timeMinutes = 0,
                        timeSeconds = 0,
                        timeQuarter = 10,
                        timeString = "00:00",
                    ),
                    teamAway = EventTeam(
                        id = 0,
                        name = "Indians",
                        logo = "https://picsum.photos/50",
                        alias = "DEMO",
                        colors = listOf(),
                        isHome = false,
                    ),
                    teamHome = EventTeam(
                        id = 1,
                        name = "White Sox",
                        logo = "https://picsum.photos/51",
                        alias = "DEMO",
                        colors = listOf(),
                        isHome = false,
                    ),
                    eventStatus = EventStatus.Active,
                    week = 0,
                ),
                details = null,
                scores = BaseballEventScore(
                    id = 0,
                    time = 0,
                    timeString = "Top",
                    delay = true,
                    delayDescription = "Rain delay",
                    quarter = 1,
                    pitcher = TeamRecord(
                        team = 0,
                        home = 0,
                    ),
                    batter = TeamRecord(
                        team = 0,
                        home = 0,
                    )
                ),
                statistics = HockeyEventScore(
                    team = TeamRecord(
                        team = 1,
                        home = 4,
                    ),
                    home = TeamRecord(
                        team = 5,
                        home = 2,
                    )
                )
            ),
            EventSchedule(
                id = 1,
                event = EventSummary(
                    id = 0,
                    type = EventType.Baseball,
                    scoreboard = null,
                    broadcasts = listOf(),
                    time = Date(),
                    period = "100",
                    awayScore = 1,
                    homeScore = 4,
                    timeAndScore = EventTime(
                        timeMinutes = 0,
                        timeSeconds = 0,
                        timeQuarter = 9,
                        timeString = "00:00",
                    ),
                    teamAway = EventTeam(
                        id = 0,
                        name = "Marlins",
                        logo = "https://picsum.photos/52",
                        alias = "DEMO",
                        colors = listOf(),
                        isHome = false,
                    ),
                    teamHome = EventTeam(
                        id = 1,
                        name = "Cubs",
                        logo = "https://picsum.photos/53",
                        alias = "DEMO",
                        colors = listOf(),
                        isHome = true,
                    ),
                    eventStatus = EventStatus.Active,
                    week = 0,
                ),
                details = null,
                scores = BaseballEventScore(
                    id = 0,
                    time = 0,
                    timeString = "Top",
                    delay = false,
                    delayDescription = "",
                    quarter = 0,
                    pitcher = TeamRecord(
                        team = 0,
                        home = 0,
                    ),
                    batter = TeamRecord(
                        team = 0,
                        home = 0,
                    )
                ),
                statistics = HockeyEventScore(
                    team = TeamRecord(
                        team = 1,
                        home = 4,
                    ),
                    home = TeamRecord(
                        team = 5,
                        home = 2,
                    )
                )
            ),
            EventSchedule(
                id = 2,
                event = EventSummary(
                    id = 0,
                    type = EventType.Baseball,
                    scoreboard = null,
                    broadcasts = listOf(),
                    time = Date(),
                    period = "100",
                    awayScore = 5,
                    homeScore = 7,
                    timeAndScore = EventTime(
                        timeMinutes = 0,
                        timeSeconds = 0,
                        timeQuarter = 9,
                        timeString = "00:00",
                    ),
                    teamAway = EventTeam(
                        id = 0,
                        name = "Giants",
                        logo = "https://picsum.photos/54",
                        alias = "DEMO",
                        colors = listOf(),
                        isHome = false,
                    ),
                    teamHome = EventTeam(
                        id = 1,
                        name = "Rockies",
                        logo = "https://picsum.photos/55",
                        alias = "DEMO",
                        colors = listOf(),
                        isHome = false,
                    ),
                    eventStatus = EventStatus.Active,
                    week = 0,
                ),
                details = null,
                scores = BaseballEventScore(
                    id = 2,
                    time = 0,
                    timeString = "Top",
                    delay = false,
                    delayDescription = "",
                    quarter = 1,
                    pitcher = TeamRecord(
                        team = 0,
                        home = 0,
                    ),
                    batter = TeamRecord(
                        team = 0,
                        home = 0,
                    )
                ),
                statistics = HockeyEventScore(
                    team = TeamRecord(
                        team = 1,
                        home = 4,
                    ),
                    home = TeamRecord(
                        team = 5,
                        home = 2,
                    )
                )
            ),
            EventSchedule(
                id = 3,
                event = EventSummary(
                    id = 0,
                    type = EventType.Baseball,
                    scoreboard = null,
                    broadcasts = listOf(),
                    time = Date(),
                    period = "100",
                    awayScore = 13,
                    homeScore = 0,
                    timeAndScore = EventTime(
                        timeMinutes = 0,
                        timeSeconds = 0,
                        timeQuarter = 9,
                        timeString = "00:00",
                    ),
                    teamAway = EventTeam(
                        id = 0,
                        name = "Reds",
                        logo = "https://picsum.photos/56",
                        alias = "DEMO",
                        colors = listOf(),
                        isHome = false,
                    ),
                    teamHome = EventTeam(
                        id = 1,
                        name = "Athletics",
                        logo = "https://picsum.photos/57",
                        alias = "DEMO",
                        colors = listOf(),
                        isHome = false,
                    ),
                    eventStatus = EventStatus.Active,
                    week = 0,
                ),
                details = null,
                scores = BaseballEventScore(
                    id = 0,
                    time = 0,
                    timeString = "Top",
                    delay = false,
                    delayDescription = "",
                    quarter = 0,
                    pitcher = TeamRecord(
                        team = 0,
                        home = 0,
                    ),
                    batter = TeamRecord(
                        team = 0,
                        home = 0,
                    )
                ),
                statistics = HockeyEventScore(
                    team = TeamRecord(
                        team = 1,
                        home = 4,
                    ),
                    home = TeamRecord(
                        team = 5,
                        home = 2,
                    )
                )
            ),
            EventSchedule(
                id = 4,
                event = EventSummary(
                    id = 0,
                    type = EventType.Baseball,
                    scoreboard = null,
                    broadcasts = listOf(),
                    time = Date(),
                    period = "100",
                    awayScore = 13,
                    homeScore = 0,
                    timeAndScore = EventTime(
                        timeMinutes = 0,
                        timeSeconds = 0,
                        timeQuarter = 9,
                        timeString = "00:00",
                    ),
                    teamAway = EventTeam(
                        id = 0,
                        name = "Pirates",
                        logo = "https://picsum.photos/66",
                        alias = "DEMO",
                        colors = listOf(),
                        isHome = false,
                    ),
                    teamHome = EventTeam(
                        id = 1,
                        name = "Cardinals",
                        logo = "https://picsum.photos/67",
                        alias = "DEMO",
                        colors = listOf(),
                        isHome = false,
                    ),
                    eventStatus = EventStatus.Postgame,
                    week = 0,
                ),
                details = null,
                scores = BaseballEventScore(
                    id = 0,
                    time = 0,
                    timeString = "Top",
                    delay = false,
                    delayDescription = "",
                    quarter = 1,
                    pitcher = TeamRecord(
                        team = 17,
                        home = 16,
                    ),
                    batter = TeamRecord(
                        team = 21,
                        home = 16,
                    )
                ),
                statistics = null
            ),
        )
        return Result.success(list)
    }

    /**
     * The play-by-play entries read teams[0] and teams[1]. They rely on init having filled teams
     * with at least two entries before any call. Shrinking that list below two makes this method
     * throw IndexOutOfBoundsException on first use.
     */
    internal fun getBasketballPlayByPlay(): Result<BasketballPlayByPlay> {
        // The entries run from 12:00 down to 0:10 within timeQuarter 1, so the list is ordered
        // from earliest to latest play with the clock counting down. The away and home scores
        // never decrease along the list, for example 105 to 107 to 110 to 112. Inserting an entry
        // out of that order would give a feed whose scores go backwards.
        return Result.success(
            BasketballPlayByPlay(
                eventId = 1,
                scores = listOf(
                    BasketballPlayByPlayStatistics(
                        team = teams[1],
                        time = EventTime(
                            timeMinutes = 12,
                            timeSeconds = 0,
                            timeQuarter = 1,
                            timeString = "12:00"
                        ),
                        away = 0,
                        home = 1,
                        description = "",
                        side = true,
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[0],
                        time = EventTime(
                            timeMinutes = 10,
                            timeSeconds = 20,
                            timeQuarter = 1,
                            timeString = "10:20"
                        ),
                        away = 114,
                        home = 105,
                        description = "Ben Simmons makes a 2-foot jumper in the lane assisted by Red",
                        side = true,
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[0],
                        time = EventTime(
                            timeMinutes = 9,
                            timeSeconds = 32,
                            timeQuarter = 1,
                            timeString = "9:32"
                        ),
                        away = 114,
                        home = 105,
                        description = "Layup by Spencer Dinwiddie",
                        side = false,
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[1],
                        time = EventTime(
                            timeMinutes = 5,
                            timeSeconds = 41,
                            timeQuarter = 1,
                            timeString = "5:41"
                        ),
                        away = 114,
                        home = 107,
                        description = "Furkan Korkmaz makes a 12-foot driving floating jump shot",
                        side = true,
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[1],
                        time = EventTime(
                            timeMinutes = 2,
                            timeSeconds = 21,
                            timeQuarter = 1,
                            timeString = "2:21"
                        ),
                        away = 114,
                        home = 107,
                        description = "Full timeout (Timeout ${'$'}6)",
                        side = false,
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[1],
                        time = EventTime(
                            timeMinutes = 1,
                            timeSeconds = 15,
                            timeQuarter = 1,
                            timeString = "1:15"
                        ),
                        away = 114,
                        home = 110,
                        description = "Ben Simmons makes a 2-foot jumper in the lane assisted by Redmond",
                        side = true,
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[0],
                        time = EventTime(
                            timeMinutes = 0,
                            timeSeconds = 54,
                            timeQuarter = 1,
                            timeString = "0:54"
                        ),
                        away = 114,
                        home = 110,
                        description = "Shooting foul on Rodions Kurucs",
                        side = false,
                    ),
                    BasketballPlayByPlayStatistics(
                        team = teams[1],
                        time = EventTime(
                            timeMinutes = 0,
                            timeSeconds = 10,
                            timeQuarter = 1,
                            timeString = "0:10"
                        ),
                        away = 114,
                        home = 112,
                        description = "Ben Simmons hits a free throw",
                        side = true,
                    ),
                ),
            )
        )
    }

    fun getHockeyBoxScore(
        eventId: Long
    ): Result<HockeyBoxScore> {
        // The same player list serves as both the away and the home lineup, so the two sides
        // always show identical rows. The eventId passed in is copied into the result unchanged;
        // no other data depends on it, so any id, including zero or a negative one, yields the
        // same box score.
        return Result.success(
            HockeyBoxScore(
                eventId = eventId,
                away = hockeyBoxScorePlayerScores,
                home = hockeyBoxScorePlayerScores,
            )
        )
    }

    /**
     * Each read builds a new HockeyStandings wrapper, but every wrapper holds the same list, which
     * is fixed in init. The list is private so the only way out is through this getter.
     */
    val standings: HockeyStandings
        get() = HockeyStandings(teams = hockeyStandings)
}
