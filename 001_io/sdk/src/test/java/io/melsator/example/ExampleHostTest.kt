/*
 * Drives the SDK end to end under Robolectric through the example host activity, the way a user or
 * the host app would reach each feature. Each test starts the host through the ExampleHost rule,
 * usually signs in or opens a chat session, and then gets to a feature by tapping views, by
 * calling the host's overlay API, or through repositories and use cases taken from MelsaTor's Koin
 * container. Results are checked in one of three ways: on the text dump of the view tree, which
 * holds entries such as "#id \"text\"", on shadowed Android services, or on repository results.
 * Backend calls go through example.call, and asynchronous screen state is awaited with
 * example.waitUntil conditions rather than fixed sleeps. Three private helpers are shared: one
 * opens a menu entry while respecting the menu's tap debounce, one creates a chat holding one
 * message, and one creates and then starts a watch party.
 */
package io.melsator.example

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.descendants
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.sun.net.httpserver.HttpServer
import io.melsator.auth.ui.MelsaTorAuthActivity
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.notifications.NotificationUtil
import io.melsator.common.data.retrofit.FileService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorDemo
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.SLRWatchPartySession
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.files.FilesRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.games.GamesRepoImpl
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.statistics.StatisticsTabType
import io.melsator.sdk.statistics.StatisticsViewModel
import io.melsator.sdk.usecases.TopicInviteUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The SDK's jobs, each through the example host app as a user would reach it. */
@RunWith(RobolectricTestRunner::class)
class ExampleHostTest {

    /**
     * JUnit makes a new test class instance for each test, so every test gets its own ExampleHost.
     * Each test calls launch() or launchSignedInToChat() before it reads MelsaTor.koin,
     * example.fragment or example.host.
     */
    @get:Rule
    val example = ExampleHost()

    @Test
    fun startsShowsTheFirstScreenAndSignsIn() {
        // launch returns the host activity. At that point the SDK is initialised but nobody is
        // signed in, which the two asserts below pin down before signIn changes the second one.
        val activity = example.launch()
        // -Dexample.show prints the SDK's first screen (the README's start command)
        if (System.getProperty("example.show") != null) println(ExampleHost.viewTree(activity.window.decorView))
        assertTrue(MelsaTor.isInitialized())
        assertFalse(MelsaTor.isUserAuthorized())

        example.signIn()
        assertTrue(MelsaTor.isUserAuthorized())
    }

    @Test
    fun opensEachOverlayOfTheOrganisation() {
        example.launch()
        example.signIn()
        // Each menu label is paired with the overlay the host must report once that entry is
        // tapped. The sheet is closed at the end of every pass, so the next label is opened from
        // the first screen with no overlay.
        for ((entry, overlay) in listOf("Statistics" to SLRAppHost.Overlay.Statistics, "Twitter" to SLRAppHost.Overlay.Twitter,
            "Games" to SLRAppHost.Overlay.Games)) {
            openFromTheMenu(entry)
            // The overlay's string form only names the wait. The condition compares the host's
            // current overlay with the expected enum value.
            example.waitUntil("$overlay") { example.host.currentOverlay() == overlay }
            // the sheet's handle closes it
            example.tap(example.fragment.binding.slSwipeView)
            example.waitUntil("no overlay") { example.host.currentOverlay() == null }
        }
    }

    @Test
    fun anOpenedOverlayTakesAFingersTapAndItsCloseClosesIt() {
        example.launch()
        example.signIn()
        // Event "1001" is the demo event that the statistics and games data belong to. The layout
        // checks below therefore run with that event's stream buttons on screen.
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        val layer = example.fragment.binding
        example.draw("first_screen")
        // layoutFaults returns an empty string for a view without faults. Joining the results for
        // three views and comparing with "" checks all of them in one assert, and the failure
        // message lists every fault found.
        assertEquals("", listOf(layer.slGamesPointsView, layer.slStreamBtn, layer.slBackToWpBtn).joinToString("") { example.layoutFaults(it) })
        openFromTheMenu("Statistics")
        example.waitUntil("the match in statistics") { example.shows("Rivers FC") }
        example.draw("statistics_overlay")
        // The toolbar belongs to the fragment hosted in slHomeNavHostFragment, so it is looked up
        // from that container rather than from the activity.
        val toolbar = layer.slHomeNavHostFragment.findViewById<View>(R.id.toolbar)
        assertEquals("", listOf(layer.slSwipeView, layer.slGamesPointsView, toolbar).joinToString("") { example.layoutFaults(it) })
        // a tap on the statistics' second tab reaches it, not the games points or the sheet's handle
        val tabs = layer.slHomeNavHostFragment.findViewById<TabLayout>(R.id.slStatsTabLayout)
        // getTabAt(1) is the second tab. The !! fails the test at once if the strip holds fewer
        // than two tabs.
        example.tap(tabs.getTabAt(1)!!.view)
        example.waitUntil("the second tab") { tabs.selectedTabPosition == 1 }
        // The overlay is still Statistics after the tap, which shows the tap landed on the tab and
        // did not close or replace the sheet.
        assertEquals(SLRAppHost.Overlay.Statistics, example.host.currentOverlay())
        example.tap(layer.slHomeNavHostFragment.findViewById(R.id.toolbarCloseImage))
        example.waitUntil("no overlay") { example.host.currentOverlay() == null }
    }

    @Test
    fun opensTheEventsStatistics() {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        // This opens the overlay through the host API instead of the menu, so the check covers
        // only the event's statistics content, which is found in the window's view tree dump.
        example.host.showOverlay(SLRAppHost.Overlay.Statistics)
        example.waitUntil("the match in statistics") {
            ExampleHost.viewTree(example.activity.window.decorView).contains("Rivers FC")
        }
    }

    @Test
    fun statisticsTabsReachTheScreenOnlyAsItGaveThem() {
        example.launch()
        // every dispatcher runs at once in the caller's thread, so the tabs flow emits as soon as it holds a value
        val now = object : SLRCoroutineDispatcherProvider {
            override val default = Dispatchers.Unconfined
            override val ui = Dispatchers.Unconfined
            override val io = Dispatchers.Unconfined
            override val unconfined = Dispatchers.Unconfined
        }
        val koin = MelsaTor.koin
        val viewModel = StatisticsViewModel(koin.get(), koin.get(), koin.get(), koin.get(), now)
        val seen = mutableListOf<List<StatisticsTabType>>()
        // With Unconfined, launch runs collect straight away up to its first suspension. Every
        // later emission is therefore appended to seen synchronously, inside the calls below.
        val screen = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.tabs.collect { seen += it } }
        // StatisticsFragment gives its tabs when its pager is filled, after its collector started
        viewModel.updateTabs(listOf(StatisticsTabType.SUMMARY))
        // The only tab is reported loaded and empty. The expected list, with no empty list before
        // [SUMMARY], means the flow may emit nothing until updateTabs gives it tabs, and then
        // drops the empty tab.
        viewModel.notifyTabLoaded(StatisticsTabType.SUMMARY, isEmpty = true)
        // Cancelling before the assert stops the collector, so it does not outlive the test on the
        // Unconfined scope.
        screen.cancel()
        assertEquals(listOf(listOf(StatisticsTabType.SUMMARY), emptyList()), seen)
    }

    @Test
    fun showsTheGolfLeaderboardOfTheHostsFetchUrl() {
        // Port 0 lets the system choose a free port, which is read back later through
        // feed.address.port. A backlog of 0 leaves the default queue length.
        val feed = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every request gets the same two players. The first is placed 1 at -7. The second has
        // status "C" and a null pos, which the screen is expected to show as "Missed cut".
        feed.createContext("/golf") { exchange ->
            val body = """{"data":{"cutLine":"+2","player":[{"id":"1","display_name":"Ann Birdie","display_name2":"A. Birdie",
                "status":null,"pos":"1","today":"-3","thru":"F","topar":"-7","amateur":false},{"id":"2","display_name":"Bo Bogey",
                "display_name2":"B. Bogey","status":"C","pos":null,"today":"+4","thru":"F","topar":"+9","amateur":false}]}}""".toByteArray()
            // The content length is the byte count of the encoded body, so the header matches the
            // bytes written.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        feed.start()
        try {
            example.launch()
            // Points the statistics at the local feed before the overlay opens. The number 60_000
            // is passed as the second option unchanged.
            MelsaTor.setStatisticsDataOptions("http://127.0.0.1:${feed.address.port}/golf", 60_000)
            example.host.showOverlay(SLRAppHost.Overlay.Statistics)
            // shows searches the view tree dump. "A. Birdie" is the first player's display_name2,
            // so the leaderboard shows that field in its slNameTV.
            example.waitUntil("the golf leaderboard") { example.shows("#slNameTV \"A. Birdie\"") && example.shows("\"Missed cut\"") }
            example.draw("golf-leaderboard")
            // its Pos, Thru and status columns read on the sheet
            val columns = (example.activity.window.decorView as ViewGroup).descendants
                .filter { it.isShown && it.id in listOf(R.id.slPositionTV, R.id.slThruTV, R.id.slStatusTV) }.map { it as TextView }.toList()
            // At least four shown column texts means the columns appear for more than a single
            // row.
            assertTrue(columns.size >= 4)
            // A contrast under 3 fails. The message names the view, so the failing column can be
            // found. 3:1 is the WCAG minimum for large text.
            for (text in columns) assertTrue("${ExampleHost.name(text)} reads", ExampleHost.contrast(text, text.currentTextColor) >= 3)
        } finally {
            // The server is stopped in finally with no delay, so a failed wait does not leave it
            // bound and running into later tests.
            feed.stop(0)
        }
    }

    @Test
    fun sendsAChatMessage() {
        // The session that launchSignedInToChat returns is unused here. Only the signed-in chat
        // state matters.
        example.launchSignedInToChat()
        val messaging = MelsaTor.koin.get<MessagingRepo>()
        // sendInANewChat returns the new topic and the sent message as a pair. The topic is
        // dropped here.
        val (_, sent) = sendInANewChat(messaging)
        assertEquals("What a goal!", sent.text)
        // A positive seqId shows that the server assigned the message a sequence number, so the
        // message was not only stored locally.
        assertTrue(sent.seqId > 0)
    }

    @Test
    fun answersAQuestionOnce() {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        val games = MelsaTor.koin.get<GamesRepo>()
        // submit returns a Result. The first answer, a1, for q-trivia-1 must succeed.
        assertTrue(example.call("answer") { games.submit("q-trivia-1", "a1", true, null) }.isSuccess)
        // the backend takes one answer a user
        assertTrue(example.call("answer again") { games.submit("q-trivia-1", "a2", false, null) }.isFailure)
    }

    @Test
    fun aChatPushIsShownAndItsTapOpensTheSdk() {
        example.launch()
        example.signIn()
        // the SDK fetches the user's notification settings after the sign-in; a push before them finds chats off
        example.waitUntil("the user's notification settings") { MelsaTor.koin.get<Session>().clientSettings != null }
        // The app is marked as not in the foreground before the push arrives. The notification
        // checks below rely on this state.
        NotificationUtil.isAppInForeground = false
        val push = mapOf("category" to "sl_chat", "title" to "Ann", "body" to "See you at the game")
        // handlePush returns true for a push whose "sl_chat" category it accepts.
        assertTrue(MelsaTor.handlePush(push))

        val notifications = shadowOf(example.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        example.waitUntil("the notification") { notifications.allNotifications.isNotEmpty() }
        // The shadow's savedIntent is the intent that tapping the notification would fire. It must
        // resolve to the host's ExampleActivity rather than to an SDK activity.
        val tap = shadowOf(notifications.allNotifications.last().contentIntent).savedIntent
        assertEquals(ExampleActivity::class.java.name, example.activity.packageManager.resolveActivity(tap, 0)?.activityInfo?.name)
        // the host forwards the tap to the SDK, which takes the link
        example.deliver(tap)
        // handleDeepLink on the already delivered intent returns false, so the host's forwarding
        // had already passed the link to the SDK.
        assertFalse(MelsaTor.handleDeepLink(tap, example.activity))
    }

    @Test
    fun anInviteDeepLinkComesBackToTheHostAndOpensTheInvite() {
        example.launchSignedInToChat()
        val activity = example.activity
        // handleInvite does not open the invite itself. It starts an activity for a deep link,
        // which the shadow records as the next started activity.
        MelsaTor.handleInvite(SLRInviteData(linkId = "link-1", user = SLRInviteData.User(id = "usr-ann", name = "Ann")), activity)
        val link: Intent = shadowOf(activity).nextStartedActivity
        // The link's data is the SDK's invite URI, and the host's manifest must route it to
        // ExampleActivity.
        assertEquals("melsator://io.melsator.sdk/invite", link.dataString)
        assertEquals(ExampleActivity::class.java.name, activity.packageManager.resolveActivity(link, 0)?.activityInfo?.name)

        // the manifest's singleTop launch hands it to onNewIntent, which forwards it to the SDK
        example.deliver(link)
        // Either the main overlay slot or the top slot may hold the invite, so either flag counts.
        example.waitUntil("the invite") { example.fragment.isOverlayShown || example.fragment.isTopOverlayShown }
        // a link is handled once
        assertFalse(MelsaTor.handleDeepLink(link, activity))
        assertNotNull(example.host)

        // its Start creates a watch party with Ann and opens it through the SDK's own link, which the host hands back
        example.waitUntil("the invite's Start") { example.shows("\"Start\"") }
        example.draw("invite")
        // layoutFaults() with no argument checks the whole window, and "" means it found nothing.
        assertEquals("", example.layoutFaults())
        example.tap("Start")
        var party: Intent? = null
        // nextStartedActivity is consumed when read, so it is stored into party inside the
        // condition. The wait ends on the first non-null intent.
        example.waitUntil("the watch party's link") { party = shadowOf(activity).nextStartedActivity; party != null }
        example.deliver(party!!)
        // the example host gives the SDK no video sessions
        example.waitUntil("the new watch party") {
            // The new party is recognised by the general error dialog and its exact message text,
            // because the example host gives the SDK no video sessions.
            example.fragment.childFragmentManager.findFragmentByTag("GeneralErrorDialogFragment")?.view
                ?.findViewById<android.widget.TextView>(R.id.slMessage)?.text == "Watch party is not supported"
        }
    }

    @Test
    fun aSignedOutUsersInviteLeadsThroughThePhoneSignInToTheInvite() {
        // The activity is launched without signing in, so the invite has to go through the
        // sign-in.
        val activity = example.launch()
        MelsaTor.handleInvite(SLRInviteData(linkId = "link-1", user = SLRInviteData.User(id = "usr-ann", name = "Ann")), activity)
        example.deliver(shadowOf(activity).nextStartedActivity)
        // who invited the user; its start asks the host for its sign-in, with the invite
        val sheet = { example.fragment.childFragmentManager.findFragmentByTag("MelsaTorInviteFragment") as DialogFragment? }
        example.waitUntil("the invite sheet") { sheet()?.dialog?.isShowing == true }
        example.draw("invite-sheet")
        example.tap(sheet()!!.requireView().findViewById<View>(R.id.slStartBT))
        // Robolectric does not start the recorded intent. The auth activity is therefore built
        // from that intent and set up by hand, keeping its extras.
        val auth = Robolectric.buildActivity(MelsaTorAuthActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        example.signInByPhone(auth)
        // the sign-in closes and hands the invite back to the host, which opens it
        example.waitUntil("the sign-in closed") { auth.isFinishing }
        // The intent the finished sign-in started goes back to the host activity, as the system
        // would deliver it.
        example.deliver(shadowOf(auth).nextStartedActivity)
        example.waitUntil("Ann's invite") { example.shows("Ann") }
    }

    @Test
    fun setsTheUsersPictureAndTheBackendServesIt() {
        example.launch()
        example.signIn()
        // Any small bitmap will do. An 8x8 solid red one keeps the upload tiny.
        val picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val avatar = example.call("new picture") { MelsaTorDemo.updateUserImage(picture) }.avatar!!
        // The avatar URL must carry no query string. The assert message is the URL itself.
        assertFalse(avatar, avatar.contains('?'))
        // the backend keeps it as the user's avatar and serves the uploaded file there
        assertEquals(avatar, example.call("me") { MelsaTor.koin.get<AuthRepo>().fetchCurrentUser().getOrThrow() }?.avatar)
        assertTrue(example.call("fetch") { MelsaTor.koin.get<FileService>().downloadFile(avatar).bytes() }.isNotEmpty())
    }

    @Test
    fun downloadsAVideoIntoTheCache() {
        example.launch()
        example.signIn()
        val files = MelsaTor.koin.get<FilesRepo>()
        // A bitmap is uploaded under the name "clip" only to have a URL that the backend serves.
        // The video download then fetches that URL.
        val url = example.call("upload") { files.uploadImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "clip").getOrThrow() }
        example.call("download") { files.downloadVideos(setOf(url)) }
        val cached = example.call("cached") { files.getDownloadedVideo(url) }!!
        val served = example.call("fetch") { MelsaTor.koin.get<FileService>().downloadFile(url).bytes() }
        assertTrue(served.isNotEmpty())
        // cached is a URI string. Its path is read from disk and must match, byte for byte, what
        // the backend serves for the same URL.
        assertTrue(served.contentEquals(File(Uri.parse(cached).path!!).readBytes()))
    }

    @Test
    fun showsTheOrganisationsTweets() {
        example.launch()
        example.signIn()
        example.host.showOverlay(SLRAppHost.Overlay.Twitter)
        // The condition searches the full view tree dump for the demo feed's full-time post.
        example.waitUntil("the club's tweets") {
            ExampleHost.viewTree(example.activity.window.decorView).contains("Full time: Rivers FC 2-1 Harbor United")
        }
    }

    @Test
    fun anAnswerRanksTheUserOnTheEventsLeaderboard() {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        val games = MelsaTor.koin.get<GamesRepo>()
        // the session's stream hands its event to the games
        example.waitUntil("the event's games") { games.gamesSettings.value != null }
        assertTrue(example.call("answer") { games.submit("q-trivia-1", "a1", true, null) }.isSuccess)
        val score = example.call("summary") { games.getLeaderboardSummary() }.getOrThrow()
        // The right answer, a1, is worth 10 points.
        assertEquals(10, score.points)
        // Rank 3 means the demo leaderboard holds two entries ranked above the user.
        assertEquals(3, score.rank)
    }

    @Test
    fun startsAWatchPartyAndItIsListed() {
        val session = example.launchSignedInToChat()
        val watchParties = MelsaTor.koin.get<WatchPartyUseCase>()
        // startAWatchParty returns the created topic and the started party.
        val (topic, started) = startAWatchParty(watchParties)
        // The party's owner is the signed-in user, compared through the chat user id of the
        // session that launchSignedInToChat returned.
        assertEquals(session.tinodeUserId, started.owner?.chatUserId)
        // the host's video plugin gets the party's session
        val video = example.call("video session") { MelsaTor.getWatchPartySessionPlugin().connect(topic.chatId) }
        // The cast fails the test with a ClassCastException if connect returns any other attempt
        // type. The API key must be the one the host's plugin gives.
        assertEquals("demo-vonage-key", (video as SLRWatchPartySession.ConnectAttempt.Success).apiKey)
        // observeWatchParties(true) may first emit an empty list, so the first non-empty emission
        // is taken.
        val listed = example.call("active watch parties") { watchParties.observeWatchParties(true).first { it.isNotEmpty() } }
        assertEquals(listOf(topic.chatId), listed.map { it.data.chatId })
    }

    @Test
    fun leavesAWatchParty() {
        val session = example.launchSignedInToChat()
        val watchParties = MelsaTor.koin.get<WatchPartyUseCase>()
        val (topic, started) = startAWatchParty(watchParties)
        // leaveWatchParty returns a Result. getOrThrow turns a failure into a test error, and the
        // value must be true.
        assertTrue(example.call("leave") { watchParties.leaveWatchParty(started.data, false).getOrThrow() })
        // The wait takes the first status emission that has participant entries. Earlier, empty
        // emissions are skipped.
        val status = example.call("status") { watchParties.observeWatchPartyStatus(topic.chatId).first { it.participantStatuses.isNotEmpty() } }
        // single fails if the user has no entry, or more than one, among the participants.
        assertEquals(ParticipantStatus.Participated, status.participantStatuses.single { it.userId == session.tinodeUserId }.status)
        // with nobody left in it, it is no longer among the active ones
        assertFalse(status.isActive)
    }

    @Test
    fun loadsAChatsMessagesFromTheServer() {
        example.launchSignedInToChat()
        val messaging = MelsaTor.koin.get<MessagingRepo>()
        val dao = MelsaTor.koin.get<AppDatabase>().messagingDao()
        val (topic, sent) = sendInANewChat(messaging)
        // this device's copy is dropped, as on another device of the user's
        example.call("drop") { dao.deleteMessages(topic.chatId) }
        // the chat screen's pager asks the repository to load the chat's messages from the server
        example.call("load") { messaging.triggerMessageLoad(true, topic.chatId) }
        // The message is looked up by the server sequence number of the sent one. Its text coming
        // back proves the load restored it from the server after the local copy was deleted.
        example.waitUntil("the loaded message") {
            example.call("stored") { messaging.getChatMessageByRemoteSeqId(topic.chatId, sent.seqId) }?.text == "What a goal!"
        }
    }

    @Test
    fun theGamesHistoryShowsTheAnsweredQuestion() {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        val games = MelsaTor.koin.get<GamesRepo>()
        example.waitUntil("the event's games") { games.gamesSettings.value != null }
        assertTrue(example.call("answer") { games.submit("q-trivia-1", "a1", true, null) }.isSuccess)
        example.host.showOverlay(SLRAppHost.Overlay.Games)
        // the games show their rules, then ask for the user's name and the public one
        example.waitUntil("the games' rules") { example.activity.findViewById<View>(R.id.slNext)?.isShown == true }
        // Next through the pages there are ("got it", then "play now" where the card page has come) to the name screen
        val next = example.activity.findViewById<View>(R.id.slNext)
        example.waitUntil("the name screen after the games' pages") {
            // When the name input is not yet shown, false.also taps Next if it is visible and
            // yields false. Each evaluation therefore advances at most one page until the name
            // screen appears.
            example.activity.findViewById<EditText>(R.id.slInputET)?.isShown == true || false.also { if (next.isShown) example.tap(next) }
        }
        // The first name is the user name and the second the public one. Waiting for an empty,
        // shown input before each entry keeps the second name from going into the first screen's
        // field.
        for (name in listOf("Alice", "alicefan")) {
            example.waitUntil("the name screen") {
                example.activity.findViewById<EditText>(R.id.slInputET)?.run { isShown && text.isEmpty() } == true
            }
            example.activity.findViewById<EditText>(R.id.slInputET).setText(name)
            // The name screens' own slNextBtn submits the name. It is a different view from the
            // onboarding's slNext.
            example.tap(example.activity.findViewById<View>(R.id.slNextBtn))
        }
        // the user card at the history's top shows the user's points
        example.waitUntil("the user's points on the card") {
            ExampleHost.viewTree(example.activity.window.decorView).contains("#slBalanceText \"10\"")
        }
        // the history lists the user's card and the event's questions: dragged up by a finger as a user does
        example.closeTheSwipeDownTooltip()
        val history = { example.activity.findViewById<RecyclerView>(R.id.historyRV) }
        // More than one item means the history holds the user's card plus at least one question.
        example.waitUntil("the event's question in the history") { (history()?.adapter?.itemCount ?: 0) > 1 }
        // dragToEnd drags the list with touch events, as a finger would, rather than scrolling it
        // programmatically.
        example.dragToEnd(history())
        // A positive offset proves the drag actually scrolled the list.
        assertTrue(history().computeVerticalScrollOffset() > 0)
        example.waitUntil("the answered question in the history") {
            ExampleHost.viewTree(example.activity.window.decorView).contains("Which club has won the league most often?")
        }
        // an open question's Answer reads on the organisation's colour that tints the button
        val answer = example.activity.findViewById<ViewGroup>(R.id.slAnswer).getChildAt(0) as TextView
        // The answer text is measured against the organisation colour from the games settings,
        // which tints the button. 4.5:1 is the WCAG minimum for normal text. The !! fails the test
        // if the settings or the colour are missing.
        assertTrue(ColorUtils.calculateContrast(answer.currentTextColor, games.gamesSettings.value!!.notificationColor!!) >= 4.5)
    }

    @Test
    fun theGamesOnboardingsButtonsTakeTheirTapsWithAPollPending() {
        example.launch()
        example.signIn()
        // Both names are set through the repository before the event starts, so the name screens
        // are not involved here.
        example.call("names") { MelsaTor.koin.get<AuthRepo>().run { updateUserName("Alice"); updatePublicUserName("alicefan") } }
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        // the event's promotion opens over the first screen as its stream starts, and its timer closes it
        val promotion = { example.fragment.overlayNavigator?.topCurrentDestination?.id == R.id.fragmentPromotion }
        example.waitUntil("the event's promotion") { promotion() }
        example.waitUntil("the promotion closed by its timer") { !promotion() }
        val games = MelsaTor.koin.get<GamesRepo>()
        example.waitUntil("the event's games") { games.gamesSettings.value != null }
        // a poll comes before the games are opened: its notification waits on the home screen
        example.call("the poll") { (games as GamesRepoImpl).showQuestion(games.getQuestion("q-poll-1")!!) }
        // The notification counts as shown when any TextView inside slNotificationsView is on
        // screen.
        val notificationShown = { example.activity.findViewById<ViewGroup>(R.id.slNotificationsView).descendants.any { it is TextView && it.isShown } }
        example.waitUntil("the poll's notification") {
            // The poll must be both in the view model's notification list and drawn, so a
            // state-only notification does not end the wait.
            example.fragment.viewModel.currentState.notifications.any { it.type == NotificationType.Poll } && notificationShown()
        }
        example.host.showOverlay(SLRAppHost.Overlay.Games)
        // the games' rules and card page, with no notification over their buttons: "got it", then "play now"
        example.waitUntil("the games' rules with no notification over them") {
            // The rules only count once the Next button shows and no notification text is drawn
            // over it.
            example.activity.findViewById<View>(R.id.slNext)?.isShown == true && !notificationShown()
        }
        val next = example.activity.findViewById<TextView>(R.id.slNext)
        example.draw("games-onboarding-poll-pending")
        example.tap(next)
        // Next's text changing to the "play now" string marks the card page. The second tap below
        // is sent only after that.
        example.waitUntil("the card page") { next.text == example.activity.getString(R.string.slr_predictions_onboarding_play_now) }
        example.tap(next)
        // Leaving fragmentGamesOnboarding shows the two taps reached the onboarding's button.
        example.waitUntil("the games past the onboarding") { example.fragment.overlayNavigator?.currentDestination?.id != R.id.fragmentGamesOnboarding }
        // the poll was not opened by those taps
        assertFalse(example.fragment.isTopOverlayShown)
    }

    /** Opens the launch button's menu and taps its entry [label] (the icon under that label), as a user does. */
    private fun openFromTheMenu(label: String) {
        // The binding is read once. The launch button and the menu views stay the same objects for
        // the whole open.
        val layer = example.fragment.binding
        val menu = layer.slMenuView
        // the menu ignores a tap within 600 ms (of the clock) of its last opening or closing, less than a hand takes
        example.waitUntil("the menu") {
            // The tap is sent only while the menu is closed and the launch button shows, so
            // re-evaluating the condition cannot close the menu again. The wait ends once the menu
            // is open and its animation has stopped.
            if (!menu.isMenuShown.get() && layer.slStreamBtn.isShown) example.tap(layer.slStreamBtn)
            menu.isMenuShown.get() && !menu.isAnimationPlay
        }
        // The wall clock is read after the menu has settled, and the next wait lets more than 600
        // ms pass before the entry is tapped.
        val opened = System.currentTimeMillis()
        example.waitUntil("a hand's time") { System.currentTimeMillis() - opened > 600 }
        val labels = menu.binding.slMenuLabelContainer
        // Labels and icons sit at the same index in their two containers. The index of the
        // matching label selects the icon to tap, and first throws if no label matches.
        val entry = (0 until labels.childCount).first { labels.getChildAt(it).findViewById<TextView>(R.id.slMenuSubitemLabelTV).text == label }
        example.tap(menu.binding.slMenuIconContainer.getChildAt(entry))
    }

    /** A new chat of the signed-in user with one message sent in it, as the chat screen sends it. */
    private fun sendInANewChat(messaging: MessagingRepo) = example.call("new chat") {
        // The new chat has no invited members and is created with true as its last argument.
        // getOrThrow and !! fail the test if creation fails.
        messaging.createTopic(TopicType.CHAT, TopicPublicData(fn = "Match night"), mutableSetOf(), true).getOrThrow()
    }!!.let { topic -> topic to example.call("send") { messaging.sendMessage(topic.chatId, "What a goal!", null).getOrThrow() }!! }

    /** The watch party screens create the party's topic, then start it. */
    private fun startAWatchParty(watchParties: WatchPartyUseCase) = example.call("new watch party") {
        // createWp creates the party's topic with no invitees. startWatchParty then starts it, and
        // the helper returns the topic and the started party as a pair.
        MelsaTor.koin.get<TopicInviteUseCase>().createWp(emptySet(), "Match night").getOrThrow()
    }.let { topic -> topic to example.call("start") { watchParties.startWatchParty(topic.chatId).getOrThrow() }!! }
}
