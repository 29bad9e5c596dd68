/*
 * Shows the games leaderboard as swipeable tabs. The home tab is always present, and the friends
 * tab is added only when the view model allows the leaderboard and the session has invites
 * enabled. After the view is created, it starts the view model with the navigation argument,
 * builds the pager and tab strip, then collects loading state and one-off view events. Later page
 * changes are passed back to the view model as tab selections.
 */
package io.melsator.sdk.games.leaderboard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.SLRShowError
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentLeaderboardBinding
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.invitecontacts.shareInviteMessage
import io.melsator.sdk.main.requireUserNames
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.Pair

internal class LeaderboardFragment :
    OverlayFragment(R.layout.slr_fragment_leaderboard, SlrFragmentLeaderboardBinding::bind) {

    private val binding: SlrFragmentLeaderboardBinding get() = viewBinding as SlrFragmentLeaderboardBinding
    internal val viewModel by viewModel<LeaderboardViewModel>()
    /**
     * Kept so onDestroyView can detach it; it is null before setup runs and after the view is
     * destroyed.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Assigned only in setupUi, which is skipped when requireUserNames returns true.
     */
    private lateinit var pagerAdapter: LeaderboardTabsAdapter

    private fun bind() {
        collectWhenStarted(viewModel.loading, ::showProgressCircle)
        // Events are handled only while the fragment is resumed.
        collectWhenResumed(viewModel.viewEvents) {
            when (it) {
                is SLRShowError -> showError(it.message)
                is ShareInviteMessage -> shareInviteMessage(it.message)
                // Jumps to the second page without a scroll animation.
                SelectLeaderboardTab -> binding.slrViewPager.setCurrentItem(1, false)
            }
        }
    }

    private fun setupUi() {
        binding.apply {
            setupToolbarWithNavController(
                iconUrl = findSdkHost()?.currentOverlayIconUrl,
                titleRes = root.context.resoleAttributeResId(
                    R.attr.slrToolbarTitle,
                    R.string.slr_games
                ),
            )

            // There are at most two tabs, so a limit of 3 keeps every page created while the user
            // swipes.
            slrViewPager.offscreenPageLimit = 3
            val fragments = getFragments()

            // A lone home tab needs no tab strip.
            slrTabLayout.visibleIf(fragments.size > 1)

            pagerAdapter = LeaderboardTabsAdapter(this@LeaderboardFragment, fragments)
            slrViewPager.adapter = pagerAdapter

            // Titles are looked up by position in the same adapter, so tab labels follow the order
            // of the fragments list.
            tabLayoutMediator =
                TabLayoutMediator(slrTabLayout, slrViewPager) { tab, position ->
                    tab.text = getString(pagerAdapter.getPageTitle(position))
                }.also { it.attach() }

            slrViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                private var isInitialized = false
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (!isInitialized) {
                        // We need to ignore first call of this method
                        isInitialized = true
                        return
                    }
                    // Positions index the list the adapter was built from, so position 1 maps to
                    // FRIENDS when that tab exists.
                    viewModel.selectTab(fragments[position].first)
                }
            })

            // A null color leaves the tab strip's default indicator color.
            viewModel.primaryColor?.let {
                slrTabLayout.setSelectedTabIndicatorColor(it)
            }
        }
    }

    /**
     * Home is always first, so it stays at position 0 whether or not the friends tab is added.
     */
    private fun getFragments(): List<Pair<LeaderboardState.Tab, KClass<out Fragment>>> =
        buildList {
            add(LeaderboardState.Tab.HOME to LeaderboardHomeFragment::class)
            if (viewModel.showLeaderboard && session.isInvitesEnabled) {
                add(LeaderboardState.Tab.FRIENDS to LeaderboardFriendsFragment::class)
            }
        }

    /**
     * Read lazily from the fragment's arguments; selectLeaderboard defaults to false when absent.
     */
    private val args by navArgs<LeaderboardFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model, UI and collectors are set up only when this check returns false.
        if (requireUserNames(session).not()) {
            viewModel.init(args.selectLeaderboard)
            setupUi()
            bind()
        }
    }

    override fun onDestroyView() {
        // Detaching the mediator and clearing the adapter releases references to the pager before
        // the view goes away.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding.slrViewPager.adapter = null
        super.onDestroyView()
    }
}
