/*
 * Checks under Robolectric that the statistics overlay's summary page tints each team's percentage
 * bar in that team's colour. The ExampleHost rule drives the steps in the order the test needs:
 * launch, sign in, open the event session, show the overlay and pick the Summary tab. Only then
 * does it wait for the bars to exist before reading their tints.
 */
package io.melsator.example

import android.graphics.Color
import android.widget.ProgressBar
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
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
        // A bar with no tint list gives null, which fails the comparison with the parsed colour
        // int.
        val colour = { id: Int -> example.activity.findViewById<ProgressBar>(id).progressTintList?.defaultColor }
        assertEquals(Color.parseColor("#B91C1C"), colour(R.id.slPercentageStatisticLeftProgress))
        assertEquals(Color.parseColor("#1E3A8A"), colour(R.id.slPercentageStatisticRightProgress))
    }
}
