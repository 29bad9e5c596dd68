/*
 * Tests, in the style of the host tests, for less-travelled SDK paths. They cover menu options and
 * logging, statistics of several sports, contacts and who's watching, promotions and sponsor
 * videos, watch parties with stub video plugins, posts with photos, games questions, and chat
 * counters. Private helpers set up the recurring routes. showStatistics launches, signs in, opens
 * an event session and the statistics overlay. openAWatchPartyWithAFriend grants permissions,
 * installs a session manager and opens a party from who's watching. openTheQuestion navigates
 * straight to a question. Tests that need different demo data call serveData before the launch,
 * and string replacement edits the data. The top-level drag function builds DragEvent instances by
 * reflection, because that class has no public constructor.
 */
package io.melsator.example

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.DragEvent
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.descendants
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.robinhood.ticker.TickerView
import io.melsator.auth.ui.MelsaTorAuthActivity
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.session.WatchPartySessionManagerStub
import io.melsator.common.views.alphavideoview.ChromaKeyVideoView
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRWatchPartySession
import io.melsator.sdk.SLRWatchPartySessionManager
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.calls.call.WatchPartyFragment
import io.melsator.sdk.calls.call.view.SLRWatchPartyControlView
import io.melsator.sdk.games.factoid.FactoidFragmentArgs
import io.melsator.sdk.games.question.QuestionFragmentArgs
import io.melsator.sdk.main.menu.ButtonPosition
import io.melsator.sdk.main.menu.KEY_BUTTON_POSITION
import io.melsator.sdk.main.menu.dataStore
import io.melsator.sdk.main.promotion.PromotionFragment
import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TinodePres
import io.melsator.sdk.model.tinodecontact.TinodeWhat
import io.melsator.sdk.repository.advertising.AdvertisingRepo
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.files.FilesRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import io.melsator.sdk.usecases.SyncTopicsUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** Jobs whose first-commit parts nothing called, each through the example host as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
class LostJobsTest {

    /**
     * Each test gets its own ExampleHost because JUnit makes a new test class instance per test.
     */
    @get:Rule
    val example = ExampleHost()

    /**
     * Each call dumps the window's current view tree again, so conditions that use it see fresh
     * state on every evaluation.
     */
    private fun shown() = ExampleHost.viewTree(example.activity.window.decorView)

    @Test
    fun theMenuShowsTheOrganisationsOverlaysWithoutAnEventSession() {
        example.launch()
        example.tap(example.activity.findViewById<View>(R.id.slStreamBtn))
        // Both overlays must be listed with no sign-in and no event session.
        example.waitUntil("the organisation's overlays in the menu") { shown().contains("\"Statistics\"") && shown().contains("\"Twitter\"") }
    }

    @Test
    fun theHostsMenuOptionsTakeEffect() {
        example.launch()
        // The host's options are changed only after the menu has its items, so the changes apply
        // to a filled menu.
        example.waitUntil("the menu's items") { example.fragment.viewModel.currentState.overlays?.isNotEmpty() == true }
        example.host.isMenuProfileEnabled = false
        example.host.isMenuAlwaysOpened = true
        example.waitUntil("the open menu") { shown().contains("\"Statistics\"") }
        // The message is the full dump, to show what the menu held.
        assertFalse(shown(), shown().contains("\"Profile\""))

        MelsaTor.setLogcatLoggingEnabled(false)
        // The log is cleared between the two settings, so each check only sees what its own
        // overlay call logged.
        ShadowLog.clear()
        example.host.showOverlay(SLRAppHost.Overlay.Statistics)
        // With logging off, opening the overlay must log nothing under the "MelsaTor:" tag.
        assertTrue(ShadowLog.getLogsForTag("MelsaTor:").isEmpty())
        MelsaTor.setLogcatLoggingEnabled(true)
        example.host.hideOverlay()
        // With logging back on, closing the overlay must log at least one INFO entry under that
        // tag.
        assertTrue(ShadowLog.getLogsForTag("MelsaTor:").any { it.type == Log.INFO })
    }

    /**
     * The event's statistics as the user opens them during the event's stream, on the tab named [tab] when given (the
     * overlay's "swipe down" hint put away, the tab strip swiped to the tab, then the tab tapped).
     */
    private fun showStatistics(eventId: String, what: String, shows: String, tab: String? = null, launched: () -> Unit = {}) {
        example.launch()
        // launched runs after the activity exists but before the sign-in, so a test can hook into
        // the activity, for example with fragment callbacks, before statistics open.
        launched()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession(eventId, null) }
        example.host.showOverlay(SLRAppHost.Overlay.Statistics)
        // The tab is tapped before the wait, so shows is searched for on that tab's page.
        if (tab != null) example.tapStatisticsTab(tab)
        example.waitUntil(what) { shown().contains(shows) }
    }

    @Test
    fun basketballStatisticsShowTheLeaguesStandings() =
        showStatistics("1002", "the league's standings", "#slStandingsTeamName \"Giants\"", "Standings")

    @Test
    fun baseballScoresShowTheFirstDatesGames() =
        showStatistics("1003", "the games of the league's first date", "#slScheduleTeamHomeName \"Pilots\"", "Scores")

    @Test
    fun baseballPlayByPlayCountsEachPlaysRunsHitsAndErrors() =
        showStatistics("1003", "the first play's runs, hits and errors", "#slBaseballPlayByPlaySummary \"3 R, 4 H, 0 E\"", "Play by play")

    /**
     * Stream 1002's basketball summary (Comets at home, 46.2 FG% and 22 assists, Giants away, 48.9 and 25), at a venue in
     * [country] when given (a data file of our own): its header's [left] team and the rows' numbers on the left are the
     * same team's.
     */
    private fun basketballSummarySides(country: String?, left: String, leftFieldGoals: String, leftAssists: String) {
        // The venue country is inserted into the event named "Comets vs Giants". String.replace
        // leaves the data unchanged if that text is absent, so the country would silently not be
        // added.
        if (country != null) {
            example.serveData { it.replace("\"name\": \"Comets vs Giants\",", "\"name\": \"Comets vs Giants\", \"venue\": {\"country\": \"$country\"},") }
        }
        showStatistics("1002", "the summary", "#slEventInfoLeftTeamNameTV \"$left\"")
        // leftOf reads the left-hand percentage text inside the row view with the given id.
        val leftOf = { row: Int -> example.activity.findViewById<View>(row).findViewById<TextView>(R.id.slPercentageStatisticLeftTV).text.toString() }
        // The wait ends once the assists row has its left value.
        example.waitUntil("the summary's rows") { leftOf(R.id.slBasketballSummaryTableAssistSPV).isNotEmpty() }
        // The drawing's name gets the country as a suffix, for example "basketball-summary-USA".
        example.draw("basketball-summary" + (country?.let { "-$it" } ?: ""))
        assertEquals(leftFieldGoals, leftOf(R.id.slBasketballSummaryTableFieldGoalSPV))
        assertEquals(leftAssists, leftOf(R.id.slBasketballSummaryTableAssistSPV))
    }

    /** Outside the USA and Canada the home team is on the left. */
    @Test
    fun basketballSummaryShowsTheHomeTeamsNumbersOnTheLeft() = basketballSummarySides(null, "COM", "46.2", "22")

    /** In the USA the away team is on the left. */
    @Test
    fun basketballSummaryInTheUsaShowsTheAwayTeamsNumbersOnTheLeft() = basketballSummarySides("USA", "GIA", "48.9", "25")

    @Test
    fun hockeyStandingsShow() = showStatistics("1004", "the standings", "#slStandingsTeamName", "Standings")

    /** A friend the chat's contact sync stored, as the Tinode "me" topic reports one. */
    private fun aFriend() = example.call("contact sync") {
        MelsaTor.koin.get<TinodeContactRepo>().syncTinodeContacts(
            listOf(TinodeContact("usrbob", null, null, "Bob", online = true)), emptySet(), emptySet())
    }

    @Test
    fun theNewMessageScreenListsTheUsersFriends() {
        example.launchSignedInToChat()
        aFriend()
        // The new-message screen is opened by navigating straight to its destination, without a
        // path through the menu.
        example.fragment.overlayNavigator!!.navigate(MainNavGraphDirections.actionFragmentSendMessage(), null, null)
        example.waitUntil("the friend in the list") { shown().contains("#inviteName \"Bob\"") }
    }

    @Test
    fun whosWatchingListsTheFriendsAndStartsAWatchParty() {
        example.launchSignedInToChat()
        aFriend()
        example.tap(example.activity.findViewById(R.id.slWhosWatchingBtnArea))
        // who's watching is open once the overlay navigator's current destination is
        // fragmentWhosWatching.
        example.waitUntil("who's watching") { example.fragment.overlayNavigator?.currentDestination?.id == R.id.fragmentWhosWatching }
        // its list: the header, then the friends under their online category
        val list = { example.activity.findViewById<RecyclerView>(R.id.slRV) }
        // Three items are the header, the online category and one friend row.
        example.waitUntil("the friend's row") { (list()?.adapter?.itemCount ?: 0) >= 3 }
        // Scrolling to the last item makes the list lay out the friend row, so it shows in the
        // dump.
        list().scrollToPosition(list().adapter!!.itemCount - 1)
        example.waitUntil("the friend in who's watching") { shown().contains("\"Bob\"") }
        example.draw("whos-watching")
        assertEquals("", example.layoutFaults())
        example.tap(example.activity.findViewById(R.id.slrStartWatchPartyBtn))
        // its screen opens and says that the example host, which gives the SDK no video sessions, plays no watch parties
        example.waitUntil("the new watch party") {
            example.fragment.childFragmentManager.findFragmentByTag("GeneralErrorDialogFragment")?.view
                ?.findViewById<android.widget.TextView>(R.id.slMessage)?.text == "Watch party is not supported"
        }
    }

    @Test
    fun whosWatchingsShareLinkOpensTheContactsInvite() {
        example.launchSignedInToChat()
        aFriend()
        example.tap(example.activity.findViewById(R.id.slWhosWatchingBtnArea))
        example.waitUntil("the share link") { example.activity.findViewById<View>(R.id.slShareLink)?.isShown == true }
        // its icon shows, as the chat's share link row's
        assertTrue(example.activity.findViewById<ImageView>(R.id.slShareLinkIcon).run { width > 0 && drawable != null })
        example.tap(example.activity.findViewById(R.id.slShareLink))
        // The contacts invite is open once the destination is fragmentInviteContacts.
        example.waitUntil("the contacts invite") { destination() == R.id.fragmentInviteContacts }
        // its "Invite via" opens the share chooser with the invite's words and link
        example.waitUntil("Invite via") { example.shows("\"Invite via\"") }
        example.draw("whos-watching-share-link")
        example.tap("Invite via")
        var chooser: Intent? = null
        // The started intent is consumed when read, so it is captured with also before the null
        // check.
        example.waitUntil("the share chooser") { shadowOf(example.activity).nextStartedActivity?.also { chooser = it } != null }
        // The chooser wraps the share intent in EXTRA_INTENT, and that inner intent's EXTRA_TEXT
        // holds the words and the link. The !! fails the test at each missing step.
        val text = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text must start with the example's phrase and contain an invite link made of twelve
        // lowercase hex characters.
        assertTrue(text, text.startsWith("See who is watching on MelsaTor example: ") && Regex("melsator://invite/[0-9a-f]{12}").containsMatchIn(text))
    }

    @Test
    fun aCountryPickedOnThePhoneScreenClosesThePicker() {
        example.launch()
        // The auth activity is built from its own createIntent, so the phone screen is reached
        // without an invite or host routing.
        val login = Robolectric.buildActivity(MelsaTorAuthActivity::class.java,
            MelsaTorAuthActivity.createIntent(example.activity)).setup().get()
        example.waitUntil("the phone screen") { login.findViewById<View>(R.id.pickerBtn)?.isShown == true }
        example.tap(login.findViewById<View>(R.id.pickerBtn))
        // The picker's sheet is the SLRBottomSheetBehavior of overlaySheet, and its state tells
        // whether the picker is open.
        val sheet = SLRBottomSheetBehavior.from(login.findViewById<View>(R.id.overlaySheet))
        val countries = login.findViewById<RecyclerView>(R.id.rv)
        // The tap waits until the sheet is fully expanded and the first country row is bound, so
        // it lands on a laid-out row.
        example.waitUntil("the countries") { sheet.state == BottomSheetBehavior.STATE_EXPANDED && countries.findViewHolderForAdapterPosition(0) != null }
        example.tap(countries.findViewHolderForAdapterPosition(0)!!.itemView)
        // Picking a country must leave the sheet HIDDEN.
        example.waitUntil("the picker closed") { sheet.state == BottomSheetBehavior.STATE_HIDDEN }
    }

    /**
     * The promotion is shown while it is the top overlay's current destination.
     */
    private fun promotionShown() = example.fragment.overlayNavigator?.topCurrentDestination?.id == R.id.fragmentPromotion

    /** The event's promotion, as it opens over the first screen once the event's stream starts. */
    private fun openThePromotion() {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        // The promotion opens without any tap once the event session's stream starts.
        example.waitUntil("the promotion") { promotionShown() }
    }

    @Test
    fun aPromotionShowsItsSponsorAndItsButton() {
        openThePromotion()
        example.waitUntil("the sponsor and the button") {
            example.shows("#slSponsorTV \"Club Shop\"") && example.shows("#slButton \"Shop now\"")
        }
        // This promotion has a shop button, so no separate go-to-web button may be shown.
        assertFalse(example.shows("#slGoToWebButton"))
        example.draw("promotion")
        // the video's play button lies at its middle, over the video it plays (a tap elsewhere on it pauses)
        assertEquals("", example.layoutFaults().replace("a tap at the middle of SLRVideoView #slVideoView reaches AppCompatImageView #slPlay\n", ""))
        // its button opens the shop's page in the SDK's browser, in the promotion's place
        example.tap("Shop now")
        // The shop page opens in the activity's fragment manager, tagged BrowserDialogFragment.
        example.waitUntil("the shop's page") { example.activity.supportFragmentManager.findFragmentByTag("BrowserDialogFragment") != null }
        // The promotion is no longer the top destination, so the browser took its place instead of
        // opening over it.
        assertFalse(promotionShown())
    }

    @Test
    fun aPromotionClosesWhenItsTimerRunsOut() {
        openThePromotion()
        example.waitUntil("the promotion closed by its timer") { !promotionShown() }
    }

    @Test
    fun aSignedInUserIsOfferedToCreateAWatchParty() {
        // the device's clock shows today (Robolectric's starts on the day of time 0, the offer's "never shown")
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        example.launch()
        example.signIn()
        // The wait is on the view model's userLoggedIn, so the ten-minute count below starts from
        // a completed sign-in.
        example.waitUntil("signed in") { example.fragment.viewModel.currentState.userLoggedIn }
        // the offer comes ten minutes after the sign-in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        example.waitUntil("the create-a-watch-party notification") {
            example.fragment.viewModel.currentState.notifications.any { it.type == NotificationType.CreateNewWatchParty }
        }
        // shown in the overlay's notifications, every text read and its button reached
        example.waitUntil("the notification shown") { example.activity.findViewById<ViewGroup>(R.id.slNotificationsView).descendants.any { it is TextView && it.isShown } }
        example.draw("notification")
        assertEquals("", example.layoutFaults())
    }

    @Test
    fun aPromotionsVideoOpensFullScreenInTheHostsPlayer() {
        // the host's MediaPlayer takes the promotion's video (Robolectric's plays none)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        openThePromotion()
        // The promotion is the primary navigation fragment of the top nav host. The cast fails the
        // test if something else is there.
        val promotion = example.fragment.childFragmentManager.findFragmentById(R.id.slTopHomeNavHostFragment)!!
            .childFragmentManager.primaryNavigationFragment as PromotionFragment
        // videoController is set once the promotion's video has gone to the host's player.
        example.waitUntil("the promotion's video in the host's player") { promotion.videoController != null }
        example.tap(promotion.requireView().findViewById<View>(R.id.slExpand))
        // The lambda looks the dialog up again on each call, because it only exists after the
        // expand tap.
        val dialog = { promotion.childFragmentManager.findFragmentByTag("PromotionDialogFragment") as DialogFragment? }
        example.waitUntil("the full-screen video") { dialog()?.dialog?.isShowing == true }
        // the host's full-screen player view, waiting in the dialog's video view for the play tap
        assertTrue((dialog()!!.requireView() as ViewGroup).descendants.any { it is SurfaceView })
    }

    @Test
    fun everyThirdOpeningOfTheGamesPlaysTheSponsorsVideo() {
        // As for promotions, the shadow MediaPlayer is made to accept any video source.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        example.launch()
        // the sponsor's video is downloaded (an open before that plays nothing)
        val advertising = MelsaTor.koin.get<AdvertisingRepo>()
        val files = MelsaTor.koin.get<FilesRepo>()
        example.waitUntil("the sponsor's video downloaded") {
            // The wait ends once the leaderboard advertising has videos and each one has a
            // downloaded file. An empty list keeps the wait going.
            example.call("the Games' advertising") {
                // -1001: the advertising without an event session
                advertising.getAdvertising(SdkOverlayUIType.Leaderboard, -1001).flatMap { it.videos }
                    .let { videos -> videos.isNotEmpty() && videos.all { files.getDownloadedVideo(it.fileUrl) != null } }
            }
        }
        val ad = example.activity.findViewById<FrameLayout>(R.id.slAdvertisingVideoViewHolder)
        // Two openings each of Games and Statistics must show no video. The Games opening after
        // the loop, the games' third, must play it.
        for (overlay in listOf(SLRAppHost.Overlay.Games, SLRAppHost.Overlay.Statistics, SLRAppHost.Overlay.Games,
            SLRAppHost.Overlay.Statistics)) {
            example.host.showOverlay(overlay)
            example.waitUntil("the overlay") { example.fragment.isOverlayShown }
            // no video within the two seconds its load takes at most
            val end = System.currentTimeMillis() + 2_000
            example.waitUntil("two seconds") { ad.childCount > 0 || System.currentTimeMillis() > end }
            assertTrue(ad.childCount == 0)
            // Each overlay is closed and the close awaited before the next one opens, so every
            // pass counts as a separate opening.
            example.host.hideOverlay()
            example.waitUntil("the overlay closed") { !example.fragment.isOverlayShown }
        }
        example.host.showOverlay(SLRAppHost.Overlay.Games)
        // The interstitial is a ChromaKeyVideoView placed in the shown advertising holder.
        example.waitUntil("the interstitial video") { ad.isShown && ad.getChildAt(0) is ChromaKeyVideoView }
    }

    @Test
    fun theLaunchButtonDraggedToTheTopIsKeptThere() {
        // the launch button is dragged in landscape, when the host lets it
        RuntimeEnvironment.setQualifiers("+land")
        example.launch()
        example.host.isLaunchButtonDraggable = true
        val parent = example.activity.findViewById<View>(R.id.slStreamBtn).parent as View
        // View offers no getter for its drag listener, so the private mListenerInfo and its
        // mOnDragListener are read by reflection. This depends on those field names in the Android
        // version the tests run against.
        val info = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(parent)!!
        val onDrag = info.javaClass.getDeclaredField("mOnDragListener").apply { isAccessible = true }.get(info) as View.OnDragListener
        // Reads the position stored under KEY_BUTTON_POSITION from the activity's DataStore,
        // blocking until the first value.
        val kept = { runBlocking { example.activity.dataStore.data.first()[KEY_BUTTON_POSITION] } }
        try {
            // A drag location at y=10 is near the top of the parent. The end event at the same
            // point then settles the button there.
            onDrag.onDrag(parent, drag(DragEvent.ACTION_DRAG_LOCATION, 100f, 10f))
            onDrag.onDrag(parent, drag(DragEvent.ACTION_DRAG_ENDED, 100f, 10f))
            example.waitUntil("the position kept for the next start") { kept() == ButtonPosition.Top.ordinal }
        } finally {
            // The stored key is removed in finally, so the kept position is not left behind in the
            // DataStore.
            runBlocking { example.activity.dataStore.edit { it.remove(KEY_BUTTON_POSITION) } }
        }
    }

    /**
     * A watch party with a friend, opened from who's watching as a user starts one (with the friend [invited]: from
     * the friend's row, the friend a user of the chat), in a host that gives the SDK a video plugin (the SDK's own
     * inert one, which never connects) and creates no solo parties; the user, who has a name, grants the
     * permissions the party asks for.
     */
    private fun openAWatchPartyWithAFriend(invited: Boolean = false,
                                           sessions: SLRWatchPartySessionManager = WatchPartySessionManagerStub()): WatchPartyFragment {
        // The permissions the party asks for are granted up front, so no permission dialog stops
        // the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val session = example.launchSignedInToChat()
        // When invited, a real chat user is made with chatUserBefore and its id becomes the
        // friend's contact id. Otherwise the local contact "usrbob" is used.
        val bob = if (invited) example.chatUserBefore(session, "bob", userName = "Bob") else null
        // the recent parties, shown when the user leaves, ask for a name first
        example.call("the user's name") { MelsaTor.koin.get<AuthRepo>().updateUserName("Alice") }
        MelsaTor.setWatchPartySessionManager(sessions)
        // Public and history parties are on and solo parties are off, so a party needs the friend.
        MelsaTor.setWatchPartyOptions(isPublicWpEnabled = true, isWpHistoryEnabled = true, isCreateSoloWpEnabled = false)
        if (bob == null) aFriend() else example.call("contact sync") {
            MelsaTor.koin.get<TinodeContactRepo>().syncTinodeContacts(
                listOf(TinodeContact(bob, null, null, "Bob", online = true)), emptySet(), emptySet())
        }
        example.tap(example.activity.findViewById(R.id.slWhosWatchingBtnArea))
        example.waitUntil("the friend's row") { example.activity.findViewById<View>(R.id.slContactCallBtn)?.isShown == true }
        // With an invited friend, the call button on the friend's row opens the party. Otherwise
        // the screen's start button does.
        example.tap(example.activity.findViewById(if (invited) R.id.slContactCallBtn else R.id.slrStartWatchPartyBtn))
        // The party counts as open once its view model has a topic and its state reports friends.
        example.waitUntil("the party with its friend") { party()?.viewModel?.run { topic != null && currentState.hasFriends } == true }
        return party()!!
    }

    /**
     * The as? cast gives null while the primary fragment is not the party, which the waits above
     * rely on.
     */
    private fun party() = example.fragment.childFragmentManager.findFragmentById(R.id.slHomeNavHostFragment)
        ?.childFragmentManager?.primaryNavigationFragment as? WatchPartyFragment

    /** The names on the party's grid of participants, each shown with its video renderer from the host's plugin. */
    private fun partysGrid() = example.activity.findViewById<ViewGroup>(R.id.slContactsView)?.descendants
        ?.filter { it.id == R.id.slContactNameTV }?.map { (it as TextView).text.toString() }?.toList()

    private fun destination() = example.fragment.overlayNavigator?.currentDestination?.id

    /** The party's control [id], tapped as a user does: a tap on the party first shows its controls, which hide after 5 s. */
    private fun tapControl(id: Int) {
        showTheControls()
        example.tap(example.activity.findViewById(id))
    }

    private fun showTheControls() {
        val panel = example.activity.findViewById<View>(R.id.slControlPanel)
        // The grid is tapped only while the panel is hidden, so a shown panel is not tapped again.
        if (!panel.isShown) example.tap(example.activity.findViewById(R.id.slGridView))
        // The panel counts as ready once it is fully faded in (alpha 1), so the next tap hits a
        // settled control.
        example.waitUntil("the party's controls") { panel.isShown && panel.alpha == 1f }
    }

    @Test
    fun theWatchPartysInviteButtonOpensTheFriendsInvite() {
        openAWatchPartyWithAFriend()
        showTheControls()
        example.draw("watch-party")
        assertEquals("", example.layoutFaults())
        tapControl(R.id.slInviteBtn)
        example.waitUntil("the friends' invite") { destination() == R.id.fragmentWatchPartyInvite }
    }

    /** The party's microphone, tapped in a party whose video session connects, shows another picture muted. */
    @Test
    fun theWatchPartysMicrophoneLooksOtherwiseMuted() {
        val inert = WatchPartySessionManagerStub()
        // The manager and the session delegate everything to the stub except connect, isConnected
        // and toggleMicrophone. The session therefore connects at once, reports itself connected,
        // and flips a local microphone flag that it reports back to onChange.
        val party = openAWatchPartyWithAFriend(sessions = object : SLRWatchPartySessionManager by inert {
            override fun create() = object : SLRWatchPartySession by inert.create() {
                var microphone = true
                override suspend fun connect(topicId: String) = SLRWatchPartySession.ConnectAttempt.Success("key", "session", "token")
                override fun isConnected() = true
                override fun toggleMicrophone(onChange: (isOn: Boolean) -> Unit) { microphone = !microphone; onChange(microphone) }
            }
        })
        val mic = example.activity.findViewById<SLRWatchPartyControlView>(R.id.slMicrophoneBtn)
        // picture() draws the microphone view into a bitmap of its current size, so the two states
        // can be compared pixel by pixel.
        fun picture() = Bitmap.createBitmap(mic.width, mic.height, Bitmap.Config.ARGB_8888).also { mic.draw(Canvas(it)) }
        showTheControls()
        example.waitUntil("the microphone on") { mic.isEnabled && mic.composition != null }
        example.draw("watch-party-microphone-on")
        val on = picture()
        tapControl(R.id.slMicrophoneBtn)
        // The picture is taken only after the mute reached the state and the animation stopped, so
        // it shows the final muted frame.
        example.waitUntil("muted, its animation played") { party.viewModel.currentState.isMuted && !mic.isAnimating }
        example.draw("watch-party-muted")
        // sameAs compares the pixels, and the muted picture must differ from the unmuted one.
        assertFalse(on.sameAs(picture()))
    }

    @Test
    fun theWatchPartysLeaveButtonAsksTheHostAndShowsTheRecentParties() {
        openAWatchPartyWithAFriend()
        val heard = mutableListOf<SLRAppHost.ActionClicked.Source>()
        example.host.delegate = object : SLRAppHost.Delegate {
            // Every action's source is recorded, and the delegate returns true.
            override fun onActionClicked(action: SLRAppHost.ActionClicked) = true.also { heard += action.source }
        }
        tapControl(R.id.slEndBtn)
        example.waitUntil("the recent watch parties") { destination() == R.id.fragmentWatchPartyRecent }
        // The leave button must have reported exactly one action, with the leave source.
        assertEquals(listOf(SLRAppHost.ActionClicked.Source.WATCH_PARTY_LEAVE_BUTTON), heard)
    }

    @Test
    fun theRecentWatchPartysDetailsOpen() {
        openAWatchPartyWithAFriend(invited = true)
        // The grid must hold exactly the invited friend's name.
        example.waitUntil("the friend on the party's grid") { partysGrid() == listOf("Bob") }
        showTheControls()
        example.draw("watch-party-friend")
        // the friend's name band shows above the controls, not under them
        val (band, panel) = listOf(R.id.slNameContainer, R.id.slControlPanel).map { example.activity.findViewById<View>(it) }
        // The name band must be shown, and its visible rectangle on screen must not overlap the
        // control panel's.
        assertTrue(band.isShown && !Rect.intersects(Rect().also { band.getGlobalVisibleRect(it) }, Rect().also { panel.getGlobalVisibleRect(it) }))
        tapControl(R.id.slEndBtn)
        // The first shown party name view in the window marks the left party in the recent list.
        val party = { (example.activity.window.decorView as ViewGroup).descendants.firstOrNull { it.id == R.id.slWatchPartyNameTV && it.isShown } }
        example.waitUntil("the party in the recent ones") { party() != null }
        example.closeTheSwipeDownTooltip()
        example.draw("recent-watch-parties")
        // The row is the name view's parent, so the tap goes to the row rather than to the text.
        example.tap(party()!!.parent as View)
        example.waitUntil("its details") { shown().contains("#slWatchPartyParticipantCountTV") }
    }

    @Test
    fun anInvitesStartOpensTheWatchPartyWithTheInviter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val session = example.launchSignedInToChat()
        val ann = example.chatUserBefore(session, "ann", userName = "Ann")
        // a host with the SDK's inert video plugin; Ann's invite link, its Start, then the party's link handed back
        MelsaTor.setWatchPartySessionManager(WatchPartySessionManagerStub())
        // The invite carries the inviter's chat user id, which the party uses to put the inviter
        // on its grid.
        MelsaTor.handleInvite(SLRInviteData(linkId = "link-1", user = SLRInviteData.User(id = "usr-ann", tinodeUserId = ann, name = "Ann")), example.activity)
        example.deliver(shadowOf(example.activity).nextStartedActivity)
        example.waitUntil("the invite's Start") { example.shows("\"Start\"") }
        example.tap("Start")
        var link: Intent? = null
        // The started intent is consumed when read, so it is stored inside the condition.
        example.waitUntil("the watch party's link") { link = shadowOf(example.activity).nextStartedActivity; link != null }
        example.deliver(link!!)
        example.waitUntil("Ann on the party's grid") { partysGrid() == listOf("Ann") }
    }

    @Test
    fun soccerSummaryShowsTheTeamsNames() {
        // the tabs stay hidden until every page has loaded, so the pager's first layout must hold all six pages
        var firstLayoutPages = -1
        showStatistics("1001", "the statistics' tabs", "\"Summary\"") {
            // Registered recursively (true), so the statistics fragment nested under the SDK's
            // fragments is reported too.
            example.activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                    val pager = v.findViewById<ViewPager2>(R.id.slStatsViewPager) ?: return
                    // ViewPager2's first child is its inner RecyclerView, whose child count is the
                    // number of pages laid out.
                    pager.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                        if (firstLayoutPages < 0 && pager.adapter != null) firstLayoutPages = (pager.getChildAt(0) as RecyclerView).childCount
                    }
                }
            }, true)
        }
        // All six pages must be laid out on the pager's first layout.
        assertEquals(6, firstLayoutPages)
        // Tab index 1 is the summary tab.
        val summary = example.activity.findViewById<TabLayout>(R.id.slStatsTabLayout).getTabAt(1)!!
        example.tap(summary.view)
        val pager = example.activity.findViewById<ViewPager2>(R.id.slStatsViewPager)
        example.waitUntil("the summary's teams") {
            // The check requires the tab selected, the pager idle and both team codes shown, so
            // the page has settled before it is checked.
            summary.isSelected && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE && shown().contains("#slHomeTitleTV \"RIV\"") && shown().contains("#slAwayTitleTV \"HAR\"")
        }
        // the summary's page (the tab strip scrolls, so its last tab shows in part; the other pages lie off the screen)
        val page = generateSequence(example.activity.findViewById<View>(R.id.slHomeTitleTV)) { it.parent as? View }.first { it.id == R.id.slScroll }
        example.draw("soccer-summary")
        assertEquals("", example.layoutFaults(page))
    }

    @Test
    fun soccerLineUpsPutTheKeeperOnThePitch() {
        // the home team's formation (a data file of our own) puts its keeper on the pitch
        val home = "\"homeTeam\": {\"formationString\": \"4-4-2\","
        // The home team's data gains a formation matrix with one row holding jersey number 1,
        // which puts the keeper on the pitch.
        example.serveData { it.replace(home, "$home \"formationMatrix\": [{\"rowPlayers\": [{\"jerseyNumber\": 1}]}],") }
        showStatistics("1001", "the keeper on the pitch", "#slNameTV \"A. Keeper\"", "Line-ups")
        val pitch = example.activity.findViewById<View>(R.id.slSFV)
        val name = pitch.findViewById<TextView>(R.id.slNameTV)
        // The name must be set and its parent fully faded in before the drawing and the contrast
        // checks.
        example.waitUntil("the keeper faded in") { name.text == "A. Keeper" && (name.parent as View).alpha == 1f }
        example.draw("soccer-line-ups")
        // the player's name reads on the pitch, and the chosen team's formation on its mark
        val green = Bitmap.createBitmap(pitch.width, pitch.height, Bitmap.Config.ARGB_8888).also { pitch.background.draw(Canvas(it)) }.getPixel(1, 1)
        // 4.5:1 is the WCAG minimum for normal text.
        assertTrue(ColorUtils.calculateContrast(name.currentTextColor, green) >= 4.5)
        val formation = example.activity.findViewById<TextView>(R.id.leftTeamTV)
        assertTrue(ExampleHost.contrast(formation, formation.currentTextColor) >= 4.5)
    }

    @Test
    fun aFactoidKeepsTheTapsOnItsAreaAndClosesItselfAfterItsCloseTimer() {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        // the games' rules under it, in the main sheet
        example.host.showOverlay(SLRAppHost.Overlay.Games)
        example.waitUntil("the games' rules") { example.activity.findViewById<View>(R.id.slNext)?.isShown == true }
        // The factoid opens on the top navigator over the games' rules, with its id and an empty
        // second argument.
        example.fragment.overlayNavigator!!.topNavigate(R.id.action_Factoid, FactoidFragmentArgs("q-factoid-1", "").toBundle(), null, false, null)
        example.waitUntil("the factoid") { shown().contains("\"Did you know?\"") }
        example.draw("factoid")
        // a tap on the factoid's empty area stays with the factoid: the rules' button under it is not pressed
        example.tap(example.activity.findViewById<View>(R.id.slNext))
        // The rules pager must still be on page 0, so the tap never reached Next.
        assertEquals(0, example.activity.findViewById<ViewPager2>(R.id.slViewPager).currentItem)
        // its close timer of 2 seconds closes it
        example.waitUntil("the factoid closed") { !shown().contains("\"Did you know?\"") }
    }

    @Test
    fun aFailedTweetsLoadShowsTheError() {
        example.launch()
        example.signIn()
        // The server is stopped after the sign-in, so only the posts request fails.
        example.server.stop()
        example.host.showOverlay(SLRAppHost.Overlay.Twitter)
        example.waitUntil("the error") { example.fragment.childFragmentManager.findFragmentByTag("GeneralErrorDialogFragment") != null }
        // The toolbar's progress circle must not stay shown next to the error.
        assertFalse(example.activity.findViewById<View>(R.id.toolbarProgressCircle).isShown)
    }

    @Test
    fun aTweetsPhotoOpensFullScreenAndCloses() {
        // a tweet with a photo (a picture file of the test's own), from a data file of our own
        val photo = File.createTempFile("photo", ".png").apply {
            outputStream().use {
                android.graphics.Bitmap.createBitmap(160, 90, android.graphics.Bitmap.Config.ARGB_8888)
                    .apply { eraseColor(android.graphics.Color.BLUE) }.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        example.serveData { it.replace("\"account\": \"demoleague\",",
                "\"account\": \"demoleague\", \"entities\": {\"media\": [{\"idStr\": \"p1\", \"type\": \"photo\", \"mediaUrlHttps\": \"file://${photo.path}\"}]},") }
        example.launch()
        example.signIn()
        example.host.showOverlay(SLRAppHost.Overlay.Twitter)
        example.waitUntil("the tweets") { shown().contains("\"Full time: Rivers FC 2-1 Harbor United #DemoLeague\"") }
        // A dialog with OK may come up first. It is dismissed only if it shows.
        if (shown().contains("\"OK\"")) example.tap("OK")
        example.draw("twitter")
        assertEquals("", example.layoutFaults())
        val list = example.activity.findViewById<RecyclerView>(R.id.slTwitterList)
        // Scrolling to the last post brings the post with the photo into view.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // The photo is the first shown, clickable view that has an slrMediaContainer among its
        // ancestors.
        val photoView = {
            list.descendants.firstOrNull { view ->
                view.isShown && view.hasOnClickListeners() && generateSequence(view.parent as? View) { it.parent as? View }.any { it.id == R.id.slrMediaContainer }
            }
        }
        // The wait ends once the list cannot scroll further down and the photo is present.
        example.waitUntil("the tweet's photo, scrolled to") { !list.canScrollVertically(1) && photoView() != null }
        example.tap(photoView()!!)
        // The photo viewer opens in a window of its own, so the last, topmost window is searched.
        example.waitUntil("the photo full screen") { example.windows().last().findViewById<View>(R.id.slrViewPager)?.isShown == true }
        example.draw("tweet-photo")
        assertEquals("", example.layoutFaults())
        example.tap(example.windows().last().findViewById<View>(R.id.slrCloseIcon))
        // The viewer counts as closed once no window holds its pager.
        example.waitUntil("the photo closed") { example.windows().none { it.findViewById<View>(R.id.slrViewPager) != null } }
    }

    @Test
    fun theGamesCardPageCannotBeSwipedBackToTheRules() {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        example.host.showOverlay(SLRAppHost.Overlay.Games)
        example.waitUntil("the games' rules") { example.activity.findViewById<View>(R.id.slNext)?.isShown == true }
        example.tap(example.activity.findViewById<View>(R.id.slNext))
        val pager = example.activity.findViewById<ViewPager2>(R.id.slViewPager)
        example.waitUntil("the card page") { pager.currentItem == 1 }
        // With user input off, the card page cannot be swiped back to the rules.
        assertFalse(pager.isUserInputEnabled)
    }

    @Test
    fun aLeaderWhoseScoresFailToLoadShowsTheError() {
        example.launch()
        example.signIn()
        example.call("names") { MelsaTor.koin.get<AuthRepo>().run { updateUserName("Alice"); updatePublicUserName("alicefan") } }
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        example.host.showOverlay(SLRAppHost.Overlay.Games)
        // the games' rules: "got it", then "play now"
        example.waitUntil("the games' rules") { example.activity.findViewById<View>(R.id.slNext)?.isShown == true }
        val next = example.activity.findViewById<View>(R.id.slNext)
        example.tap(next)
        example.waitUntil("the card page") { (next as TextView).text == example.activity.getString(R.string.slr_predictions_onboarding_play_now) }
        example.tap(next)
        example.waitUntil("the leaderboard's tabs") { shown().contains("\"Friends\"") }
        // the first tab, the user's own card and games
        assertTrue(shown(), shown().contains("\"My games\""))
        // the games points' tooltip (shown once), read and closed
        val end = System.currentTimeMillis() + 2_000
        // The points tooltip is shown only once, so the wait is capped at two seconds and the
        // tooltip is closed only if it came.
        example.waitUntil("the points' tooltip or two seconds") { shown().contains("#slOkBtn") || System.currentTimeMillis() > end }
        if (shown().contains("#slOkBtn")) example.tap("Ok")
        example.tap("Friends")
        // the host's global leaderboard lists the data file's players
        example.waitUntil("the leaders") { shown().contains("#slUserName \"Riverfan\"") && shown().contains("#slUserName \"HarborHero\"") }
        example.draw("games-leaderboard")
        // gamesFaults leaves out the pager's off-screen pages.
        assertEquals("", gamesFaults())
        // The server is stopped only after the leaderboard has loaded, so just the leader's scores
        // request fails.
        example.server.stop()
        // the leader's row
        val leader = (example.activity.window.decorView as ViewGroup).descendants.first { it.id == R.id.slUserName && (it as TextView).text == "Riverfan" }
        example.tap(leader.parent as View)
        example.waitUntil("the error") { example.fragment.childFragmentManager.findFragmentByTag("GeneralErrorDialogFragment") != null }
    }

    @Test
    fun aFriendComingOnlineShowsOnWhosWatchingsNewCounter() {
        example.launchSignedInToChat()
        aFriend()
        // the chat's sync watches for friends coming online once it has synced the contacts; Tinode reports Bob online
        example.waitUntil("the new friend online on the who's watching button") {
            // The online state is set again on every evaluation, because the chat's sync watches
            // for it only once the contacts are synced.
            example.call("Bob's presence") { MelsaTor.koin.get<TinodeContactRepo>().setTinodeContactOnline("usrbob", true) }
            shown().contains("#slNewCounterTv \"1\"")
        }
    }

    @Test
    fun theNewMessageScreenListsOnlineFriendsFirst() {
        example.launchSignedInToChat()
        example.call("contact sync") {
            MelsaTor.koin.get<TinodeContactRepo>().syncTinodeContacts(listOf(
                TinodeContact("usrann", null, null, "Ann", online = false),
                TinodeContact("usrbob", null, null, "Bob", online = true)), emptySet(), emptySet())
        }
        example.fragment.overlayNavigator!!.navigate(MainNavGraphDirections.actionFragmentSendMessage(), null, null)
        // Each dump line with #inviteName becomes its name: the text after the first quote,
        // without the closing quote.
        val names = { shown().lines().filter { it.contains("#inviteName") }.map { it.substringAfter('"').removeSuffix("\"") } }
        example.waitUntil("the friends in the list") { names().containsAll(listOf("Ann", "Bob")) }
        // The online friend must come before the offline one, even though the sync listed them the
        // other way round.
        assertEquals(listOf("Bob", "Ann"), names())
    }

    @Test
    fun aWatchPartyTheUserLeftStaysInTheRecentOnesWhenTheChatSyncsAgain() {
        example.launchSignedInToChat()
        val wp = example.call("a new watch party") { MelsaTor.koin.get<TopicInviteUseCase>().createWp(emptySet(), "Match night").getOrThrow() }
        val parties = MelsaTor.koin.get<WatchPartyRepo>()
        example.call("leaving it") { parties.leaveWatchParty(wp, false).getOrThrow() }
        // the chat syncs its topics again, as after a reconnection
        example.call("the chat's sync") { MelsaTor.koin.get<SyncTopicsUseCase>().syncTopics() }
        val recent = example.call("the recent watch parties") { parties.observeWatchParties(false).first() }
        // observeWatchParties(false) lists the recent parties, and the left party must still be
        // among them.
        assertTrue(recent.any { it.data.chatId == wp.chatId })
    }

    @Test
    fun aFriendJoiningTheUsersWatchPartyMakesItActiveAgain() {
        example.launchSignedInToChat()
        aFriend()
        val wp = example.call("a new watch party") { MelsaTor.koin.get<TopicInviteUseCase>().createWp(emptySet(), "Match night").getOrThrow() }
        val parties = MelsaTor.koin.get<WatchPartyRepo>()
        example.call("leaving it") { parties.leaveWatchParty(wp, false).getOrThrow() }
        // Tinode reports Bob coming on the watch party's topic
        MelsaTor.koin.get<TinodeService>().presFlow.tryEmit(TinodePres(wp.chatId, "usrbob", TinodeWhat.ON, Access("JRWPS", "JRWPS")))
        example.waitUntil("the watch party active with Bob") {
            // The active list is read again on each evaluation until it holds the party.
            example.call("the active watch parties") { parties.observeWatchParties(true).first() }.any { it.data.chatId == wp.chatId }
        }
    }

    @Test
    fun whosWatchingCountsTheFriendsOnline() {
        example.launchSignedInToChat()
        example.call("contact sync") {
            MelsaTor.koin.get<TinodeContactRepo>().syncTinodeContacts(listOf(
                TinodeContact("usrann", null, null, "Ann", online = true),
                TinodeContact("usrbob", null, null, "Bob", online = true),
                TinodeContact("usrcid", null, null, "Cid", online = false)), emptySet(), emptySet())
        }
        val count = { example.activity.findViewById<TickerView>(R.id.slWhosWatchingCountTicker).text }
        // The ticker's text stays null until the count is known.
        example.waitUntil("the friends online on the who's watching button") { count() != null }
        // Two of the three contacts are online, so the ticker reads "2".
        assertEquals("2", count())
    }

    @Test
    fun aReplyInTheChatShowsTheMessageItAnswers() {
        example.launchSignedInToChat()
        example.call("names") { MelsaTor.koin.get<AuthRepo>().run { updateUserName("Alice"); updatePublicUserName("alicefan") } }
        val messaging = MelsaTor.koin.get<MessagingRepo>()
        val chat = example.call("new chat") {
            messaging.createTopic(TopicType.CHAT, TopicPublicData(fn = "Match night"), mutableSetOf(), true).getOrThrow()
        }
        val goal = example.call("send") { messaging.sendMessage(chat.chatId, "What a goal!", null).getOrThrow() }!!
        // The reply's third argument is the answered message's seqId as a string.
        example.call("reply") { messaging.sendMessage(chat.chatId, "Top corner", goal.seqId.toString()).getOrThrow() }
        example.fragment.overlayNavigator!!.navigate(MainNavGraphDirections.actionChat(chat.chatId), null, null)
        example.waitUntil("the reply quoting the message") { shown().contains("#slChatMessageContentReply \"What a goal!\"") }
    }

    @Test
    fun aFriendsMessageInAChatWhoseMessagesWereFetchedCountsAsUnread() {
        example.launchSignedInToChat()
        aFriend()
        val messaging = MelsaTor.koin.get<MessagingRepo>()
        val chat = example.call("new chat") {
            messaging.createTopic(TopicType.CHAT, TopicPublicData(fn = "Match night"), mutableSetOf(), true).getOrThrow()
        }
        example.call("send") { messaging.sendMessage(chat.chatId, "What a goal!", null).getOrThrow() }
        // the chat's messages fetched, as the chat screen's paging fetches older ones
        example.call("fetch") { messaging.triggerMessageLoad(true, chat.chatId, 0, 1, 40) }
        // Tinode delivers Bob's message in the chat
        MelsaTor.koin.get<TinodeService>().updatesFlow.tryEmit(ChatMessage(chat.chatId, "usrbob", 2, Date(), "Top corner"))
        example.waitUntil("the unread message counted on the launch button") {
            // Only that one message, from the other user, counts as unread.
            example.fragment.viewModel.currentState.counters.newChatMessages == 1
        }
    }

    @Test
    fun aWatchPartysParticipantTheUserDoesNotKnowIsLoaded() {
        val session = example.launchSignedInToChat()
        val bob = example.chatUserBefore(session, "bob", userName = "Bob")
        val wp = example.call("a new watch party") { MelsaTor.koin.get<TopicInviteUseCase>().createWp(emptySet(), "Match night").getOrThrow() }
        val parties = MelsaTor.koin.get<WatchPartyRepo>()
        // The other user is added as an invited participant of the party, without being a known
        // contact.
        example.call("Bob invited") { parties.processInviteParticipants(wp.chatId, setOf(bob)) }
        // the watch party screen subscribes to its participants
        example.call("participants") { parties.subscribeToWatchPartyParticipants(wp.chatId).getOrThrow() }
        // Subscribing must have loaded the unknown participant's contact, with the name it was
        // given.
        assertEquals("Bob", example.call("Bob's contact") { MelsaTor.koin.get<TinodeContactRepo>().getTinodeContact(bob) }?.chatName)
    }

    /**
     * The shown games screen's layout faults, leaving out the views of the pages that a pager keeps laid out beside the
     * shown one, outside the window (no tap reaches their middle there).
     */
    private fun gamesFaults() = example.layoutFaults().lines().filterNot { it.endsWith(" reaches null") }.joinToString("\n")

    /** The event's question [id], opened as its notification opens it, with its answer [answer] shown. */
    private fun openTheQuestion(id: String, answer: String) {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        // The question opens on the top navigator with its id, as its notification would open it.
        example.fragment.overlayNavigator!!.topNavigate(R.id.action_Question, QuestionFragmentArgs(id).toBundle(), null, false, null)
        example.waitUntil("the question") { shown().contains("#slrVariantText \"$answer\"") }
    }

    @Test
    fun anAnsweredTriviaRevealsTheRightAnswerCelebratesAndCloses() {
        openTheQuestion("q-trivia-1", "Rivers FC")
        val answers = example.activity.findViewById<RecyclerView>(R.id.slrAnswersRV)
        example.draw("games-trivia")
        assertEquals("", gamesFaults())
        // the first answer, "Rivers FC", the right one
        example.tap("Rivers FC")
        example.waitUntil("the answer's feedback") { shown().contains("\"Correct!\"") }
        example.waitUntil("the right answer's mark") {
            // The row at adapter position 0 is the right answer. Its result mark must show, and !!
            // fails the test if that row is not bound.
            answers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.slrResultIV).isShown
        }
        example.waitUntil("the points won's confetti") { example.activity.findViewById<View>(R.id.slConfettiLottieView).isShown }
        example.draw("games-trivia-right")
        // the confetti's pieces are small: they leave the texts under them to be read
        val confetti = example.activity.findViewById<View>(R.id.slConfettiLottieView)
        val drawn = android.graphics.Bitmap.createBitmap(confetti.width, confetti.height, android.graphics.Bitmap.Config.ARGB_8888)
            .also { confetti.draw(android.graphics.Canvas(it)) }
        // Every fourth pixel in each direction is sampled, and a pixel counts as covered when its
        // alpha byte (ushr 24) is not zero.
        val covered = (0 until drawn.width step 4).sumOf { x -> (0 until drawn.height step 4).count { y -> drawn.getPixel(x, y) ushr 24 != 0 } }
        // Fewer than one in twenty samples may be covered. For example, a 400x400 view gives
        // 100x100 = 10000 samples, so up to 499 covered ones pass.
        assertTrue("the confetti covers $covered of ${(drawn.width / 4) * (drawn.height / 4)} points", covered * 20 < (drawn.width / 4) * (drawn.height / 4))
        // about 10 s after the results the trivia closes by itself
        example.waitUntil("the trivia closed") { example.activity.findViewById<View>(R.id.slGameView) == null }
    }

    @Test
    fun aTriviasVoteShowsOnTheChosenAnswersRow() {
        // the trivia's answers listed against their ids' order (a data file of our own); the rows are sorted by id
        example.serveData { it.replace("[{\"id\": \"a1\", \"text\": \"Rivers FC\", \"correct\": true, \"points\": 10}, {\"id\": \"a2\", \"text\": \"Harbor United\"}]",
            "[{\"id\": \"a2\", \"text\": \"Harbor United\"}, {\"id\": \"a1\", \"text\": \"Rivers FC\", \"correct\": true, \"points\": 10}]") }
        openTheQuestion("q-trivia-1", "Rivers FC")
        // the user reads the question a moment: the votes' first update, all zero, comes before the answer
        val read = System.currentTimeMillis() + 1500
        // A 1.5-second wait on the wall clock lets the all-zero votes update arrive before the
        // tap.
        example.waitUntil("a moment's reading") { System.currentTimeMillis() > read }
        example.tap("Rivers FC")
        val answers = example.activity.findViewById<RecyclerView>(R.id.slrAnswersRV)
        // A row is found by the answer's quoted text in that row's own view tree dump. orEmpty
        // gives "" when no row matches.
        val row = { answer: String ->
            (0 until answers.childCount).map { ExampleHost.viewTree(answers.getChildAt(it)) }.firstOrNull { it.contains("\"$answer\"") }.orEmpty()
        }
        example.waitUntil("the vote's percentage on its row") { row("Rivers FC").contains("#slrResultPrcText \"100%\"") }
        // The message is the row's dump, to show what it held.
        assertTrue(row("Harbor United"), row("Harbor United").contains("#slrResultPrcText \"0%\""))
        example.draw("games-trivia-vote")
    }

    @Test
    fun anAnsweredPollShowsItsResult() {
        openTheQuestion("q-poll-1", "Nobody")
        example.tap("Nobody")
        example.waitUntil("the poll's result") { shown().contains("#slrResultTitleTV \"Thanks for voting\"") }
        // each answer's share of the votes: the user's the only one
        example.waitUntil("the answers' percentages") { shown().contains("#slrResultPrcText \"100%\"") }
        // No "NaN" may appear anywhere, for example from a share computed with no votes.
        assertFalse(shown(), shown().contains("NaN"))
        example.draw("games-poll-result")
        assertEquals("", gamesFaults())
    }

    @Test
    fun theGamesRulesTermsLinkOpensTheTerms() {
        // the organisation's games rules with terms, from a data file of our own
        example.serveData { it.replace("\"inplayGame\": {", "\"inplayGame\": {\"rules\": {\"terms\": \"Play fair.\"}, ") }
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        example.host.showOverlay(SLRAppHost.Overlay.Games)
        example.waitUntil("the terms link") { shown().contains("#slTermsAndConditionsText \"Terms and conditions\"") }
        example.draw("games-onboarding-rules")
        assertEquals("", gamesFaults())
        example.tap("Terms and conditions")
        example.waitUntil("the terms") { shown().contains("#slBody \"Play fair.\"") }
    }

    @Test
    fun signingInDuringAnEventShowsTheGamesOnboarding() {
        example.launch()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        // The event's games settings must be loaded before the sign-in, so the onboarding follows
        // from the sign-in itself.
        example.waitUntil("the event's games") { MelsaTor.koin.get<io.melsator.sdk.repository.games.GamesRepo>().gamesSettings.value != null }
        example.signIn()
        example.waitUntil("the games' onboarding") { shown().contains("\"Play along\"") }
        // the card (its play button's parent), grown to its width
        val card = example.activity.findViewById<View>(R.id.slPlay).parent as View
        val notifications = card.parent as View
        // The card has grown to full width when it equals the container's width minus its left and
        // right padding.
        example.waitUntil("the card's width") { card.width == notifications.width - notifications.paddingLeft - notifications.paddingRight }
        example.draw("games-onboarding-card")
        assertEquals("", gamesFaults())
        example.tap("Play")
        example.waitUntil("the games' rules") { example.activity.findViewById<View>(R.id.slNext)?.isShown == true }
        example.draw("games-onboarding")
        assertEquals("", gamesFaults())
    }

    @Test
    fun anEventStartedSignedInShowsTheGamesOnboardingAfterHalfAMinute() {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        // This wait is given 45_000 as its extra argument, longer than the half minute the
        // onboarding waits.
        example.waitUntil("the games' onboarding", 45_000) { shown().contains("\"Play along\"") }
    }

    @Test
    fun theHostsStreamGetsItsFullVolumeBackWhenTheWatchPartyEnds() {
        openAWatchPartyWithAFriend()
        val volumes = mutableListOf<Float>()
        example.host.delegate = object : SLRAppHost.Delegate {
            // Every volume the SDK sets is recorded in order.
            override fun setAudioVolume(value: Float) { volumes += value }
        }
        tapControl(R.id.slEndBtn)
        // The last volume set must be 1, the full volume.
        example.waitUntil("the host's stream at full volume") { volumes.lastOrNull() == 1f }
    }

    @Test
    fun theHostIsToldTheWatchPartyOverlayIsOpenWhenTheRecentPartiesShow() {
        openAWatchPartyWithAFriend()
        tapControl(R.id.slEndBtn)
        example.waitUntil("the recent watch parties") { destination() == R.id.fragmentWatchPartyRecent }
        // The host must report the watch party overlay while the recent parties show.
        assertEquals(SLRAppHost.Overlay.WatchParty, example.host.currentOverlay())
    }

    @Test
    fun aWatchPartyLeftForAnotherOverlayIsReturnedToByItsButton() {
        openAWatchPartyWithAFriend()
        val back = example.activity.findViewById<View>(R.id.slBackToWpBtn)
        // The return button is hidden while the party's own screen is shown.
        assertFalse(back.isShown)
        // the host opens the statistics over the party, which goes on without its screen
        example.host.showOverlay(SLRAppHost.Overlay.Statistics)
        // The statistics must be the destination and the return button shown together.
        example.waitUntil("the statistics and the party's return button") { destination() == R.id.fragmentStatistics && back.isShown }
        // at the top's end (before the games points pill), or its start when the host asks for that side
        example.waitUntil("the button at the end") { back.left > 0 }
        example.host.isWatchPartyReturnButtonStartSide = true
        example.waitUntil("the button at the start") { back.left == 0 }
        example.tap(back)
        // The party's destination comes back and the return button hides again.
        example.waitUntil("the party's screen again") { destination() == R.id.fragmentWatchParty && !back.isShown }
    }

    @Test
    fun aNewUsersFirstScreenShowsTheMenuTooltipUntilTheButtonIsPressed() {
        // the device's clock shows today (Robolectric's starts on the day of time 0, the tooltip's "never shown")
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        example.launch()
        example.waitUntil("the menu button's tooltip") { example.shows("\"Press for interactive\"") }
        val button = example.activity.findViewById<View>(R.id.slStreamBtn)
        // the button it points at shows, with its placeholder face
        assertTrue(button.width > 0 && button.height > 0)
        // The down and up events share one timestamp at (1, 1) and are sent straight to the
        // button, without going through the window.
        val at = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_UP, 1f, 1f, 0))
        example.waitUntil("the tooltip gone") { !example.shows("\"Press for interactive\"") }
        // After the press the promo session no longer allows the main-menu tooltip, so it will not
        // show again.
        assertFalse(example.fragment.viewModel.promoSession.canShowTooltip(PromoTooltipType.MAIN_MENU))
    }
}

/** A drag event as the system hands it to the launch button's parent. */
internal fun drag(action: Int, x: Float, y: Float): DragEvent =
    DragEvent::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance().also { event ->
        for ((field, value) in listOf("mAction" to action, "mX" to x, "mY" to y))
            // The instance comes from the private no-argument constructor. The action and the
            // coordinates are then written into its private fields, since the class offers no
            // setters for them.
            DragEvent::class.java.getDeclaredField(field).apply { isAccessible = true }.set(event, value)
    }
