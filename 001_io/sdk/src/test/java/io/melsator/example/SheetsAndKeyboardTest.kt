/*
 * Checks under Robolectric, through the ExampleHost rule, that a contact's arrival in the
 * who's-watching area shows each time the contact comes online, not only the first time. The test
 * signs in a first user to keep its Tinode id and token, then signs in a second user who
 * subscribes to the first. It then opens and closes a chat connection with that token twice,
 * watching the arriving list and the viewer count in between.
 */
package io.melsator.example

import androidx.recyclerview.widget.RecyclerView
import com.robinhood.ticker.TickerView
import io.melsator.common.session.Session
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.model.tinodecontact.TinodeConnectionState
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Who's watching's arriving friends, seen on the user's screen as a friend opens the app on his phone. */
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
        // The id and token are copied before logout because the same session is read again once
        // the next user has signed in.
        val (bob, token) = session.tinodeUserId!! to session.token!!
        example.call("Bob's name") { MelsaTor.koin.get<AuthRepo>().updateUserName("Bob") }
        example.call("logout") { MelsaTor.logout() }
        example.signIn("alice")
        // Requiring a different Tinode id keeps the wait from passing on the previous user's
        // connected state.
        example.waitUntil("Alice's chat") { session.tinodeConnectionState == TinodeConnectionState.CONNECTED && session.tinodeUserId != bob }
        example.call("Bob as a friend") { MelsaTor.koin.get<TinodeContactRepo>().subscribeToContact(bob, null).getOrThrow() }
        // A lambda, so each check looks the view up again instead of holding one found before it
        // was shown.
        val arriving = { example.activity.findViewById<RecyclerView>(R.id.slWhosWatchingArrivingRV) }
        // Bob opens the app: "Bob is here" over who's watching, faded out after its few seconds
        var bobsApp = bobsChat(token)
        example.waitUntil("Bob arriving") { arriving().isShown && example.shows("\"Bob is here\"") }
        example.waitUntil("Bob's arrival faded") { !arriving().isShown }
        bobsApp.disconnect(true)
        // Waiting for the count to read 0 makes the next connection a fresh arrival rather than
        // the one still counted.
        example.waitUntil("Bob offline") { example.activity.findViewById<TickerView>(R.id.slWhosWatchingCountTicker).text == "0" }
        // and again: his arrival shows once more
        bobsApp = bobsChat(token)
        example.waitUntil("Bob arriving again") { arriving().isShown && example.shows("\"Bob is here\"") }
        bobsApp.disconnect(true)
    }
}
