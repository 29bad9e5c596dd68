/*
 * Runs five checks on the example host, each driving the SDK through its public host API or, where
 * nothing public reaches it, through private fields read by reflection. The drag test calls the
 * button parent's drag listener directly with a built event. The tooltip test calls the fragment's
 * tooltip handler directly. The orientation tests set Robolectric's "+land" qualifier, either
 * before launch or before asking the controller for a configuration change.
 */
package io.melsator.example

import android.content.res.Configuration
import android.view.DragEvent
import android.view.View
import android.widget.TextView
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.views.SLRMenuButton
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.main.MelsaTorFragment
import io.melsator.sdk.main.menu.MenuView
import io.melsator.sdk.main.tooltips.MelsaTorViewTooltipHintHandler
import io.melsator.sdk.messaging.chat.ResendMessageDialog
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.repository.messaging.MessagingRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The launch button, its menu in landscape and its tooltip, a new chat with a friend and a failed message's resend dialog,
 * in the example host.
 */
@RunWith(RobolectricTestRunner::class)
class MenuNotificationsAndChatTest {

    @get:Rule
    val example = ExampleHost()

    @Test
    fun theDraggedLaunchButtonStaysUnderTheFinger() {
        // Set before launch, so the activity starts in landscape.
        RuntimeEnvironment.setQualifiers("+land")
        example.launch()
        example.host.isLaunchButtonDraggable = true
        val button = example.activity.findViewById<View>(R.id.slStreamBtn)
        val parent = button.parent as View
        // View keeps its drag listener in a private listener-info object, so both fields are read
        // by reflection to call the listener directly.
        val info = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(parent)!!
        val onDrag = info.javaClass.getDeclaredField("mOnDragListener").apply { isAccessible = true }.get(info) as View.OnDragListener
        // A target 300 px from the screen's right edge.
        val x = parent.resources.displayMetrics.widthPixels - 300f
        onDrag.onDrag(parent, drag(DragEvent.ACTION_DRAG_LOCATION, x, 200f))
        // The button moves through a relayout, so the check waits until no layout is pending.
        example.waitUntil("the button moved") { !button.isLayoutRequested }
        val at = IntArray(2).also { button.getLocationOnScreen(it) }
        // The button's centre must be within 1 px of the drag point.
        assertEquals(x, at[0] + button.width / 2f, 1f)
    }

    @Test
    fun theMenuOpensInLandscapeAfterTheHostHidItsLabels() {
        RuntimeEnvironment.setQualifiers("+land")
        example.launch()
        val menu = example.activity.findViewById<MenuView>(R.id.slMenuView)
        example.waitUntil("the menu's items") { menu.binding.slMenuIconContainer.childCount > 0 }
        // Hides the labels, then sets another menu option, so the host hands its menu items to the
        // menu again.
        example.host.isMenuLabelsVisible = false
        // the host sets its menu options again: the same items
        example.host.isMenuProfileEnabled = true
        example.tap(example.activity.findViewById(R.id.slStreamBtn))
        // Open, and no longer animating, so the labels have been created.
        example.waitUntil("the open menu") { menu.isMenuShown.get() && !menu.isAnimationPlay }
        // The menu must still show labels after the host hid them and then reset its options.
        assertTrue(menu.labelViews.isNotEmpty())
    }

    @Test
    fun aNewChatWithAFriendAsksToSayHello() {
        val session = example.launchSignedInToChat()
        // Gives Bob a chat account, then signs the original user back in; returns Bob's chat id.
        val bob = example.chatUserBefore(session, "bob", "Bob")
        val chat = example.call("a chat with Bob") {
            // getOrThrow turns a failed creation into a test failure, and the !! after the call
            // fails the test on a null topic.
            MelsaTor.koin.get<MessagingRepo>().createTopic(TopicType.CHAT, TopicPublicData(fn = "Match night"), mutableSetOf(bob), true).getOrThrow()
        }!!
        // Opens the chat straight through the overlay navigator, with no list to tap.
        example.fragment.overlayNavigator!!.navigate(MainNavGraphDirections.actionChat(chat.chatId), null, null)
        val header = { example.activity.findViewById<TextView>(R.id.slChatEmptyHeaderTV)?.text?.toString() }
        // The empty header shows the member's name set earlier, "Bob".
        example.waitUntil("the chat's empty state") { header() == "Bob" }
        assertEquals("Say hello with a message", example.activity.findViewById<TextView>(R.id.slChatEmptyTV).text.toString())
    }

    /** The tooltips' handler is given the watch party's return button's tooltip (not shown: there is no party), then the menu button's. */
    @Test
    fun theMenuButtonsTooltipShowsAfterOneThatWasNotShown() {
        example.launch()
        // Waits for the button to be on screen before tooltips are requested.
        example.waitUntil("the menu button with its icon") { example.activity.findViewById<SLRMenuButton>(R.id.slStreamBtn).onScreen }
        // The handler is a private field of the fragment, read by reflection.
        val tooltips = MelsaTorFragment::class.java.getDeclaredField("tooltipHandler").apply { isAccessible = true }
            .get(example.fragment) as MelsaTorViewTooltipHintHandler
        tooltips.update(PromoTooltipType.WATCH_PARTY_RETURN_BUTTON)
        tooltips.update(PromoTooltipType.MAIN_MENU)
        example.waitUntil("the menu button's tooltip") { example.shows("\"Press for interactive\"") }
    }

    /** A failed message's resend dialog, open as the screen turns: the example comes back with it. */
    @Test
    fun theResendDialogOutlivesTheScreenTurning() {
        example.launch()
        // Both callbacks do nothing; only the dialog's presence is checked.
        ResendMessageDialog({}, {}).show(example.activity.supportFragmentManager, null)
        // The last window is the topmost one, where the dialog lies.
        val resend = { ExampleHost.viewTree(example.windows().last()).contains("\"Resend\"") }
        example.waitUntil("the dialog") { resend() }
        RuntimeEnvironment.setQualifiers("+land")
        // The controller applies the landscape configuration; activity reads controller.get(), so
        // later checks see whatever instance the controller now holds.
        example.controller!!.configurationChange(RuntimeEnvironment.getApplication().resources.configuration)
        // Needs both landscape and the dialog, so a dialog seen before the turn does not count.
        example.waitUntil("the turned example with the dialog") { example.activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && resend() }
    }
}
