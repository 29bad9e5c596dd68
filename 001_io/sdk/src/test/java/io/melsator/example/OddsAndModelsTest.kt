package io.melsator.example

import androidx.paging.PagingSource
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.advertising.AdvertisingType
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.repository.advertising.AdvertisingRepo
import io.melsator.sdk.repository.odds.GamesPagingSourceFactory
import io.melsator.sdk.repository.odds.OddsRepo
import io.melsator.sdk.repository.odds.OddsRepoImpl
import java.util.TimeZone
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The odds' games as their screens show them, and the organisation's advertising as the SDK reads it. */
@RunWith(RobolectricTestRunner::class)
class OddsAndModelsTest {

    @get:Rule
    val example = ExampleHost()

    /** The odds of the Betting overlay of stream 1001's event, as the menu opens them. */
    private fun openTheOdds() {
        example.launch()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        example.fragment.viewModel.run {
            example.waitUntil("Betting in the menu") { currentState.overlays?.any { it.overlay.type == SdkOverlayUIType.Betting } == true }
            navigateToOverlay(currentState.overlays!!.first { it.overlay.type == SdkOverlayUIType.Betting }.overlay)
        }
        example.waitUntil("the games") { example.shows("#slTitle \"Demo League: Rivers FC @ Lake City\"") }
        if (example.shows("\"OK\"")) example.tap("OK")
    }

    /** A game's start is shown in US Eastern time, as its "ET" says, on a device in another zone. */
    @Test
    fun aGamesStartIsShownInEasternTime() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            openTheOdds()
            // game 501 starts at 18:00 UTC on 17 May 2025, 2 PM in New York's summer time
            example.waitUntil("the game's start") { example.shows("#slTime \"May 17 at 2:00 PM ET\"") }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** A live game's screen stays live once the games' stream updates it: its score and its period. */
    @Test
    fun aLiveGameStaysLiveOnItsScreen() {
        openTheOdds()
        example.tap("Demo League: Harbor United @ Hill Town")
        example.waitUntil("the game's markets") { example.shows("\"Draw No Bet (Regular Time)\"") }
        // the games' stream answers as the markets do: within three seconds a game it made not live would show its start
        val end = System.currentTimeMillis() + 3_000
        example.waitUntil("three seconds") { !example.shows("#slLiveTime \"2nd\"") || System.currentTimeMillis() > end }
        assertTrue(example.shows("#slLiveTime \"2nd\"") && example.shows("#slLiveTeamScore1 \"1\""))
    }

    /** Settings for an advertising type the SDK does not know leave the types it knows. */
    @Test
    fun anUnknownAdvertisingTypeLeavesTheSponsor() {
        example.serveData { it.replace("\"settings\": {\"1\": {\"frequency\": 3,", "\"settings\": {\"9\": {\"frequency\": 1}, \"1\": {\"frequency\": 3,") }
        example.launch()
        val advertising = MelsaTor.koin.get<AdvertisingRepo>()
        example.waitUntil("the Games' sponsor") {
            // -1001: the advertising without an event session
            example.call("the Games' advertising") { advertising.getAdvertising(SdkOverlayUIType.Leaderboard, -1001) }
                .any { it.advertisingType == AdvertisingType.SPONSORS }
        }
    }

    /** A games page that fails to load (the server is gone) is the pager's load error, not an empty last page that ends the list. */
    @Test
    fun aFailedGamesPageIsALoadError() {
        example.launch()
        example.server.stop()
        val source = GamesPagingSourceFactory(20, MelsaTor.koin.get<OddsRepo>() as OddsRepoImpl, null)()
        val page = example.call("the first page") { source.load(PagingSource.LoadParams.Refresh(null, 20, false)) }
        assertTrue(page.toString(), page is PagingSource.LoadResult.Error)
    }
}
