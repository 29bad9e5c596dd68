package io.melsator.example

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import com.robinhood.ticker.TickerView
import io.melsator.common.session.Session
import io.melsator.common.views.keyboard.EmojiLayout
import io.melsator.common.views.keyboard.KeyboardEmojiView
import io.melsator.common.views.tools.SwipeSheetBehavior
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.messaging.ChatHelper
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodeConnectionState
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Who's watching's arriving friends, seen on the user's screen as a friend opens the app on his phone; the overlays'
 * side sheets; the chat's emoji keyboard.
 */
@RunWith(RobolectricTestRunner::class)
class SheetsAndKeyboardTest {

    @get:Rule
    val example = ExampleHost()

    @Test
    fun aFriendArrivingAgainAfterHisFirstArrivalFadedIsShown() {
        example.launch()
        example.signIn("bob")
        val session = MelsaTor.koin.get<Session>()
        example.waitUntil("Bob's chat") { session.tinodeConnectionState == TinodeConnectionState.CONNECTED }
        val (bob, token) = session.tinodeUserId!! to session.token!!
        example.call("Bob's name") { MelsaTor.koin.get<AuthRepo>().updateUserName("Bob") }
        example.call("logout") { MelsaTor.logout() }
        example.signIn("alice")
        example.waitUntil("Alice's chat") { session.tinodeConnectionState == TinodeConnectionState.CONNECTED && session.tinodeUserId != bob }
        example.call("Bob as a friend") { MelsaTor.koin.get<TinodeContactRepo>().subscribeToContact(bob, null).getOrThrow() }
        val arriving = { example.activity.findViewById<RecyclerView>(R.id.slWhosWatchingArrivingRV) }
        // Bob opens the app: "Bob is here" over who's watching, faded out after its few seconds
        var bobsApp = bobsChat(token)
        example.waitUntil("Bob arriving") { arriving().isShown && example.shows("\"Bob is here\"") }
        example.waitUntil("Bob's arrival faded") { !arriving().isShown }
        bobsApp.disconnect(true)
        example.waitUntil("Bob offline") { example.activity.findViewById<TickerView>(R.id.slWhosWatchingCountTicker).text == "0" }
        // and again: his arrival shows once more
        bobsApp = bobsChat(token)
        example.waitUntil("Bob arriving again") { arriving().isShown && example.shows("\"Bob is here\"") }
        bobsApp.disconnect(true)
    }

    /** The tweets' sheet at the host's end side, closed: it slides from open (1) to closed (0), by numbers all the way. */
    @Test
    fun anEndSideSheetSlidesClosedByNumbers() {
        example.launch()
        example.signIn()
        example.host.overlayLandscapeMode = SLRAppHost.OverlayLandscapeMode.END
        example.host.showOverlay(SLRAppHost.Overlay.Twitter)
        example.waitUntil("the tweets") { example.shows("Full time: Rivers FC 2-1 Harbor United") }
        val sheet = example.activity.findViewById<View>(R.id.twitterOverlay)
        val behavior = SwipeSheetBehavior.from(sheet)
        example.waitUntil("the sheet open") { behavior.state == BottomSheetBehavior.STATE_EXPANDED }
        val slides = mutableListOf<Float>()
        behavior.addBottomSheetCallback(object : SLRBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) { slides += slideOffset }
        })
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        example.waitUntil("the sheet closed") { behavior.state == BottomSheetBehavior.STATE_COLLAPSED }
        assertTrue(slides.toString(), slides.isNotEmpty() && slides.none { it.isNaN() } && slides.last() == 0f)
    }

    /**
     * The chat's emoji keyboard of a host with emoji and GIFs and no stickers, opened by its button, its pages bound
     * again (its adapter told its data changed): each page holds its own content once.
     */
    @Test
    fun theChatsEmojiKeyboardBoundAgainHoldsEachPageOnce() = withEmojiAndGifs {
        example.launchSignedInToChat()
        val chat = example.call("new chat") {
            MelsaTor.koin.get<MessagingRepo>().createTopic(TopicType.CHAT, TopicPublicData(fn = "Match night"), mutableSetOf(), true).getOrThrow()
        }
        example.fragment.overlayNavigator!!.navigate(MainNavGraphDirections.actionChat(chat.chatId), null, null)
        val button = { example.activity.findViewById<View>(R.id.slChatStickerIB) }
        example.waitUntil("the chat") { button()?.isShown == true }
        // the phone's keyboard was measured when it showed before
        KeyboardEmojiView.LayoutKeyboardConfiguration.setupKeyboardHeight(example.activity, 800)
        example.tap(button())
        val keyboard = { example.windows().flatMap { (it as? ViewGroup)?.descendants.orEmpty() }.filterIsInstance<KeyboardEmojiView>().firstOrNull() }
        example.waitUntil("the emoji keyboard") { keyboard()?.isShown == true }
        keyboard()!!.adapter.notifyDataSetChanged()
        example.waitUntil("the keyboard laid out") { !keyboard()!!.rootView.isLayoutRequested }
        example.draw("chat-emoji-keyboard")
        val pages = (keyboard()!!.pager.getChildAt(0) as RecyclerView).children.map { (it as FrameLayout).children.map { c -> c.javaClass.simpleName }.toList() }
        assertEquals(pages.map { listOf(it.first()) }.toList(), pages.toList())
    }

    /** The host's own emoji keyboard (in its ConstraintLayout) of emoji and GIFs and no stickers opens on its emoji page. */
    @Test
    fun aKeyboardWithoutStickersOpensOnItsEmojiPage() = withEmojiAndGifs {
        example.launch()
        val keyboard = KeyboardEmojiView(example.activity)
        example.activity.addContentView(
            ConstraintLayout(example.activity).apply { addView(keyboard, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800)) },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        keyboard.showEmoji()
        example.waitUntil("the keyboard laid out") { !keyboard.rootView.isLayoutRequested && keyboard.pager.scrollState == 0 }
        example.draw("host-emoji-keyboard")
        val page = (keyboard.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(keyboard.pager.currentItem)!!.itemView as FrameLayout
        assertTrue(page.getChildAt(0).javaClass.simpleName, page.getChildAt(0) is EmojiLayout)
    }

    /** Runs the block with a host's keyboard of emoji and GIFs (and no stickers), then turns both off again. */
    private fun withEmojiAndGifs(block: () -> Unit) {
        ChatHelper.isEmojiEnable = true
        ChatHelper.isGifsEnable = true
        try {
            block()
        } finally {
            ChatHelper.isEmojiEnable = false
            ChatHelper.isGifsEnable = false
        }
    }
}
