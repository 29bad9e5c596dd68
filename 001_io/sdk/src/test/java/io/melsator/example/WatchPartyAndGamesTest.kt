/*
 * Two Robolectric checks on view state that must hold up under repeated changes. One asks for a
 * watch party view's share link, then toggles the link on, off and on again, reading its
 * visibility each time. The other binds the games onboarding rules page twice to one holder and
 * counts the rule rows.
 */
package io.melsator.example

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import io.melsator.sdk.calls.call.view.full.WatchPartyView
import io.melsator.sdk.games.onboarding.view.GamesOnboardingAdapter
import io.melsator.sdk.model.sdksettings.GamesOverlaySettings
import io.melsator.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A watch party's share link and the games' rules page, each shown as the example's screens show them. */
@RunWith(RobolectricTestRunner::class)
class WatchPartyAndGamesTest {

    @get:Rule
    val example = ExampleHost()

    @Test
    fun aShareLinkAskedForShowsAgainWhenItsLinkIsEnabledAgain() {
        example.launch()
        val party = WatchPartyView(example.activity)
        example.activity.findViewById<ViewGroup>(android.R.id.content).addView(party)
        val link = { party.binding.slShareLinkView.visibility == View.VISIBLE }
        fun enable(enabled: Boolean) {
            party.setShareLinkEnabled(enabled)
            // Idling the main looper for a second runs the view's posted and delayed work, so
            // visibility is read after it settles.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // the user alone in the party: the link is asked for, then the party's link enabled
        party.showShareLink(true)
        enable(true)
        assertTrue(link())
        enable(false)
        assertFalse(link())
        // Re-enabling checks that turning the link off did not drop the earlier request to show
        // it.
        enable(true)
        assertTrue(link())
    }

    @Test
    fun theRulesPageBoundAgainListsEachRuleOnce() {
        example.launch()
        val rules = listOf("Answer before the timer ends.", "Right answers win points.")
        val adapter = GamesOnboardingAdapter({ false }, {}, {}, {}).apply {
            onboarding = GamesOverlaySettings.Onboarding("", "", emptyList(),
                GamesOverlaySettings.Onboarding.Rules("Rules", "Got it", rules),
                GamesOverlaySettings.Onboarding.InviteCard("", "", "", ""), null)
        }
        val page = adapter.getRulesItemIndex()
        // The rules page's view type picks the layout, so the holder is made for that page.
        val holder = adapter.onCreateViewHolder(FrameLayout(example.activity), adapter.getItemViewType(page))
        // the page bound, then bound again as when the pager brings it back
        adapter.onBindViewHolder(holder, page)
        adapter.onBindViewHolder(holder, page)
        // With two rules the container must hold two rows; a second bind that added rows without
        // clearing would leave four.
        assertEquals(rules.size, holder.itemView.findViewById<ViewGroup>(R.id.slRulesContainer).childCount)
    }
}
