package io.melsator.example

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import io.melsator.common.data.notifications.NotificationUtil
import io.melsator.common.session.Session
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodeConnectionState
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SDK's jobs, each through the example host app as a user would reach it. */
@RunWith(RobolectricTestRunner::class)
class ExampleHostTest {

    @get:Rule
    val example = ExampleHost()

    @Test
    fun startsShowsTheFirstScreenAndSignsIn() {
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
        for (overlay in listOf(SLRAppHost.Overlay.Statistics, SLRAppHost.Overlay.Twitter, SLRAppHost.Overlay.Games)) {
            example.host.showOverlay(overlay)
            example.waitUntil("$overlay") { example.host.currentOverlay() == overlay }
        }
        example.host.hideOverlay()
        example.waitUntil("no overlay") { example.host.currentOverlay() == null }
    }

    @Test
    fun opensTheEventsStatistics() {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        example.host.showOverlay(SLRAppHost.Overlay.Statistics)
        example.waitUntil("the match in statistics") {
            ExampleHost.viewTree(example.activity.window.decorView).contains("Rivers FC")
        }
    }

    @Test
    fun sendsAChatMessage() {
        example.launch()
        example.signIn()
        val session = MelsaTor.koin.get<Session>()
        example.waitUntil("chat connection") { session.tinodeConnectionState == TinodeConnectionState.CONNECTED }
        val messaging = MelsaTor.koin.get<MessagingRepo>()
        val topic = example.call("new chat") {
            messaging.createTopic(TopicType.CHAT, TopicPublicData(fn = "Match night"), mutableSetOf(), true).getOrThrow()
        }!!
        val sent = example.call("send") { messaging.sendMessage(topic.chatId, "What a goal!", null).getOrThrow() }!!
        assertEquals("What a goal!", sent.text)
        assertTrue(sent.seqId > 0)
    }

    @Test
    fun answersAQuestionOnce() {
        example.launch()
        example.signIn()
        example.call("event session") { MelsaTor.createEventSession("1001", null) }
        val games = MelsaTor.koin.get<GamesRepo>()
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
        NotificationUtil.isAppInForeground = false
        val push = mapOf("category" to "sl_chat", "title" to "Ann", "body" to "See you at the game")
        assertTrue(MelsaTor.handlePush(push))

        val notifications = shadowOf(example.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        example.waitUntil("the notification") { notifications.allNotifications.isNotEmpty() }
        val tap = shadowOf(notifications.allNotifications.last().contentIntent).savedIntent
        assertEquals(ExampleActivity::class.java.name, example.activity.packageManager.resolveActivity(tap, 0)?.activityInfo?.name)
        // the host forwards the tap to the SDK, which takes the link
        example.deliver(tap)
        assertFalse(MelsaTor.handleDeepLink(tap, example.activity))
    }

    @Test
    fun anInviteDeepLinkComesBackToTheHostAndOpensTheInvite() {
        val activity = example.launch()
        MelsaTor.handleInvite(SLRInviteData(linkId = "link-1", user = SLRInviteData.User(id = "usr-ann", name = "Ann")), activity)
        val link: Intent = shadowOf(activity).nextStartedActivity
        assertEquals("melsator://io.melsator.sdk/invite", link.dataString)
        assertEquals(ExampleActivity::class.java.name, activity.packageManager.resolveActivity(link, 0)?.activityInfo?.name)

        // the manifest's singleTop launch hands it to onNewIntent, which forwards it to the SDK
        example.deliver(link)
        example.waitUntil("the invite") { example.fragment.isOverlayShown || example.fragment.isTopOverlayShown }
        // a link is handled once
        assertFalse(MelsaTor.handleDeepLink(link, activity))
        assertNotNull(example.host)
    }
}
