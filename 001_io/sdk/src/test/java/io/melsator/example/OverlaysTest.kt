package io.melsator.example

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.descendants
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import com.avito.android.krop.KropView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import io.melsator.auth.ui.MelsaTorAuthActivity
import io.melsator.auth.ui.content.AuthProfileEditFragment
import io.melsator.auth.ui.content.view.ImageCropperDialogFragment
import io.melsator.common.session.Session
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.games.question.QuestionFragmentArgs
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.model.sdksettings.VisibleStatus
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.getstream.chat.android.ui.R as StreamUiR
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/** The overlays of the example's organisation and the screens they lead to, each as a user would reach it. */
@RunWith(RobolectricTestRunner::class)
class OverlaysTest {

    @get:Rule
    val example = ExampleHost()

    /** Opens the overlay of [type] as its item of the menu does. */
    private fun open(type: SdkOverlayUIType) = example.fragment.viewModel.run {
        example.waitUntil("$type in the menu") { currentState.overlays?.any { it.overlay.type == type } == true }
        navigateToOverlay(currentState.overlays!!.first { it.overlay.type == type }.overlay)
    }

    @Test
    fun aChatsMessagesArePagedFromTheDevicesDatabase() {
        example.launchSignedInToChat()
        val messaging = MelsaTor.koin.get<MessagingRepo>()
        val topic = example.call("new chat") {
            messaging.createTopic(TopicType.CHAT, TopicPublicData(fn = "Match night"), mutableSetOf(), true).getOrThrow()
        }!!
        example.call("send") { messaging.sendMessage(topic.chatId, "What a goal!", null).getOrThrow() }
        // the chat screen's pager has the chat's messages loaded from the server, then reads them a page at a time through Room
        example.call("load") { messaging.triggerMessageLoad(true, topic.chatId) }
        example.waitUntil("the message on the chat's first page") {
            val page = example.call("first page") {
                messaging.paginatedMessagesSource(topic.chatId, ChatMessageStatus.entries)
                    .load(PagingSource.LoadParams.Refresh(null, 20, false))
            }
            (page as PagingSource.LoadResult.Page).data.map { it.message.text } == listOf("What a goal!")
        }
    }

    /** The odds of the Betting overlay of stream 1001's event, as the menu opens them. */
    private fun openTheOdds() {
        example.launch()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        open(SdkOverlayUIType.Betting)
        // its league strip and every league's games with their odds, as text
        example.waitUntil("the leagues and a game row") {
            example.shows("#slLeagueName \"Demo League\"") && example.shows("#slTitle \"Demo League: Rivers FC @ Lake City\"") && example.shows("#slTitle \"+360\"")
        }
        // a new user's first overlay shows the swipe-to-close tooltip over it, until its OK
        if (example.shows("\"OK\"")) example.tap("OK")
    }

    /** The shown text view with [words]. */
    private fun shown(words: String) =
        (example.activity.window.decorView as ViewGroup).descendants.first { it.isShown && (it as? TextView)?.text == words } as TextView

    /** [text]'s colour reads on the fill under it. */
    private fun readsOnItsFill(text: TextView) = assertTrue(ExampleHost.name(text), ExampleHost.contrast(text, text.currentTextColor) >= 4.5)

    @Test
    fun theBettingOverlayOpensTheOddsWithItsSettings() {
        openTheOdds()
        example.draw("odds")
        assertEquals("", example.layoutFaults())
        // a spread's line (white) and its price read on their wager's fill, and a tapped wager's price on its chosen fill
        val line = shown("-0.5")
        listOf(line, (line.parent as View).findViewById<TextView>(R.id.slValue)).forEach(::readsOnItsFill)
        // a league chosen: its Games and Futures tabs, the chosen one filled with the betting colour, the other on the page
        example.tap("Demo League")
        example.waitUntil("the league's tabs") { example.shows("\"Futures\"") }
        example.draw("odds-league")
        listOf("Games", "Futures").map(::shown).forEach(::readsOnItsFill)
        // a tapped wager opens the bet slip, whose button is the overlay's betting settings'
        example.tap("+360")
        example.waitUntil("the bet slip with the overlay's settings") { example.shows("#slPlaceBetTitle \"Open the bet app\"") }
        example.draw("odds-chosen")
        readsOnItsFill(shown("+360"))
    }

    @Test
    fun aBetPlacedByTapsShowsItsConfirmation() {
        openTheOdds()
        example.tap("+360")
        example.waitUntil("the bet slip") { example.shows("#slBetTeamTitle \"LAK\"") }
        // $20 at +360 wins $72: the slip's "To win" is $92.00, the stake included
        example.tap("+$20")
        example.waitUntil("the winning") { example.shows("#slWinningValue \"$92.00\"") }
        example.draw("odds-bet-slip")
        // the bet slip is a sheet over the odds it dims: the sheet on its own (its taps given to the whole window)
        assertEquals("", example.layoutFaults(example.activity.findViewById(R.id.slBottomSheet)))
        example.tap(example.activity.findViewById<View>(R.id.slPlaceBet))
        // the bet app is opened with the game's link, and the odds confirm the bet
        assertEquals(Intent.ACTION_VIEW, shadowOf(example.activity).nextStartedActivity?.action)
        example.waitUntil("the confirmation") { example.shows("\"Bet placed\"") }
        example.draw("odds-bet-placed")
        // the confirmation is a card over the odds and the slip for a few seconds: the card on its own
        assertEquals("", example.layoutFaults(example.activity.findViewById(R.id.slBetPlaced)))
    }

    @Test
    fun aParlaysWinningIsItsStakeAtTheBetsOddsTogether() {
        openTheOdds()
        example.tap("+360")
        example.waitUntil("the bet slip") { example.shows("#slBetTeamTitle \"LAK\"") }
        // the slip dragged down to its strip, a second wager, then the slip's Parlay
        SLRBottomSheetBehavior.from(example.activity.findViewById<View>(R.id.slBottomSheet)).state = BottomSheetBehavior.STATE_COLLAPSED
        example.waitUntil("the slip collapsed") { !example.activity.findViewById<View>(R.id.slDarkBackground).isShown }
        example.tap("+270")
        example.waitUntil("the two bets' slip") { example.shows("#slParlayBtn") }
        example.tap(example.activity.findViewById<View>(R.id.slParlayBtn))
        // +360 and +270 pay 4.6 and 3.7 times the stake, together 17.02 times: $20 wins $340.40
        example.tap("+$20")
        example.waitUntil("the parlay's winning") { example.shows("#slWinningValue \"$340.40\"") }
        example.draw("odds-parlay")
    }

    @Test
    fun theOddsGamesAreDraggedToTheLastGameWhoseOddsGoToTheSlip() {
        openTheOdds()
        // the games list, not the league strip above it, takes a finger's drags: up to the last game
        example.dragToEnd(example.activity.findViewById(R.id.slGamesRV))
        example.waitUntil("the last game") { example.shows("#slTitle \"Demo Football: Harbor Hawks @ Bears of Riverton\"") }
        example.tap("+115")
        example.waitUntil("its money line in the bet slip") { example.shows("#slBetTeamTitle \"HHK\"") }
    }

    @Test
    fun aGamesTitleOpensItsOddsWithReadableTabs() {
        openTheOdds()
        example.tap("Demo League: Rivers FC @ Lake City")
        example.waitUntil("the game's markets") { example.shows("\"Draw No Bet (Regular Time)\"") }
        example.draw("odds-game")
        // the chosen Game tab filled with the betting colour, Props on the page
        listOf("Game", "Props").map(::shown).forEach(::readsOnItsFill)
    }

    @Test
    fun theSignInButtonOpensThePhoneSignIn() {
        val activity = example.launch()
        example.host.showOverlay(SLRAppHost.Overlay.WatchParty)
        example.waitUntil("the sign-in screen") { activity.findViewById<View>(R.id.slAuthBtn)?.isShown == true }
        example.tap(activity.findViewById<View>(R.id.slAuthBtn))
        // the example's auth handler starts the SDK's sign-in
        val signIn = shadowOf(activity).nextStartedActivity
        assertEquals(MelsaTorAuthActivity::class.java.name, signIn.component?.className)
        val auth = Robolectric.buildActivity(MelsaTorAuthActivity::class.java, signIn).setup()
        try {
            val nav = auth.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            example.waitUntil("the phone number screen") { nav.navController.currentDestination?.id == R.id.fragmentAuthVerifyPhone }
        } finally {
            auth.pause().stop().destroy()
        }
    }

    /** The host's web page through a screen turn: the screen made again shows the page, not an empty web view. */
    @Test
    fun theHostsWebPageOutlivesTheScreenTurning() {
        example.launch()
        example.host.showOverlay(SLRAppHost.Overlay.Web("https://example.com/rules", "Rules", withAuth = false))
        val page = { example.activity.findViewById<WebView>(R.id.slWebView)?.url.orEmpty() }
        example.waitUntil("the page") { page().startsWith("https://example.com/rules") }
        RuntimeEnvironment.setQualifiers("+land")
        example.controller!!.configurationChange(RuntimeEnvironment.getApplication().resources.configuration)
        example.waitUntil("the turned example's page") {
            example.activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && example.activity.findViewById<WebView>(R.id.slWebView) != null
        }
        assertTrue(page(), page().startsWith("https://example.com/rules"))
    }

    @Test
    fun aNewPictureOpensTheCropper() {
        example.launch()
        example.signIn()
        val auth = Robolectric.buildActivity(MelsaTorAuthActivity::class.java,
            MelsaTorAuthActivity.createIntent(example.activity, closeWhenAuthorized = false)).setup()
        try {
            val nav = auth.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            example.waitUntil("the profile") { auth.get().findViewById<View>(R.id.editView)?.isShown == true }
            example.tap(auth.get().findViewById<View>(R.id.editView))
            example.waitUntil("the profile editor") { nav.childFragmentManager.primaryNavigationFragment is AuthProfileEditFragment }
            val edit = nav.childFragmentManager.primaryNavigationFragment as AuthProfileEditFragment
            // the picker hands the picture it took to the editor
            val picture = File.createTempFile("picture", ".png").apply {
                outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            edit.launchCropper(picture)
            example.waitUntil("the cropper with the picture") {
                (edit.childFragmentManager.findFragmentByTag(ImageCropperDialogFragment::class.java.simpleName) as? ImageCropperDialogFragment)
                    ?.view?.findViewById<KropView>(R.id.cropView)?.bitmap != null
            }
        } finally {
            auth.pause().stop().destroy()
        }
    }

    @Test
    fun statisticsShowTheGameOfEachSport() {
        example.launch()
        example.signIn()
        // a baseball game, then a hockey one (soccer's is ExampleHostTest's)
        for ((event, team) in listOf("1003" to "Miners", "1004" to "ICE")) {
            example.call("event session") { MelsaTor.createEventSession(event, null) }
            example.host.showOverlay(SLRAppHost.Overlay.Statistics)
            example.waitUntil("$team in statistics") { example.shows(team) }
            example.host.hideOverlay()
        }
    }

    @Test
    fun thePublicChatOverlayOpensItsChannelList() {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        open(SdkOverlayUIType.PublicChat)
        // public chat asks for the user's name and the public one first
        for (name in listOf("Alice", "alicefan")) {
            example.waitUntil("the name screen") {
                example.activity.findViewById<EditText>(R.id.slInputET)?.run { isShown && text.isEmpty() } == true
            }
            example.activity.findViewById<EditText>(R.id.slInputET).setText(name)
            example.tap(example.activity.findViewById<View>(R.id.slNextBtn))
        }
        example.waitUntil("the list of the overlay's channels") { example.activity.findViewById<View>(R.id.slChannelListView)?.isShown == true }
        example.waitUntil("both channels in the list") { example.shows("\"demo-fans\"") && example.shows("\"demo-matchday\"") }
        // a channel with more messages than it shows: dragged down by a finger to its first, then the sheet with it
        example.closeTheSwipeDownTooltip()
        example.tap("demo-fans")
        example.waitUntil("the channel") { example.activity.findViewById<View>(StreamUiR.id.sendMessageButton)?.isShown == true }
        for (i in 1..15) {
            example.activity.findViewById<EditText>(StreamUiR.id.messageEditText).setText("Message $i")
            example.tap(example.activity.findViewById<View>(StreamUiR.id.sendMessageButton))
        }
        example.waitUntil("the last message") { example.shows("\"alicefan: Message 15\"") }
        val messages = example.activity.findViewById<MessageListView>(R.id.slMessageListView).recyclerView
        example.dragToEnd(messages, top = true)
        example.waitUntil("the first message") { example.shows("\"alicefan: Message 1\"") }
        example.swipe(messages, 0f, messages.height / 3f)
        example.waitUntil("the overlay closed by the swipe down") { !example.fragment.isOverlayShown }
    }

    @Test
    fun anIncognitoStatusIsSaved() {
        example.launch()
        example.signIn()
        example.call("names") { MelsaTor.koin.get<AuthRepo>().run { updateUserName("Alice"); updatePublicUserName("alicefan") } }
        open(SdkOverlayUIType.Profile)
        example.waitUntil("the profile") { example.activity.findViewById<View>(R.id.slStatusAction)?.isShown == true }
        example.tap(example.activity.findViewById<View>(R.id.slStatusAction))
        example.waitUntil("the status page") { example.activity.findViewById<View>(R.id.slOptionIncognito)?.isShown == true }
        // visible first, then incognito, each as the server saved it
        example.tap(example.activity.findViewById<View>(R.id.slOptionVisible))
        val session = MelsaTor.koin.get<Session>()
        example.waitUntil("the visible status saved") { session.clientSettings?.visibleStatus == VisibleStatus.VISIBLE }
        example.tap(example.activity.findViewById<View>(R.id.slOptionIncognito))
        example.waitUntil("the incognito status saved") { session.clientSettings?.visibleStatus == VisibleStatus.INCOGNITO }
    }

    @Test
    fun tweetsShowTheirTimesNewestFirst() {
        example.launch()
        example.signIn()
        example.host.showOverlay(SLRAppHost.Overlay.Twitter)
        example.waitUntil("the tweets") { example.shows("Full time: Rivers FC 2-1 Harbor United") }
        val tree = ExampleHost.viewTree(example.activity.window.decorView)
        val times = Regex("#slrTimestampView \"([^\"]*)\"").findAll(tree).toList()
        val texts = listOf("Full time:", "Matchday!", "The title race").map { tree.indexOf(it) }.filter { it >= 0 }
        assertTrue(tree, texts.size > 1 && texts == texts.sorted() && times.size == texts.size)
    }

    @Test
    fun baseballStatisticsShowTheStandingsAndTheInning() {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1003", null) }
        example.host.showOverlay(SLRAppHost.Overlay.Statistics)
        for ((tab, shows) in listOf("Standings" to "#slStandingsTeamName \"Pilots\"", "Scores" to "#slScheduleExtraTop \"B 9\"",
                "Play by play" to "#slBaseballPlayByPlaySummary")) {
            example.waitUntil("the $tab tab") { example.shows("\"$tab\"") }
            val tabs = example.activity.findViewById<TabLayout>(R.id.slStatsTabLayout)
            val chosen = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == tab }
            // the overlay's "swipe down" hint put away, the tab strip swiped to the tab, which a finger then taps
            example.activity.findViewById<View>(R.id.slrOkBtn)?.takeIf { it.isShown }?.let { example.tap(it) }
            tabs.scrollTo(chosen.view.left, 0)
            example.tap(chosen.view)
            val pager = example.activity.findViewById<ViewPager2>(R.id.slStatsViewPager)
            example.waitUntil(shows) { chosen.isSelected && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE && example.shows(shows) }
        }
        // the play by play's filters, by their words
        example.tap("Scoring plays")
        example.waitUntil("the scoring plays chosen") { example.activity.findViewById<MaterialButton>(R.id.slBaseballPlayByPlayScoringPlaysBtn).isChecked }
        example.tap("All plays")
        example.waitUntil("all plays chosen") { example.activity.findViewById<MaterialButton>(R.id.slBaseballPlayByPlayAllPlaysBtn).isChecked }
        // the chosen filter tapped again stays chosen
        example.tap("All plays")
        assertTrue(example.activity.findViewById<MaterialButton>(R.id.slBaseballPlayByPlayAllPlaysBtn).isChecked)
    }

    @Test
    fun theEventsActivePollTakesTheVoteAndShowsItsResult() {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1002", null) }
        val games = MelsaTor.koin.get<GamesRepo>()
        example.waitUntil("the event's active poll") {
            example.call("active question") { withTimeoutOrNull(100) { games.observeQuestion("q-poll-2").first() } } != null
        }
        // opened as its notification opens it
        example.fragment.overlayNavigator!!.topNavigate(R.id.action_Question, QuestionFragmentArgs("q-poll-2").toBundle(), null, false, null)
        example.waitUntil("the poll") { example.shows("#slrVariantText \"Giants\"") }
        example.tap(example.activity.findViewById<RecyclerView>(R.id.slrAnswersRV).findViewHolderForAdapterPosition(1)!!.itemView)
        example.waitUntil("the poll's result") { example.shows("#slrResultTitleTV \"Thanks for voting\"") }
    }
}
