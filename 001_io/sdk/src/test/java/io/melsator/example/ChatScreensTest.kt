/*
 * Drives the SDK's chat screens through ExampleHost the way a user reaches them. Each test signs
 * in and sets up its data through the SDK's Koin repositories inside example.call, which runs the
 * suspend work on a thread while the main looper keeps running. It then reaches a screen by a deep
 * link, a notification intent, an overlay navigation or taps. Each screen is checked by the text
 * in its view tree, drawn to a PNG file, and passed through layoutFaults, whose report must be
 * empty. Every wait goes through waitUntil, because the repositories talk to the server off the
 * main thread.
 */
package io.melsator.example

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.descendants
import io.melsator.common.data.notifications.NotificationUtil
import io.melsator.common.session.Session
import io.melsator.common.utils.NavigationUtils
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.deeplink.DeepLinkHandler
import io.melsator.sdk.deeplink.DeepLinkRoute
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.getstream.chat.android.ui.R as StreamUiR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat screens (new message, details, managed chat, public chat) as a user reaches them, by taps. */
@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {

    /**
     * A new host for each test; its after signs the session out and closes the container, so every
     * test starts signed out.
     */
    @get:Rule
    val example = ExampleHost()

    /** The user's names, which the chats and the public chat ask for first. */
    private fun named() = example.call("names") {
        // Both suspend updates run inside call, so they finish on a worker thread while the main
        // looper keeps running.
        MelsaTor.koin.get<AuthRepo>().run { updateUserName("Alice"); updatePublicUserName("alicefan") }
    }

    /** Draws the shown screen to target/screens/[name].png and checks that it (or its part [screen]) has no layout faults. */
    private fun drawnWithoutFaults(name: String, screen: View? = null) {
        example.draw(name)
        // With no screen given, the whole topmost window is checked; the report has one fault per
        // line, so a failing assertion lists every fault at once.
        assertEquals("", screen?.let { example.layoutFaults(it) } ?: example.layoutFaults())
    }

    @Test
    fun aManagedChatOpenedByItsDeepLinkSendsTheTypedMessage() {
        example.launchSignedInToChat()
        named()
        val messaging = MelsaTor.koin.get<MessagingRepo>()
        val group = example.call("the group's topic") {
            // getOrThrow turns a failed Result into an exception inside call, which rethrows it on
            // the test thread; the !! only guards a null success value.
            messaging.createTopic(TopicType.CHAT, TopicPublicData(fn = "Fantasy league", fantasyGroupId = "fg-1"), mutableSetOf(), true).getOrThrow()
        }!!
        // Registers the topic's chatId under the group's name as a managed group session before
        // the link is delivered.
        example.call("the group's session") { MelsaTor.createManagedGroupSession(group.chatId, "Fantasy league") }
        // the system hands the host the SDK's managed chat link (the manifest's melsator://io.melsator.sdk/managed)
        val link = DeepLinkHandler.buildDeepLinkIntent(example.activity, DeepLinkRoute.MANAGED,
            NavigationUtils.buildManagedChatDeepLink(group.chatId), SLRDeepLink.Payload.ResetHistory)
        // The data string equals the bare managed route, so the chat id is not part of it.
        assertEquals("melsator://io.melsator.sdk/managed", link.dataString)
        example.deliver(link)
        // A lambda, so the lookup runs again each time; the field may not exist yet while the
        // screen is being built.
        val field = { example.activity.findViewById<EditText>(R.id.slChatInputET) }
        example.waitUntil("the managed chat's field") { field()?.isShown == true && example.shows("#slrTitle \"Fantasy league\"") }
        // Closed before drawing, so the tooltip neither covers the chat nor counts as a layout
        // fault.
        example.closeTheSwipeDownTooltip()
        drawnWithoutFaults("managed_chat")
        field().setText("Who's in for Sunday?")
        example.tap(example.activity.findViewById<View>(R.id.slChatSendIB))
        example.waitUntil("the message on the server") {
            (1..3).any { seq -> example.call("stored") { messaging.getChatMessageByRemoteSeqId(group.chatId, seq) }?.text == "Who's in for Sunday?" }
        }
        example.waitUntil("the message in the chat") { example.shows("\"Who's in for Sunday?\"") }
        example.draw("managed_chat_sent")
    }

    @Test
    fun theNewMessageScreenAndAChatsDetailsShowEveryTextAndButton() {
        example.launchSignedInToChat()
        named()
        example.call("contact sync") {
            // One offline contact and one online contact are synced, so the new message screen has
            // two friends to list.
            MelsaTor.koin.get<TinodeContactRepo>().syncTinodeContacts(listOf(
                TinodeContact("usrann", null, null, "Ann", online = false),
                TinodeContact("usrbob", null, null, "Bob", online = true)), emptySet(), emptySet())
        }
        val messaging = MelsaTor.koin.get<MessagingRepo>()
        val chat = example.call("new chat") {
            messaging.createTopic(TopicType.CHAT, TopicPublicData(fn = "Match night"), mutableSetOf(), true).getOrThrow()
        }!!
        // The sent message gives the chat a row in the chats list.
        example.call("send") { messaging.sendMessage(chat.chatId, "What a goal!", null).getOrThrow() }
        // the chats, as the menu opens them
        example.fragment.viewModel.navigateToOverlay(SdkOverlay(SdkOverlayUIType.Messaging, -1, false, null, name = ""))
        example.waitUntil("the chat's row") { example.shows("\"Match night\"") }
        example.closeTheSwipeDownTooltip()
        drawnWithoutFaults("chats")
        example.tap("Match night")
        example.waitUntil("the chat") { example.activity.findViewById<View>(R.id.slChatInputET)?.isShown == true }
        // the chat's title opens its details
        example.tap(example.activity.findViewById<View>(R.id.toolbarTitleContainer))
        example.waitUntil("the chat's details") { example.shows("#slNameView \"Match night\"") && example.shows("\"Mute\"") }
        drawnWithoutFaults("chat_details")
        // back to the chat, then to the chats, where no view keeps the focus
        val chatInput = { example.activity.findViewById<View>(R.id.slChatInputET)?.isShown == true }
        // Back presses go through the activity's dispatcher, so the callbacks the SDK registers
        // there pop its own screens one at a time.
        example.activity.onBackPressedDispatcher.onBackPressed()
        example.waitUntil("the chat again") { chatInput() && !example.shows("\"Mute\"") }
        example.activity.onBackPressedDispatcher.onBackPressed()
        val create = {
            (example.activity.findViewById<ViewGroup>(R.id.toolbarContainer)).descendants
                .first { it is AppCompatImageButton && it.id == View.NO_ID && it.hasOnClickListeners() }
        }
        example.waitUntil("the chats again") { !chatInput() && runCatching { create() }.isSuccess }
        // the chats list's create button (the toolbar's button with no id of its own) opens the new message screen
        example.tap(create())
        example.waitUntil("the friends to write to") { example.shows("#inviteName \"Bob\"") && example.shows("#inviteName \"Ann\"") }
        // its search field takes no focus as it opens (the example's target SDK), so its rows stay shown
        val opened = System.currentTimeMillis()
        // Half a second of wall-clock time, during which waitUntil advances the looper 50 ms at a
        // time, lets the fade finish before the texts are checked.
        example.waitUntil("a fade's time") { System.currentTimeMillis() - opened > 500 }
        assertTrue(example.shows("#slCreateChatTV \"New group\"") && example.shows("\"Share link\""))
        // the new message screen lies in the chats' inner overlay, over the chats list
        drawnWithoutFaults("new_message", example.activity.findViewById<View>(R.id.slRV).parent as View)
        example.tap("New group")
        example.waitUntil("the new group") { example.activity.findViewById<View>(R.id.slChatNameET)?.isShown == true }
        // The same limit for the new group form: only its name field's parent is checked.
        drawnWithoutFaults("new_group", example.activity.findViewById<View>(R.id.slChatNameET).parent as View)
        example.activity.onBackPressedDispatcher.onBackPressed()
        example.waitUntil("the new message screen again") { example.shows("\"Share link\"") }
        example.tap("Share link")
        // invite from contacts: its "Invite via" shares the invite
        assertInviteViaShares("invite_contacts", "Chat with me on MelsaTor example: ")
    }

    /** The shown share link screen (drawn as [name]) whose "Invite via" opens the share chooser with [text] and the invite's link. */
    private fun assertInviteViaShares(name: String, text: String) {
        example.waitUntil("the share link screen") { example.activity.findViewById<View>(R.id.slShareLinkVia)?.isShown == true }
        example.draw(name)
        example.tap("Invite via")
        var chooser: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in chooser inside the
        // wait rather than read a second time.
        example.waitUntil("the share chooser") { shadowOf(example.activity).nextStartedActivity?.also { chooser = it } != null }
        // The chooser intent wraps the real share intent in EXTRA_INTENT, and the shared text is
        // that inner intent's EXTRA_TEXT.
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text must start with the given prefix and contain an invite link ending in twelve
        // lowercase hex digits; the message shows the actual text when this fails.
        assertTrue(shared, shared.startsWith(text) && Regex("melsator://invite/[0-9a-f]{12}").containsMatchIn(shared))
    }

    @Test
    fun aChatNotificationsTapShowsTheChatWithItsMessage() {
        example.launchSignedInToChat()
        named()
        val messaging = MelsaTor.koin.get<MessagingRepo>()
        val chat = example.call("new chat") {
            messaging.createTopic(TopicType.CHAT, TopicPublicData(fn = "Rowing club"), mutableSetOf(), true).getOrThrow()
        }!!
        val sent = example.call("send") { messaging.sendMessage(chat.chatId, "Coach says bring spare riggers", null).getOrThrow() }!!
        // the message's push, as the app gets it in the background: the system notification of the chat
        example.waitUntil("the user's notification settings") { MelsaTor.koin.get<Session>().clientSettings != null }
        // A process-wide flag set before the push, so that it is handled as arriving in the
        // background.
        NotificationUtil.isAppInForeground = false
        // The extra field is JSON built by a string template from the topic id, the sent message's
        // seq and its text; the assertion checks that handlePush accepted the push.
        assertTrue(MelsaTor.handlePush(mapOf("category" to "sl_chat", "title" to "Rowing club", "body" to sent.text,
            "extra" to """{"topicId": "${chat.chatId}", "senderId": "usrbob", "seq": ${sent.seqId}, "text": "${sent.text}"}""")))
        val notifications = shadowOf(example.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        example.waitUntil("the notification") { notifications.allNotifications.isNotEmpty() }
        // its tap, which the host forwards to the SDK
        example.deliver(shadowOf(notifications.allNotifications.last().contentIntent).savedIntent)
        example.waitUntil("the chat with its message") {
            // The overlay must be open and show both the chat's title and the message.
            example.fragment.isOverlayShown && example.shows("\"Rowing club\"") && example.shows("\"Coach says bring spare riggers\"")
        }
        example.closeTheSwipeDownTooltip()
        example.draw("chat_from_notification")
    }

    @Test
    fun aPublicChatsChannelShowsEveryTextAndButton() {
        example.launch()
        example.signIn()
        named()
        example.fragment.viewModel.navigateToOverlay(
            example.fragment.viewModel.currentState.organizationSettings!!.overlays.first { it.type == SdkOverlayUIType.PublicChat })
        example.waitUntil("both channels") { example.shows("\"demo-fans\"") && example.shows("\"demo-matchday\"") }
        example.closeTheSwipeDownTooltip()
        drawnWithoutFaults("public_chats")
        example.tap("demo-fans")
        // The send button from the Stream UI library shows that the channel screen is open.
        example.waitUntil("the channel") { example.activity.findViewById<View>(StreamUiR.id.sendMessageButton)?.isShown == true }
        drawnWithoutFaults("public_chat")
    }
}
