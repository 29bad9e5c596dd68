package io.melsator.example

import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.core.view.children
import io.melsator.common.views.SLRHockeyBoxScorePlayerScoresView
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.model.sports.hockey.HockeyPlayerScores
import io.melsator.sdk.statistics.baseball.StatisticsBaseballPeriodItemView
import io.melsator.sdk.statistics.baseball.StatisticsBaseballPeriodsView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The statistics' pages as the user opens them during an event's stream. */
@RunWith(RobolectricTestRunner::class)
class StatisticsTest {

    @get:Rule
    val example = ExampleHost()

    /** Stream 1001's soccer summary: Harbor United (away, #B91C1C) on the left, Rivers FC (home, #1E3A8A) on the right. */
    @Test
    fun soccerSummaryDrawsEachTeamsBarsInItsOwnColour() {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        example.host.showOverlay(SLRAppHost.Overlay.Statistics)
        example.tapStatisticsTab("Summary")
        example.waitUntil("the summary's bars") { example.activity.findViewById<ProgressBar>(R.id.slPercentageStatisticLeftProgress) != null }
        val colour = { id: Int -> example.activity.findViewById<ProgressBar>(id).progressTintList?.defaultColor }
        assertEquals(Color.parseColor("#B91C1C"), colour(R.id.slPercentageStatisticLeftProgress))
        assertEquals(Color.parseColor("#1E3A8A"), colour(R.id.slPercentageStatisticRightProgress))
    }

    /** Stream 1003's baseball box score: its three scoring innings once each, however often the game's summary comes. */
    @Test
    fun baseballBoxScoreShowsEachInningOnce() {
        openStatistics("1003", "Box score")
        val periods = { example.activity.findViewById<StatisticsBaseballPeriodsView>(R.id.slBaseballBoxScoreMiscView) }
        val innings = { periods()?.children?.count { it is StatisticsBaseballPeriodItemView } ?: 0 }
        example.waitUntil("the innings") { innings() > 0 }
        // the summary again, as the page's return to the screen brings it
        periods().data = periods().data
        example.draw("baseball-box-score-innings")
        assertEquals(3, innings())
    }

    /** Stream 1004's hockey box score, whose players are all centres (C): forwards, none of them a defenseman or a goaltender. */
    @Test
    fun hockeyBoxScoreListsEachPlayerUnderHisPosition() {
        openStatistics("1004", "Box score")
        val listed = { id: Int -> example.activity.findViewById<SLRHockeyBoxScorePlayerScoresView>(id)?.binding?.slHockeyBoxScorePlayerScoresRV?.adapter?.itemCount ?: 0 }
        example.waitUntil("the forwards") { listed(R.id.slHockeyBoxScoreForwardsView) > 0 }
        // the page dragged up by a finger to its end, where the forwards, the defensemen and the goaltenders are
        val forwards = example.activity.findViewById<View>(R.id.slHockeyBoxScoreForwardsView)
        example.dragToEnd(generateSequence(forwards) { it.parent as? View }.first { it is NestedScrollView })
        example.draw("hockey-box-score")
        assertEquals(
            listOf(4, 0, 6, 0, 0),
            listOf(R.id.slHockeyBoxScoreOnIceSkatersView, R.id.slHockeyBoxScoreOnIceGoaltendersView, R.id.slHockeyBoxScoreForwardsView,
                R.id.slHockeyBoxScoreDefensemenView, R.id.slHockeyBoxScoreGoaltendersView).map(listed),
        )
    }

    /** A goaltender under the hockey box score's goaltenders (SA, GA, SV, SV%): none of his skater's numbers (G, A, S) nor a made-up save percentage. */
    @Test
    fun hockeyBoxScoresGoaltenderShowsNoSkatersNumbers() {
        openStatistics("1004", "Box score")
        val goaltenders = { example.activity.findViewById<SLRHockeyBoxScorePlayerScoresView>(R.id.slHockeyBoxScoreGoaltendersView) }
        example.waitUntil("the goaltenders") { goaltenders() != null }
        // a goaltender as the box score lists him: no goal, one assist, no shot
        goaltenders().setPlayerScores(listOf(HockeyPlayerScores("G", "J. Keeper", 0, 1, 0, 0, "60:00", false)))
        val row = { goaltenders().binding.slHockeyBoxScorePlayerScoresRV.getChildAt(0) }
        example.waitUntil("the goaltender's row") { row() != null }
        val columns = listOf(R.id.slHockeyBoxScorePlayerGoalsShotsAgainstTV, R.id.slHockeyBoxScorePlayerAssistsGoalsAgainstTV,
            R.id.slHockeyBoxScorePlayerShotsSavesTV, R.id.slHockeyBoxScorePenaltyInfractionMinutesSavesPercentageTV, R.id.slHockeyBoxScoreTimeOnIceTV)
        val forwards = example.activity.findViewById<View>(R.id.slHockeyBoxScoreForwardsView)
        example.dragToEnd(generateSequence(forwards) { it.parent as? View }.first { it is NestedScrollView })
        example.draw("hockey-box-score-goaltender")
        assertEquals(listOf("-", "-", "-", "-", "60:00"), columns.map { row().findViewById<TextView>(it).text.toString() })
    }

    /** Stream 1001's league with its two teams in one division (Premier): the standings still list both teams. */
    @Test
    fun soccerStandingsOfOneDivisionListItsTeams() {
        example.serveData { data ->
            data.replace("\"alias\": \"RIV\", \"position\": 1,", "\"alias\": \"RIV\", \"division\": \"Premier\", \"position\": 1,")
                .replace("\"alias\": \"HAR\", \"position\": 2,", "\"alias\": \"HAR\", \"division\": \"Premier\", \"position\": 2,")
                .also { check(it.split("Premier").size == 3) }
        }
        openStatistics("1001", "Standings")
        // the division's list is the left one
        example.waitUntil("the division's button") { example.shows("\"Eastern\"") }
        example.tap("Eastern")
        val standings = { ExampleHost.viewTree(example.activity.findViewById(R.id.slStandingsList)) }
        example.waitUntil("the division's teams") { standings().contains("\"Rivers FC\"") && standings().contains("\"Harbor United\"") }
        example.draw("soccer-standings-one-division")
    }

    private fun openStatistics(eventId: String, tab: String) {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession(eventId, null) }
        example.host.showOverlay(SLRAppHost.Overlay.Statistics)
        example.tapStatisticsTab(tab)
    }
}
