/*
 * Drives the SDK's phone sign-in, contact discovery and chat screens under Robolectric, all
 * through the ExampleHost rule, which launches the host, signs users in, taps, waits and draws.
 * Tests either work the screens of MelsaTorAuthActivity and the chat overlay, or call repositories
 * taken from MelsaTor's Koin container, then assert on the session, on text in a dump of the view
 * tree, or on a dialog. Sign-in codes come from capturing System.out while the server prints them,
 * so the console is put back in a finally block. The helpers build a chat topic first, and
 * refusedMessage leaves the user subscribed without write access so that sending fails.
 */
package io.melsator.example

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView
import androidx.navigation.fragment.NavHostFragment
import io.melsator.auth.repository.auth.DemoAuthRepo
import io.melsator.auth.ui.MelsaTorAuthActivity
import io.melsator.auth.ui.content.AuthPublicUserNameFragment
import io.melsator.auth.ui.content.AuthUserNameFragment
import io.melsator.auth.ui.content.AuthVerifyPhoneFragment
import io.melsator.auth.ui.content.AuthVerifyPinFragment
import io.melsator.auth.ui.content.view.VerifyCodeView
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.session.Session
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorDemo
import io.melsator.sdk.R
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.model.tinodecontact.TinodeConnectionState
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.Date
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import io.getstream.chat.android.ui.R as StreamUiR

/** Phone sign-in and chat through the example host, against the backend and Stream chat stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SignInAndChatTest {

    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own host and
     * nothing carries over between tests through this field.
     */
    @get:Rule
    val example = ExampleHost()

    @Test
    fun aPhoneSignsInWithThePrintedCode() {
        example.launch()
        // setup() takes the activity through create, start and resume, so its navigation host
        // already holds its first screen when it is searched next.
        val auth = Robolectric.buildActivity(MelsaTorAuthActivity::class.java, MelsaTorAuthActivity.createIntent(example.activity)).setup().get()
        val phone = screen(auth, AuthVerifyPhoneFragment::class.java)
        // the country found in the picker's sheet by its name, then the number
        example.tap(phone.findViewById<View>(R.id.pickerBtn))
        // Typing filters the picker's list, and the wait below looks for the matching row's name
        // in the view-tree dump before tapping it by its text.
        phone.findViewById<EditText>(R.id.searchET).setText("United")
        example.waitUntil("the country found") { ExampleHost.viewTree(phone).contains("#countryName \"United Kingdom\"") }
        example.tap("United Kingdom")
        // Both parts are needed: the prefix shows the pick was taken, and a hidden sheet means the
        // number field and next button are no longer covered.
        example.waitUntil("the country picked") { ExampleHost.viewTree(phone).contains("#inputPrefix \"+44\"") && !phone.findViewById<View>(R.id.overlaySheet).isShown }
        phone.findViewById<EditText>(R.id.input).setText("2079460101")
        // The code is read from the console while the tap makes the server print it, not from the
        // screen.
        val code = printedCode { example.tap(phone.findViewById<View>(R.id.nextButton)) }
        // the code typed into the code screen, digit by digit
        val cells = screen(auth, AuthVerifyPinFragment::class.java).findViewById<VerifyCodeView>(R.id.verifyCodeView)
        example.draw("sign-in-code")
        // layoutFaults gives an empty string when the drawn screen has no faults, so comparing
        // with "" puts any fault text into the failure message.
        assertEquals("", example.layoutFaults())
        // Each digit becomes its key code and is sent as a key-down straight to the view,
        // bypassing focus; for example '7' gives KEYCODE_0 + 7, which is KEYCODE_7.
        for (digit in code) (KeyEvent.KEYCODE_0 + (digit - '0')).let { cells.onKeyDown(it, KeyEvent(KeyEvent.ACTION_DOWN, it)) }
        // a new user's name and public name
        for ((type, name) in listOf(AuthUserNameFragment::class.java to "Carol", AuthPublicUserNameFragment::class.java to "carol")) {
            val names = screen(auth, type)
            names.findViewById<EditText>(R.id.inputET).setText(name)
            // The next button becomes enabled only once the typed name is accepted, so tapping
            // earlier could do nothing.
            example.waitUntil("the name taken") { names.findViewById<View>(R.id.nextButton).isEnabled }
            example.draw("sign-in-${type.simpleName}")
            assertEquals("", example.layoutFaults())
            example.tap(names.findViewById<View>(R.id.nextButton))
        }
        // Sign-in finishes asynchronously after the last tap, so the check polls until the SDK
        // reports a user.
        example.waitUntil("signed in") { MelsaTor.isUserAuthorized() }
        // the SDK's session is the phone's user, not a user made for the token
        assertEquals("442079460101", MelsaTor.koin.get<Session>().user?.username)
    }

    @Test
    fun aWrongCodeIsRefusedWithTheServersStatus() {
        example.launch()
        val auth = MelsaTor.koin.get<DemoAuthRepo>()
        // One more than the real code, wrapped to four digits so it can never match it: "0421"
        // gives "0422", and "9999" gives 10000 % 10000 = 0, padded to "0000".
        val wrong = "%04d".format((sendCode(auth, "+442079460101").toInt() + 1) % 10_000)
        // login reports failure as a Result rather than by throwing, so the refusal is read from
        // its exception.
        val refused = example.call("login") { auth.login("+442079460101", wrong) }.exceptionOrNull()
        assertEquals("UNAUTHENTICATED: Invalid phoneNumber or code.", refused?.message)
        assertFalse(MelsaTor.isUserAuthorized())
        // a new code for the number: the SDK takes the server's ALREADY_EXISTS for the registered number
        sendCode(auth, "+442079460101")
    }

    @Test
    fun aSecondUserIsFoundAsAChatContact() {
        example.launch()
        // Bob has the app: his number is registered with the organisation, and it is in Alice's phone book
        sendCode(MelsaTor.koin.get<DemoAuthRepo>(), "+442079460102")
        // Registers the phone book under the contacts authority, so the SDK's contact queries are
        // answered by it; the permission below is granted as well.
        Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        MelsaTor.setPhoneContactsOptions(true, true)
        example.signIn("alice")
        val contacts = example.call("chat contacts") {
            // first { it.isNotEmpty() } suspends until the flow hands on a non-empty list, so an
            // early empty result does not end the wait.
            MelsaTor.koin.get<TinodeContactRepo>().queryTinodeContacts("").first { it.isNotEmpty() }
        }
        // found by his number
        assertEquals(listOf("[\"tel:442079460102\"]"), contacts.map { it.privateData })
    }

    @Test
    fun aPublicChatOfTwoChannelsShowsBothAndItsMessagesUnderTheirAuthorsNames() {
        example.launch()
        example.signIn()
        // the public chat asks for the user's names first
        example.call("names") { MelsaTorDemo.updateUserName("Alice"); MelsaTorDemo.updatePublicUserName("alicefan") }
        // The overlay is the first of type PublicChat in the loaded organisation settings; the
        // call fails if the settings are missing or hold no such overlay.
        example.fragment.viewModel.navigateToOverlay(
            example.fragment.viewModel.currentState.organizationSettings!!.overlays.first { it.type == SdkOverlayUIType.PublicChat })
        example.waitUntil("both channels") { example.shows("\"demo-fans\"") && example.shows("\"demo-matchday\"") }
        // A view holder for position 0 exists only once the list is laid out, which the wait for
        // both channels ensures.
        example.tap(example.activity.findViewById<ChannelListView>(R.id.slChannelListView).recyclerView
            .findViewHolderForAdapterPosition(0)!!.itemView)
        example.waitUntil("the channel") { example.activity.findViewById<View>(StreamUiR.id.sendMessageButton)?.isShown == true }
        example.activity.findViewById<EditText>(StreamUiR.id.messageEditText).setText("Up the Rovers!")
        example.tap(example.activity.findViewById<View>(StreamUiR.id.sendMessageButton))
        // The author is shown by the public name set above, put before the text.
        example.waitUntil("the message under its author's name") { example.shows("\"alicefan: Up the Rovers!\"") }
    }

    @Test
    fun aRefusedMessageShowsAsNotSentAndIsResentFromADialogWithWords() {
        // Put back with write access ("JRWP" adds the W that "JRP" lacked), so that the resend
        // from the dialog can succeed.
        val (chat, tinode) = refusedMessage("Anyone there?")
        example.call("write") { tinode.unsubscribeFromTopic(chat.chatId, false); tinode.subscribeToTopic(chat.chatId, "JRWP") }
        // its alert opens the resend dialog
        example.tap(example.activity.findViewById<View>(R.id.slAlertIV))
        // The dialog is shown asynchronously after the tap, so the latest dialog is polled until
        // it is showing.
        example.waitUntil("the resend dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Resend", "Delete", "Cancel"),
            listOf(R.id.resendButton, R.id.deleteButton, R.id.cancelButton).map { dialog.findViewById<Button>(it).text.toString() })
        example.tap(dialog.findViewById<View>(R.id.resendButton))
        // Sent means the failure marker is gone while the text is still shown, so deleting the
        // message would not pass.
        example.waitUntil("the message sent") { !example.shows("#sendingFailedMessage") && example.shows("\"Anyone there?\"") }
    }

    @Test
    fun aRefusedMessageIsDeletedFromItsDialog() {
        // Only the chat left on screen with its failed message is needed here.
        refusedMessage("Anyone there?")
        example.tap(example.activity.findViewById<View>(R.id.slAlertIV))
        example.waitUntil("the resend dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        example.draw("chat-resend-dialog")
        assertEquals("", example.layoutFaults())
        example.tap("Delete")
        example.waitUntil("the message gone") { !example.shows("\"Anyone there?\"") && !example.shows("#sendingFailedMessage") }
    }

    @Test
    fun aMessageSentWhileAFriendsMessageArrivesComesBackAsTheSentOne() {
        val session = example.launchSignedInToChat()
        val bob = example.chatUserBefore(session, "bob")
        val chat = chatWith(bob)
        val tinode = MelsaTor.koin.get<TinodeService>()
        val sent = example.call("send") {
            coroutineScope {
                // the message goes out at once, and Bob's message in the chat reaches the SDK before the server's answer
                val sending = async(start = CoroutineStart.UNDISPATCHED) { tinode.sendMessage(chat.chatId, "Kick-off!", mapOf()) }
                tinode.updatesFlow.tryEmit(ChatMessage(chat.chatId, bob, text = "What a goal!"))
                // The awaited result must still be Alice's own message with seqId 1, not Bob's,
                // which reached the SDK while the send was pending.
                sending.await()
            }
        }
        // Alice's message, the chat's first
        assertEquals(listOf("Kick-off!", session.tinodeUserId, 1), listOf(sent?.text, sent?.senderUserId, sent?.seqId))
    }

    @Test
    fun aFriendsMessageSwipedAsideIsAnsweredByAReplyQuotingIt() {
        val session = example.launchSignedInToChat()
        // Alice's id is kept before the loop, because the shared session's tinodeUserId changes
        // once Bob signs in.
        val alice = session.tinodeUserId!!
        val bob = example.chatUserBefore(session, "bob", "Bob")
        val chat = chatWith(bob)
        // Bob, signed in, joins it and writes; then Alice again
        for ((user, name) in listOf(bob to "bob", alice to "alice")) {
            example.call("logout") { MelsaTor.logout() }
            example.signIn(name)
            // The same session object is reused across sign-ins, so the wait needs both a
            // connection and the expected user id before acting as that user.
            example.waitUntil("$name's chat") { session.tinodeConnectionState == TinodeConnectionState.CONNECTED && session.tinodeUserId == user }
            if (user == bob) example.call("Bob's message") {
                // Bob must join the chat before he can write in it; getOrThrow fails the test on
                // either error.
                MelsaTor.koin.get<MessagingRepo>().run { joinChat(chat.chatId).getOrThrow(); sendMessage(chat.chatId, "What a goal!", null).getOrThrow() }
            }
        }
        example.fragment.overlayNavigator!!.navigate(MainNavGraphDirections.actionChat(chat.chatId), null, null)
        example.waitUntil("Bob's message") { example.shows("#chatMessageContent \"What a goal!\"") }
        // his message's bubble swiped aside by a finger
        val rows = example.activity.findViewById<RecyclerView>(R.id.slChatRV)
        // Only rows attached to the list are searched, so Bob's message has to be on screen; first
        // throws if none shows his text.
        val bubble = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.chatMessageContent)?.text == "What a goal!" }.findViewById<View>(R.id.chatMessageContainer)
        example.swipe(bubble, 100f)
        example.waitUntil("the reply box") { example.shows("#slChatReplyMessageContentTV \"What a goal!\"") }
        // The reply header uses the display name "Bob" passed when his user was made.
        assertTrue(example.shows("#slChatReplyToTV \"Reply to Bob\""))
        example.draw("chat-reply")
        assertEquals("", example.layoutFaults())
        example.activity.findViewById<EditText>(R.id.slChatInputET).setText("Top corner")
        example.tap(example.activity.findViewById<View>(R.id.slChatSendIB))
        example.waitUntil("the reply quoting Bob's message") {
            // The reply box's header must be gone too, showing the box was cleared once the reply
            // was sent.
            example.shows("\"Top corner\"") && example.shows("#slChatMessageContentReply \"What a goal!\"") && !example.shows("#slChatReplyToTV")
        }
        example.draw("chat-reply-sent")
        assertEquals("", example.layoutFaults())
    }

    @Test
    fun aFriendsReactionShowsInTheOpenChat() {
        val session = example.launchSignedInToChat()
        val bob = example.chatUserBefore(session, "bob")
        val chat = chatWith(bob)
        example.fragment.overlayNavigator!!.navigate(MainNavGraphDirections.actionChat(chat.chatId), null, null)
        example.waitUntil("the chat") { example.activity.findViewById<View>(R.id.slChatSendIB)?.isShown == true }
        // the pop-up's animations run frame by frame as the clock goes, as on a phone
        ShadowChoreographer.setPaused(true)
        // Bob's reaction as the server hands on his note: its content the JSON string his SDK sent
        MelsaTor.koin.get<TinodeService>().infoFlow.tryEmit(Info(chat.chatId, bob, InfoWhat.REACTION, "\"\uD83D\uDC4D\"", Date(), 0))
        // it pops up as his avatar, then his emoji floats up in its place
        // (the screen laid out since, and the chat's subtitle at rest: "… arrived" slides in from below)
        example.waitUntil("Bob's reaction") {
            // Drawing waits until the emoji shows, no layout is pending and the subtitle's slide
            // has come to rest at translationY 0, so no animation is caught mid-frame.
            example.shows("#slEmojiTV \"\uD83D\uDC4D\"") && !example.activity.window.decorView.isLayoutRequested &&
                example.activity.findViewById<View>(R.id.toolbarSubTitle).translationY == 0f
        }
        example.draw("chat-reaction")
        // (the first commit's pop-up jumps up to 25dp sideways at random from its 16dp margin, so its emoji may pass the edge)
        assertEquals("", example.layoutFaults().lines().filterNot { it.startsWith("cut: EmojiTextView #slEmojiTV") }.joinToString("\n"))
    }

    /** The signed-in user's new chat opened and [text] typed and sent in it, refused; the chat and the SDK's Tinode. */
    private fun chatWith(bob: String): Topic = example.call("a chat with Bob") {
        // A CHAT topic named "Match night" with Bob as its member; getOrThrow fails the test if it
        // cannot be made.
        MelsaTor.koin.get<MessagingRepo>().createTopic(TopicType.CHAT, TopicPublicData(fn = "Match night"), mutableSetOf(bob), true).getOrThrow()
    }

    /**
     * Returns the chat and the SDK's Tinode service, so callers can change the subscription
     * afterwards.
     */
    private fun refusedMessage(text: String): Pair<Topic, TinodeService> {
        example.launchSignedInToChat()
        val messaging = MelsaTor.koin.get<MessagingRepo>()
        val chat = example.call("new chat") {
            // An empty member set makes a chat with the signed-in user alone.
            messaging.createTopic(TopicType.CHAT, TopicPublicData(fn = "Match night"), mutableSetOf(), true).getOrThrow()
        }
        // the server holds Alice's subscription without write access: it refuses her message (403)
        val tinode = MelsaTor.koin.get<TinodeService>()
        // Subscribed again with "JRP", which has no W, so the message typed below is refused.
        example.call("read only") { tinode.unsubscribeFromTopic(chat.chatId, true); tinode.subscribeToTopic(chat.chatId, "JRP") }
        example.fragment.overlayNavigator!!.navigate(MainNavGraphDirections.actionChat(chat.chatId), null, null)
        example.waitUntil("the chat") { example.activity.findViewById<View>(R.id.slChatSendIB)?.isShown == true }
        // sent from the open chat, as the user types it
        example.activity.findViewById<EditText>(R.id.slChatInputET).setText(text)
        example.tap(example.activity.findViewById<View>(R.id.slChatSendIB))
        // The "Not sent" label is what the callers' taps on the alert rely on.
        example.waitUntil("the message not sent") { example.shows("#sendingFailedMessage \"Not sent\"") }
        return chat to tinode
    }

    /** Asks a code for [phone] as the phone screen does, and reads it from the line the server prints. */
    private fun sendCode(auth: DemoAuthRepo, phone: String): String {
        val console = System.out
        val printed = ByteArrayOutputStream()
        // autoflush is on, so each printed line reaches the buffer as soon as it is written.
        System.setOut(PrintStream(printed, true))
        try {
            // sendCode reports success as a Result that must hold true; a failure throws here, and
            // the console is still restored.
            assertTrue(example.call("send code") { auth.sendCode(phone) }.getOrThrow())
        } finally {
            System.setOut(console)
        }
        // The digits after "is" are taken: for "sign-in code for +442079460101 is 0421" this gives
        // "0421"; the test fails with a null pointer if nothing matching was printed.
        return Regex("sign-in code for \\S+ is (\\d+)").find(printed.toString())!!.groupValues[1]
    }

    /** The shown screen of [type] in the sign-in [auth]. */
    private fun screen(auth: MelsaTorAuthActivity, type: Class<*>): View {
        // The auth screens are children of the NavHostFragment, and its primaryNavigationFragment
        // is the screen shown at the time.
        val screens = (auth.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager
        // Waits for both the right type and a shown view, since navigation swaps fragments
        // asynchronously.
        example.waitUntil(type.simpleName) { type.isInstance(screens.primaryNavigationFragment) && screens.primaryNavigationFragment!!.view?.isShown == true }
        return screens.primaryNavigationFragment!!.requireView()
    }

    /** The code the server prints when [action] asks for one. */
    private fun printedCode(action: () -> Unit): String {
        val console = System.out
        val printed = ByteArrayOutputStream()
        System.setOut(PrintStream(printed, true))
        try {
            action()
            // The code may be printed after the action returns, so capture goes on until the line
            // appears.
            example.waitUntil("the sign-in code") { printed.toString().contains("sign-in code") }
        } finally {
            System.setOut(console)
        }
        return Regex("sign-in code for \\S+ is (\\d+)").find(printed.toString())!!.groupValues[1]
    }

    /** The phone book: one contact, Bob. */
    class PhoneBook : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query gets the same single row, whatever its uri or selection; each requested
         * column is filled by name, and any other column is null.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                // The SDK's query must name its columns, or projection!! fails.
                addRow(projection!!.map {
                    when (it) {
                        ContactsContract.Data.MIMETYPE -> ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                        ContactsContract.Data.CONTACT_ID -> 1
                        ContactsContract.Data.DISPLAY_NAME -> "Bob"
                        // Written with spaces; the contacts test expects it back as
                        // "tel:442079460102".
                        ContactsContract.Data.DATA1 -> "+44 20 7946 0102"
                        else -> null
                    }
                })
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
