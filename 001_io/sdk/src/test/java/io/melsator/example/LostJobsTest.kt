package io.melsator.example

import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import com.robinhood.ticker.TickerView
import io.melsator.auth.ui.MelsaTorAuthActivity
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRInviteData
import io.melsator.common.data.tinode.TinodeService
import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.model.tinodecontact.TinodeConnectionState
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TinodePres
import io.melsator.sdk.model.tinodecontact.TinodeWhat
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import io.melsator.sdk.usecases.SyncTopicsUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import java.util.Date
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Jobs whose first-commit parts nothing called, each through the example host as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
class LostJobsTest {

    @get:Rule
    val example = ExampleHost()

    private fun shown() = ExampleHost.viewTree(example.activity.window.decorView)

    @Test
    fun theMenuShowsTheOrganisationsOverlaysWithoutAnEventSession() {
        example.launch()
        example.activity.findViewById<View>(R.id.slStreamBtn).performClick()
        example.waitUntil("the organisation's overlays in the menu") { shown().contains("\"Statistics\"") && shown().contains("\"Twitter\"") }
    }

    @Test
    fun theHostsMenuOptionsTakeEffect() {
        example.launch()
        example.waitUntil("the menu's items") { example.fragment.viewModel.currentState.overlays?.isNotEmpty() == true }
        example.host.isMenuProfileEnabled = false
        example.host.isMenuAlwaysOpened = true
        example.waitUntil("the open menu") { shown().contains("\"Statistics\"") }
        assertFalse(shown(), shown().contains("\"Profile\""))

        MelsaTor.setLogcatLoggingEnabled(false)
        ShadowLog.clear()
        example.host.showOverlay(SLRAppHost.Overlay.Statistics)
        assertTrue(ShadowLog.getLogsForTag("MelsaTor:").isEmpty())
        MelsaTor.setLogcatLoggingEnabled(true)
        example.host.hideOverlay()
        assertTrue(ShadowLog.getLogsForTag("MelsaTor:").any { it.type == Log.INFO })
    }

    /** The event's statistics as the user opens them during the event's stream. */
    private fun showStatistics(eventId: String, what: String, shows: String) {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession(eventId, null) }
        example.host.showOverlay(SLRAppHost.Overlay.Statistics)
        example.waitUntil(what) { shown().contains(shows) }
    }

    @Test
    fun basketballStatisticsShowTheLeaguesStandings() =
        showStatistics("1002", "the league's standings", "#slStandingsTeamName \"Giants\"")

    @Test
    fun baseballScoresShowTheFirstDatesGames() =
        showStatistics("1003", "the games of the league's first date", "#slScheduleTeamHomeName \"Pilots\"")

    @Test
    fun hockeyStandingsShow() = showStatistics("1004", "the standings", "#slStandingsTeamName")

    /** A friend the chat's contact sync stored, as the Tinode "me" topic reports one. */
    private fun aFriend() = example.call("contact sync") {
        MelsaTor.koin.get<TinodeContactRepo>().syncTinodeContacts(
            listOf(TinodeContact("usrbob", null, null, "Bob", online = true)), emptySet(), emptySet())
    }

    @Test
    fun theNewMessageScreenListsTheUsersFriends() {
        example.launchSignedInToChat()
        aFriend()
        example.fragment.overlayNavigator!!.navigate(MainNavGraphDirections.actionFragmentSendMessage(), null, null)
        example.waitUntil("the friend in the list") { shown().contains("#inviteName \"Bob\"") }
    }

    @Test
    fun whosWatchingListsTheFriendsAndStartsAWatchParty() {
        example.launchSignedInToChat()
        aFriend()
        example.activity.findViewById<View>(R.id.slWhosWatchingBtnArea).performClick()
        example.waitUntil("who's watching") { example.fragment.overlayNavigator?.currentDestination?.id == R.id.fragmentWhosWatching }
        // its list: the header, then the friends under their online category
        val list = { example.activity.findViewById<RecyclerView>(R.id.slRV) }
        example.waitUntil("the friend's row") { (list()?.adapter?.itemCount ?: 0) >= 3 }
        list().scrollToPosition(list().adapter!!.itemCount - 1)
        example.waitUntil("the friend in who's watching") { shown().contains("\"Bob\"") }
        example.activity.findViewById<View>(R.id.slrStartWatchPartyBtn).performClick()
        example.waitUntil("the new watch party") { example.fragment.overlayNavigator?.currentDestination?.id == R.id.fragmentWatchParty }
    }

    @Test
    fun aCountryPickedOnThePhoneScreenClosesThePicker() {
        example.launch()
        val login = Robolectric.buildActivity(MelsaTorAuthActivity::class.java,
            MelsaTorAuthActivity.createIntent(example.activity)).setup().get()
        example.waitUntil("the phone screen") { login.findViewById<View>(R.id.pickerBtn)?.isShown == true }
        login.findViewById<View>(R.id.pickerBtn).performClick()
        val sheet = SLRBottomSheetBehavior.from(login.findViewById<View>(R.id.overlaySheet))
        val countries = login.findViewById<RecyclerView>(R.id.rv)
        example.waitUntil("the countries") { sheet.state == BottomSheetBehavior.STATE_EXPANDED && countries.findViewHolderForAdapterPosition(0) != null }
        countries.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        example.waitUntil("the picker closed") { sheet.state == BottomSheetBehavior.STATE_HIDDEN }
    }

    @Test
    fun anInviteWaitingForTheLoginShowsWhoInvited() {
        example.launch()
        val invite = SLRInviteData(linkId = "link-1", user = SLRInviteData.User(id = "usr-ann", name = "Ann"))
        // the host starts the SDK's login with the invite of a user who isn't signed in
        val login = Robolectric.buildActivity(MelsaTorAuthActivity::class.java,
            MelsaTorAuthActivity.createIntent(example.activity, inviteData = invite)).setup().get()
        val sheet = { login.supportFragmentManager.findFragmentByTag("MelsaTorInviteFragment") as DialogFragment? }
        example.waitUntil("the invite sheet") { sheet()?.dialog?.isShowing == true }
        assertTrue(ExampleHost.viewTree(sheet()!!.requireView()).contains("Ann"))
    }

    @Test
    fun aFriendComingOnlineShowsOnWhosWatchingsNewCounter() {
        example.launchSignedInToChat()
        aFriend()
        // the chat's sync watches for friends coming online once it has synced the contacts; Tinode reports Bob online
        example.waitUntil("the new friend online on the who's watching button") {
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
        val names = { shown().lines().filter { it.contains("#inviteName") }.map { it.substringAfter('"').removeSuffix("\"") } }
        example.waitUntil("the friends in the list") { names().containsAll(listOf("Ann", "Bob")) }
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
        example.waitUntil("the friends online on the who's watching button") { count() != null }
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
            example.fragment.viewModel.currentState.counters.newChatMessages == 1
        }
    }

    @Test
    fun aWatchPartysParticipantTheUserDoesNotKnowIsLoaded() {
        val session = example.launchSignedInToChat()
        // Bob has used the chat before
        val alice = session.tinodeUserId!!
        example.call("logout") { MelsaTor.logout() }
        example.signIn("bob")
        example.waitUntil("Bob's chat") { session.tinodeConnectionState == TinodeConnectionState.CONNECTED && session.tinodeUserId != alice }
        val bob = session.tinodeUserId!!
        example.call("Bob's name") { MelsaTor.koin.get<AuthRepo>().updateUserName("Bob") }
        example.call("logout") { MelsaTor.logout() }
        example.signIn("alice")
        example.waitUntil("Alice's chat") { session.tinodeConnectionState == TinodeConnectionState.CONNECTED && session.tinodeUserId == alice }
        val wp = example.call("a new watch party") { MelsaTor.koin.get<TopicInviteUseCase>().createWp(emptySet(), "Match night").getOrThrow() }
        val parties = MelsaTor.koin.get<WatchPartyRepo>()
        example.call("Bob invited") { parties.processInviteParticipants(wp.chatId, setOf(bob)) }
        // the watch party screen subscribes to its participants
        example.call("participants") { parties.subscribeToWatchPartyParticipants(wp.chatId).getOrThrow() }
        assertEquals("Bob", example.call("Bob's contact") { MelsaTor.koin.get<TinodeContactRepo>().getTinodeContact(bob) }?.chatName)
    }
}
