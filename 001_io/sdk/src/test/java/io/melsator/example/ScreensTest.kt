package io.melsator.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.descendants
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.data.tinode.TinodeService
import io.melsator.sdk.model.messaging.ChatMessage
import java.util.Date
import io.melsator.auth.ui.MelsaTorAuthActivity
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.games.question.QuestionFragmentArgs
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The SDK's screens, each opened in the example host as its menu or a link opens it, showing its data as text. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @get:Rule
    val example = ExampleHost()

    private fun shown(view: View = example.activity.window.decorView) = ExampleHost.viewTree(view)

    /** Opens an overlay of the SDK's menu. */
    private fun open(type: SdkOverlayUIType) =
        example.fragment.viewModel.navigateToOverlay(SdkOverlay(type, -1, false, null, name = ""))

    /** The user's names, which the chats and the profile ask for first. */
    private fun named() = example.call("names") {
        MelsaTor.koin.get<AuthRepo>().run { updateUserName("Alice"); updatePublicUserName("alicefan") }
    }

    private fun newChat() = example.call("new chat") {
        MelsaTor.koin.get<MessagingRepo>().createTopic(TopicType.CHAT, TopicPublicData(fn = "Match night"), mutableSetOf(), true).getOrThrow()
    }!!

    /** Basketball's statistics (stream 1002) opened on the tab named [tab]. */
    private fun basketballStatistics(tab: Int) = statistics("1002", tab)

    /** The statistics of stream [eventId] opened on the tab named [tab]. */
    private fun statistics(eventId: String, tab: Int) {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession(eventId, null) }
        example.host.showOverlay(SLRAppHost.Overlay.Statistics)
        example.tapStatisticsTab(example.activity.getString(tab))
    }

    /** The play by play of stream [eventId]: each play and score, and a scoring side's number, read on its row. */
    private fun playByPlayReads(eventId: String) {
        statistics(eventId, R.string.slr_play_by_play)
        val list = example.activity.findViewById<RecyclerView>(R.id.slBasketballPlayByPlayRV)
        val scores = { list.descendants.filter { it.id == R.id.slBasketballPlayByPlayScoreTV && it.isShown }.map { it as TextView }.toList() }
        val scoring = { scores().mapNotNull { tv -> (tv.text as? Spanned)?.let { tv to it.getSpans(0, it.length, ForegroundColorSpan::class.java) } }.filter { it.second.isNotEmpty() } }
        example.waitUntil("the plays with a scoring one") { scoring().isNotEmpty() }
        example.draw("play-by-play-$eventId")
        for (score in scores()) {
            val play = (score.parent as View).findViewById<TextView>(R.id.slBasketballPlayByPlayInfoTV)
            for (text in listOf(score, play, (score.parent as View).findViewById(R.id.slBasketballPlayByPlayTimeTV))) {
                assertTrue("${ExampleHost.name(text)} reads", ExampleHost.contrast(text, text.currentTextColor) >= 3)
            }
        }
        for ((score, spans) in scoring()) assertTrue("the scoring side in \"${score.text}\" reads", ExampleHost.contrast(score, spans[0].foregroundColor) >= 3)
    }

    @Test
    fun soccersPlayByPlayReads() = playByPlayReads("1001")

    @Test
    fun theBaseballBoxScoresTitlesAndPlayersRead() {
        statistics("1003", R.string.slr_box_score)
        val title = example.activity.getString(R.string.slr_statistics_baseball_box_score_hitting_title)
        example.waitUntil("the hitting table") { shown().contains("#slBaseballBoxScoreSectionColumn1 \"$title\"") }
        // the team shown (the away team's left button) tapped again stays chosen
        val shownTeam = example.activity.findViewById<MaterialButton>(R.id.slBaseballBoxScoreLeftButton)
        example.waitUntil("the away team chosen") { shownTeam.isShown && shownTeam.isChecked }
        example.tap(shownTeam)
        assertTrue(shownTeam.isChecked)
        // the page dragged up by a finger to its end
        val titleView = (example.activity.window.decorView as android.view.ViewGroup).descendants.first { it.isShown && (it as? TextView)?.text == title }
        example.dragToEnd(generateSequence(titleView) { it.parent as? View }.first { it is NestedScrollView })
        example.draw("baseball-box-score")
        val columns = listOf(R.id.slBaseballBoxScoreSectionColumn1, R.id.slBaseballBoxScoreSectionColumn2, R.id.slBaseballBoxScoreSectionColumn6)
        val texts = (example.activity.window.decorView as android.view.ViewGroup).descendants.filter { it.isShown && it.id in columns }.map { it as TextView }.toList()
        assertTrue(texts.size > 3)
        for (text in texts) assertTrue("${ExampleHost.name(text)} reads", ExampleHost.contrast(text, text.currentTextColor) >= 3)
    }

    @Test
    fun aGroupChatsUnreadMarkSitsOnItsAvatar() {
        example.launchSignedInToChat()
        named()
        val topic = newChat()
        val messaging = MelsaTor.koin.get<MessagingRepo>()
        example.call("send") { messaging.sendMessage(topic.chatId, "What a goal!", null).getOrThrow() }
        example.call("fetch") { messaging.triggerMessageLoad(true, topic.chatId, 0, 1, 40) }
        // Tinode delivers Bob's message in the group
        MelsaTor.koin.get<TinodeService>().updatesFlow.tryEmit(ChatMessage(topic.chatId, "usrbob", 2, Date(), "Top corner"))
        open(SdkOverlayUIType.Messaging)
        example.waitUntil("the group's unread mark") { shown().contains("#chatUnreadCount") }
        example.draw("chats-unread-group")
        val badge = example.activity.findViewById<View>(R.id.chatUnreadCount)
        val avatar = (badge.parent as View).findViewById<View>(R.id.slChatGroupAvatar)
        val (b, a) = listOf(badge, avatar).map { v -> Rect().also { v.getGlobalVisibleRect(it) } }
        assertTrue("the mark $b on the group's avatar $a", avatar.isShown && b.width() == badge.width && Rect.intersects(a, b))
        // the mark's edge stands out from every avatar colour, the mark's own red among them
        val edge = Bitmap.createBitmap(badge.width, badge.height, Bitmap.Config.ARGB_8888).also { badge.draw(Canvas(it)) }.getPixel(badge.width / 2, 1)
        for (color in example.activity.resources.getIntArray(R.array.slr_avatar_colors)) assertTrue(ColorUtils.calculateContrast(edge, color) >= 3)
    }

    @Test
    fun aGroupChatsAvatarsLieInItsBarBesideTheTitle() {
        val session = example.launchSignedInToChat()
        named()
        val friends = setOf(example.chatUserBefore(session, "bob", "Bob"), example.chatUserBefore(session, "ann", "Ann"))
        example.call("the group") {
            MelsaTor.koin.get<MessagingRepo>().createTopic(TopicType.CHAT, TopicPublicData(fn = "Boathouse crew"), friends, true).getOrThrow()
        }
        open(SdkOverlayUIType.Messaging)
        example.waitUntil("the group's row") { example.shows("\"Boathouse crew\"") }
        example.tap("Boathouse crew")
        example.waitUntil("the group's avatars") { example.activity.findViewById<View>(R.id.toolbarChatAvatarGroup)?.isShown == true }
        example.draw("group-chat")
        val (group, title, bar) = listOf(R.id.toolbarChatAvatarGroup, R.id.toolbarTitle, R.id.toolbar).map { id ->
            Rect().also { example.activity.findViewById<View>(id).getGlobalVisibleRect(it) }
        }
        assertTrue("the avatar $group, the title $title, the bar $bar", !Rect.intersects(group, title) && bar.contains(group))
    }

    @Test
    fun aQuestionIsAnsweredOnItsScreen() {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        example.fragment.overlayNavigator!!.topNavigate(R.id.action_Question, QuestionFragmentArgs("q-trivia-1").toBundle(), null, false, null)
        example.waitUntil("the question") { shown().contains("Which club has won the league most often?") }
        example.tap("Rivers FC")
        example.waitUntil("the points of the right answer") { shown().contains("#slBalanceText \"10\"") }
    }

    @Test
    fun theProfileShowsItsOptionsAndTheStatusPage() {
        example.launch()
        example.signIn()
        named()
        open(SdkOverlayUIType.Profile)
        example.waitUntil("the profile") { shown().contains("#slProfileName \"Alice\"") && shown().contains("\"Sounds\"") }
        example.draw("profile")
        assertEquals("", example.layoutFaults())
        example.tap("Status")
        example.waitUntil("the status page") { shown().contains("\"Visible\"") }
        example.draw("profile-status")
        assertEquals("", example.layoutFaults())
        example.tap("Hidden")
        val page = example.activity.findViewById<View>(R.id.slOptionGroup).parent as View
        example.tap(page.findViewById(R.id.toolbarNavButton))
        // back on the profile, its status row shows the status chosen
        example.waitUntil("the profile's status") { shown().contains("#slOptionStatus \"Hidden\"") }
    }

    @Test
    fun theChatsListShowsTheUsersChat() {
        example.launchSignedInToChat()
        named()
        // more chats than the list shows
        for (i in 1..11) example.call("chat $i") {
            MelsaTor.koin.get<MessagingRepo>().createTopic(TopicType.CHAT, TopicPublicData(fn = "Chat $i"), mutableSetOf(), true).getOrThrow()
        }
        val topic = newChat()
        example.call("send") { MelsaTor.koin.get<MessagingRepo>().sendMessage(topic.chatId, "What a goal!", null).getOrThrow() }
        open(SdkOverlayUIType.Messaging)
        example.waitUntil("the chat's row") { shown().contains("\"Match night\"") && !shown().contains("#emptyStatusViewTitle") }
        // dragged by a finger to the last row; the sheet's handle still closes the overlay
        example.closeTheSwipeDownTooltip()
        val list = example.activity.findViewById<RecyclerView>(R.id.slChatsList)
        example.waitUntil("the twelve rows") { (list.adapter?.itemCount ?: 0) >= 12 }
        example.dragToEnd(list)
        assertTrue(list.computeVerticalScrollOffset() > 0)
        example.tap(example.fragment.binding.slSwipeView)
        example.waitUntil("the overlay closed by its handle") { !example.fragment.isOverlayShown }
    }

    @Test
    fun aTappedChatRowOpensItsChat() {
        example.launchSignedInToChat()
        named()
        val topic = newChat()
        example.call("send") { MelsaTor.koin.get<MessagingRepo>().sendMessage(topic.chatId, "What a goal!", null).getOrThrow() }
        open(SdkOverlayUIType.Messaging)
        example.waitUntil("the chat's row") { shown().contains("\"Match night\"") }
        val list = example.activity.findViewById<View>(R.id.slChatsList)
        example.tap(list.findViewById<View>(R.id.slChatName))
        example.waitUntil("the chat screen") { example.activity.findViewById<View>(R.id.slChatInputET)?.isShown == true }
    }

    @Test
    fun theBasketballBoxScoreShowsEachTeamsPlayers() {
        // the stand-in's game has no venue, so it is played outside the USA and Canada: the home team (COM) on the left
        basketballStatistics(R.string.slr_box_score)
        val page = example.activity.findViewById<View>(R.id.slBasketballBoxScoreScroll)
        val left = page.findViewById<MaterialButton>(R.id.slBasketballBoxScoreStatsLeftBtn)
        val right = page.findViewById<MaterialButton>(R.id.slBasketballBoxScoreStatsRightBtn)
        example.waitUntil("the teams' buttons") { left.text == "COM" && right.text == "GIA" && shown(page).contains("Gus Giant") }
        example.tap(left)
        example.waitUntil("the Comets' players") { shown(page).contains("Cal Comet") && !shown(page).contains("Gus Giant") }
        example.tap(right)
        example.waitUntil("the Giants' players") { shown(page).contains("Gus Giant") && !shown(page).contains("Cal Comet") }
        // the team shown tapped again stays chosen
        example.tap(right)
        assertTrue(right.isChecked && !left.isChecked && shown(page).contains("Gus Giant"))
        example.draw("basketball-box-score")
        assertEquals("", example.layoutFaults(page))
    }

    @Test
    fun theHockeyBoxScoresShownTeamStaysChosenWhenTappedAgain() {
        statistics("1004", R.string.slr_box_score)
        val left = example.activity.findViewById<MaterialButton>(R.id.slHockeyBoxScoreStatsLeftBtn)
        example.waitUntil("the away team chosen") { left.isShown && left.text == "FLA" && left.isChecked }
        example.tap(left)
        assertTrue(left.isChecked && !example.activity.findViewById<MaterialButton>(R.id.slHockeyBoxScoreStatsRightBtn).isChecked)
    }

    @Test
    fun theBasketballStandingsShowEachConference() {
        // ten more eastern teams (a data file of our own), more than the list shows, dragged by a finger to the last
        val more = (1..10).joinToString("") { """, {"id": ${80 + it}, "name": "Team $it", "wins": ${30 - it}, "losses": ${40 + it}, "pct": 0.4,
            "gamesBehind": ${10 + it}, "streak": {"kind": "loss", "length": 1}, "rank": {"division": ${2 + it}, "conference": ${2 + it}},
            "division": "North", "conference": "Eastern"}""" }
        val falcons = "\"division\": \"Pacific\", \"conference\": \"Western\"}"
        example.serveData { it.replace(falcons, falcons + more) }
        basketballStatistics(R.string.slr_statistics_standings)
        example.waitUntil("the eastern standings") { shown().contains("#slStandingsTeamName \"Giants\"") }
        example.dragToEnd(example.activity.findViewById(R.id.slStandingsList))
        example.waitUntil("the last eastern team") { shown().contains("#slStandingsTeamName \"Team 10\"") }
        val labels = (example.activity.findViewById<View>(R.id.slStandingsList).parent as View).findViewById<View>(R.id.slFormation)
        example.tap(labels.findViewById<View>(R.id.rightTeamTV))
        example.waitUntil("the western standings") { shown().contains("\"Falcons\"") && !shown().contains("\"Giants\"") }
        example.tap(labels.findViewById<View>(R.id.leftTeamTV))
        example.waitUntil("the eastern standings again") { shown().contains("\"Giants\"") && !shown().contains("\"Falcons\"") }
    }

    @Test
    fun aChatScreenSendsTheTypedMessage() {
        example.launchSignedInToChat()
        named()
        val topic = newChat()
        example.fragment.overlayNavigator!!.navigate(MainNavGraphDirections.actionChat(topic.chatId), null, null)
        example.waitUntil("the chat screen") { example.activity.findViewById<EditText>(R.id.slChatInputET)?.isShown == true }
        example.activity.findViewById<EditText>(R.id.slChatInputET).setText("Hello there")
        example.tap(example.activity.findViewById<View>(R.id.slChatSendIB))
        val messaging = MelsaTor.koin.get<MessagingRepo>()
        example.waitUntil("the sent message on the server") {
            (1..3).any { seq -> example.call("stored") { messaging.getChatMessageByRemoteSeqId(topic.chatId, seq) }?.text == "Hello there" }
        }
    }

    @Test
    fun phoneSignInListsTheCountries() {
        example.launch()
        val auth = Robolectric.buildActivity(MelsaTorAuthActivity::class.java, MelsaTorAuthActivity.createIntent(example.activity, false)).setup().get()
        example.waitUntil("the phone screen") { shown(auth.window.decorView).contains("#inputPrefix \"+1\"") }
        example.draw("phone")
        assertEquals("", example.layoutFaults())
        // the picker opens the countries' sheet; a tapped country is the number's and closes it
        val sheet = SLRBottomSheetBehavior.from(auth.findViewById<View>(R.id.overlaySheet))
        example.tap(auth.findViewById<View>(R.id.pickerBtn))
        example.waitUntil("the countries") { sheet.state == BottomSheetBehavior.STATE_EXPANDED && shown(auth.window.decorView).contains("#countryName \"Argentina\"") }
        example.draw("phone-countries")
        example.tap("Argentina")
        example.waitUntil("the country picked") { sheet.state == BottomSheetBehavior.STATE_HIDDEN && shown(auth.window.decorView).contains("#inputPrefix \"+54\"") }
        assertEquals("", example.layoutFaults())
    }

    @Test
    fun theSignedInUsersAuthProfileOpensTheEditScreen() {
        example.launch()
        example.signIn()
        val auth = Robolectric.buildActivity(MelsaTorAuthActivity::class.java, MelsaTorAuthActivity.createIntent(example.activity, false)).setup().get()
        val edit = auth.getString(R.string.slr_edit_information)
        example.waitUntil("the profile's rows") { shown(auth.window.decorView).contains("\"$edit\"") }
        example.draw("auth-profile")
        assertEquals("", example.layoutFaults())
        example.tap(edit)
        example.waitUntil("the edit screen") { auth.findViewById<View>(R.id.slNameET)?.isShown == true }
        example.draw("auth-profile-edit")
        assertEquals("", example.layoutFaults())
    }

    @Test
    fun theAuthProfilesLogoutSignsOut() {
        example.launch()
        example.signIn()
        val auth = Robolectric.buildActivity(MelsaTorAuthActivity::class.java, MelsaTorAuthActivity.createIntent(example.activity, false)).setup().get()
        val logout = auth.getString(R.string.slr_logout)
        example.waitUntil("the logout row") { shown(auth.window.decorView).contains("\"$logout\"") }
        example.tap(logout)
        example.waitUntil("the phone screen") { auth.findViewById<View>(R.id.pickerBtn)?.isShown == true }
        assertFalse(MelsaTor.isUserAuthorized())
    }

    @Test
    fun aSignedOutUserIsAskedToSignIn() {
        example.launch()
        open(SdkOverlayUIType.Profile)
        example.waitUntil("the sign-in screen") { shown().contains("#slAuthBtn \"Sign in\"") }
        example.draw("sign-in-prompt")
        assertEquals("", example.layoutFaults())
    }
}
