package io.melsator.example

import android.view.View
import com.google.protobuf.ByteString
import com.robinhood.ticker.TickerView
import io.grpc.stub.StreamObserver
import io.melsator.common.data.grpc.ChatGrpcService
import io.melsator.common.data.tinode.TinodeClient
import io.melsator.common.data.tinode.createTopicMsg
import io.melsator.common.data.tinode.inviteUserToTopicMsg
import io.melsator.common.data.tinode.subToTopicMsg
import io.melsator.common.session.Session
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.model.tinodecontact.TinodeConnectionState
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import io.melsator.sdk.usecases.SyncTopicsUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pbx.Model

/** Chat presence and unread marks as the user sees them while a friend uses the app on another phone. */
@RunWith(RobolectricTestRunner::class)
class PresenceAndUnreadTest {

    @get:Rule
    val example = ExampleHost()

    private fun shown() = ExampleHost.viewTree(example.activity.window.decorView)

    /** Bob has used the app (his chat id and sign-in token); Alice, with her names, is signed in to the chat after him. */
    private fun bobThenAlice(): Pair<String, String> {
        example.launch()
        example.signIn("bob")
        val session = MelsaTor.koin.get<Session>()
        example.waitUntil("Bob's chat") { session.tinodeConnectionState == TinodeConnectionState.CONNECTED }
        val bob = session.tinodeUserId!! to session.token!!
        example.call("Bob's name") { MelsaTor.koin.get<AuthRepo>().updateUserName("Bob") }
        example.call("logout") { MelsaTor.logout() }
        example.signIn("alice")
        example.waitUntil("Alice's chat") { session.tinodeConnectionState == TinodeConnectionState.CONNECTED && session.tinodeUserId != bob.first }
        // the chats and the watch parties ask for her names first
        example.call("Alice's names") { MelsaTor.koin.get<AuthRepo>().run { updateUserName("Alice"); updatePublicUserName("alicefan") } }
        return bob
    }

    /** Bob's message [text] in the chat [topic]. */
    private fun pub(topic: String, text: String) = Model.ClientMsg.newBuilder().setPub(Model.ClientPub.newBuilder().setId(text).setTopic(topic)
        .setContent(ByteString.copyFromUtf8("\"$text\""))).build()

    /** The chats list's unread marks, if shown, and last messages. */
    private fun rows() = shown().lines().map { it.trim().substringAfter(' ') }.filter { it == "#chatUnreadCount" || it.startsWith("#slChatMessage") }

    @Test
    fun aFriendOpeningTheAppCountsOnWhosWatchingAsNewOnline() {
        val (bob, token) = bobThenAlice()
        example.call("Bob as a friend") { MelsaTor.koin.get<TinodeContactRepo>().subscribeToContact(bob, null).getOrThrow() }
        val count = { example.activity.findViewById<TickerView>(R.id.slWhosWatchingCountTicker).text }
        val bobsApp = bobsChat(token)
        example.waitUntil("Bob online on who's watching") { count() == "1" && shown().contains("#slNewCounterTv \"1\"") }
        bobsApp.disconnect(true)
        example.waitUntil("Bob offline") { count() == "0" }
    }

    @Test
    fun aFriendWhoJoinedTheWatchPartyKeepsItListedAfterTheUserLeft() {
        val (bob, token) = bobThenAlice()
        val wp = example.call("a new watch party") { MelsaTor.koin.get<TopicInviteUseCase>().createWp(emptySet(), "Match night").getOrThrow() }
        val parties = MelsaTor.koin.get<WatchPartyRepo>()
        // Bob joins through the party's link
        bobsChat(token, subToTopicMsg("join", wp.chatId, "JRPASW"))
        example.waitUntil("Bob joined") {
            example.call("the party") { parties.observeWatchParties(true).first() }.any { party ->
                party.participantStatuses?.any { it.userId == bob && it.status == ParticipantStatus.Active } == true }
        }
        example.call("leaving it") { parties.leaveWatchParty(wp, false).getOrThrow() }
        // still listed (the parties list keeps only parties of more than one participant)
        val listed = example.call("the parties") { parties.observeWatchParties(true).first() }.single { it.data.chatId == wp.chatId }
        assertEquals(2, listed.participantStatuses?.size)
    }

    @Test
    fun onlyChatsWithAFriendsNewMessagesAreMarkedUnread() {
        val (bob, token) = bobThenAlice()
        val messaging = MelsaTor.koin.get<MessagingRepo>()
        val chat = { name: String ->
            example.call(name) { messaging.createTopic(TopicType.CHAT, TopicPublicData(fn = name), mutableSetOf(bob), true).getOrThrow() }
        }
        val answered = chat("Answered")
        val unread = chat("Unread")
        // Bob writes in both chats; Alice answers in one
        bobsChat(token, subToTopicMsg("1", answered.chatId, ""), subToTopicMsg("2", unread.chatId, ""),
            pub(answered.chatId, "Kick-off!"), pub(unread.chatId, "Top corner"))
        example.waitUntil("Bob's messages") { example.call("stored") { messaging.getChatMessageByRemoteSeqId(unread.chatId, 1) } != null }
        example.call("answer") { messaging.sendMessage(answered.chatId, "Here we go", null).getOrThrow() }
        // the chat syncs its topics, as after a reconnection
        example.call("the chat's sync") { MelsaTor.koin.get<SyncTopicsUseCase>().syncTopics() }
        example.fragment.viewModel.navigateToOverlay(SdkOverlay(SdkOverlayUIType.Messaging, -1, false, null, name = ""))
        // each row's unread mark, if shown, then its last message
        example.waitUntil("both chats") { (rows().count { it.startsWith("#slChatMessage") } == 2) }
        assertEquals(listOf("#slChatMessage \"Here we go\"", "#chatUnreadCount", "#slChatMessage \"Top corner\""), rows())
    }

    @Test
    fun aFriendsMessageInHisNewChatIsMarkedUnreadUntilTheUserReadsAndAnswersIt() {
        val (_, token) = bobThenAlice()
        val alice = MelsaTor.koin.get<Session>().tinodeUserId!!
        val messaging = MelsaTor.koin.get<MessagingRepo>()
        example.fragment.viewModel.navigateToOverlay(SdkOverlay(SdkOverlayUIType.Messaging, -1, false, null, name = ""))
        // Bob's app makes a chat and invites Alice, and writes in it once the chat has reached her phone
        val made = CompletableFuture<String>()
        val bobsApp = bobsChat(token, createTopicMsg("new", "{\"fn\":\"Training\"}")) { if (it.ctrl.id == "new") made.complete(it.ctrl.topic) }
        val chat = made.get(10, TimeUnit.SECONDS)
        thread {
            runBlocking { while (!messaging.isTopicExists(chat)) delay(1) }
            bobsApp.observer.onNext(pub(chat, "Coffee after training?"))
        }
        bobsApp.observer.onNext(inviteUserToTopicMsg("invite", chat, alice))
        example.waitUntil("Bob's message marked unread") { rows() == listOf("#chatUnreadCount", "#slChatMessage \"Coffee after training?\"") }
        // Alice reads the chat, and answers Bob's next message
        example.tap("Coffee after training?")
        example.waitUntil("the chat's message") {
            example.activity.findViewById<View>(R.id.slChatInputET)?.isShown == true && shown().contains("\"Coffee after training?\"")
        }
        example.activity.onBackPressedDispatcher.onBackPressed()
        example.waitUntil("the chat read") { rows() == listOf("#slChatMessage \"Coffee after training?\"") }
        bobsApp.observer.onNext(pub(chat, "At six?"))
        example.waitUntil("Bob's next message marked unread") { rows() == listOf("#chatUnreadCount", "#slChatMessage \"At six?\"") }
        example.call("answer") { messaging.sendMessage(chat, "Sure", null).getOrThrow() }
        example.waitUntil("the answer") { rows() == listOf("#slChatMessage \"Sure\"") }
        // the answer's own copy from the server handled
        example.call("a moment") { delay(500) }
        assertEquals(listOf("#slChatMessage \"Sure\""), rows())
    }
}

/** Bob's app opening its chat session on his phone: hello, his login, his "me" topic, then [requests]; the server's [replies]. */
internal fun bobsChat(token: String, vararg requests: Model.ClientMsg, replies: (Model.ServerMsg) -> Unit = {}): TinodeClient =
    TinodeClient(MelsaTor.koin.get<ChatGrpcService>().createNewChannel(), object : StreamObserver<Model.ServerMsg> {
        override fun onNext(value: Model.ServerMsg?) { value?.let(replies) }
        override fun onError(t: Throwable?) {}
        override fun onCompleted() {}
    }).apply {
        observer.onNext(Model.ClientMsg.newBuilder().setHi(Model.ClientHi.newBuilder().setId("hi").setVer("0.22")).build())
        observer.onNext(Model.ClientMsg.newBuilder().setLogin(Model.ClientLogin.newBuilder().setId("login").setScheme("rest")
            .setSecret(ByteString.copyFromUtf8(token))).build())
        observer.onNext(subToTopicMsg("me", "me", ""))
        requests.forEach { observer.onNext(it) }
    }
