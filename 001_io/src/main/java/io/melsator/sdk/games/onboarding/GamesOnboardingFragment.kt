/*
 * Runs a paged games onboarding flow in a ViewPager2 with a tab strip. The pages are intro steps,
 * a rules page and an optional card page. onViewCreated subscribes to view-model events and then
 * requests settings, and the OnboardingSettingsLoaded event triggers setupUi to wire the adapter,
 * tab mediator, page callback and Next button. updateContent renders per-page state: the toolbar
 * icon, tab visibility, button label, step animations and tab tints. It is called directly for the
 * first page and otherwise from GamesOnboardingPageCallback, which receives this fragment and its
 * binding. currentTab is shared state read by the adapter's advance callback and the toolbar back
 * handler.
 */
package io.melsator.sdk.games.onboarding

import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.invisibleIf
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.getRecyclerView
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentGamesOnboardingBinding
import io.melsator.sdk.games.onboarding.view.GamesOnboardingAdapter
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.invitecontacts.shareInviteMessage
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.usecases.InviteTemplate
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class GamesOnboardingFragment : OverlayFragment(
    R.layout.slr_fragment_games_onboarding,
    SlrFragmentGamesOnboardingBinding::bind
) {

    private val viewModel: GamesOnboardingViewModel by viewModel()

    /**
     * Casts the base class's viewBinding, so it is only usable while the view exists, between
     * onViewCreated and onDestroyView.
     */
    private val binding: SlrFragmentGamesOnboardingBinding get() = viewBinding as SlrFragmentGamesOnboardingBinding

    internal var currentTab = 0

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * ViewPager2 hosts its pages in an internal RecyclerView at child 0, and this is null when the
     * pager has no child.
     */
    private val recyclerView: RecyclerView? get() = binding.run { slViewPager.getChildAt(0) as RecyclerView? }

    /**
     * Lazy, so it is built on first use in setupUi, after settings load, and picks up the
     * onboarding data available at that moment.
     */
    internal val adapter by lazy {
        GamesOnboardingAdapter(
            {
                // Reports true only when both session flags are set.
                session.isGamesInvitesEnabled && session.isInvitesEnabled
            },
            {
                viewModel.share(InviteTemplate(requireContext().getString(R.string.slr_invite_game_template)))
            },
            {
                findSdkHost()?.navigator?.navigate(MainNavGraphDirections.actionPredictionsOnboardingTerms())
            },
            {
                // Advances only when the reporting position matches currentTab. For example, with
                // currentTab 1, position 1 moves the pager to page 2, while a call for position 0
                // is ignored.
                if (it == currentTab) {
                    binding.slViewPager.currentItem = binding.slViewPager.currentItem + 1
                }
            },
        ).also { adapter ->
            viewModel.onboarding?.let { adapter.onboarding = it }
        }
    }

    private fun bind() {
        collectWhenResumed(viewModel.viewEvents) {
            when (it) {
                is SLRShowError -> showError(it.message)

                is ShareInviteMessage -> shareInviteMessage(it.message)

                is NavigateToGames -> findSdkHost()?.navigator?.navigate(
                    R.id.fragmentLeaderboard,
                    navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.fragmentHome, false)
                        .build()
                )

                is OnboardingSettingsLoaded -> setupUi()

                is SLRShowLoading -> showProgressCircle(it.isLoading)

                else -> return@collectWhenResumed
            }
        }
    }

    private fun setupUi() = with(binding) {
        viewModel.onboarding?.also { onboarding ->
            setupToolbarWithNavController(
                iconUrl = onboarding.overlayIcon,
                navIconClicked = { _, navigator ->
                    if (currentTab >= adapter.getRulesItemIndex()) {
                        slViewPager.currentItem = slViewPager.currentItem - 1
                    } else {
                        navigator?.popBackStack()
                    }
                },
            )
        }
        slViewPager.adapter = adapter
        // Keeps every page attached so changeAnimationState can reach each page's view holder.
        slViewPager.offscreenPageLimit = adapter.itemCount
        slViewPager.getRecyclerView()?.isNestedScrollingEnabled = false

        tabLayoutMediator = TabLayoutMediator(slTabLayout, slViewPager) { tab, position ->
            tab.view.isClickable = false
            tab.view.isEnabled = false
            // Custom tab views exist only for intro pages and only when there are more than three
            // items. For example, with 5 items and rules at 3, tabs 0 to 2 get them, and
            // setTabColors tints only these.
            if (position < adapter.getRulesItemIndex() && adapter.itemCount > 3) tab.setCustomView(R.layout.slr_games_onboarding_tab_view)
        }.also { it.attach() }

        // The page change callback is registered after this call, so the first page is rendered
        // explicitly here.
        updateContent(currentTab, initialized = false)

        slViewPager.registerOnPageChangeCallback(GamesOnboardingPageCallback(false, this@GamesOnboardingFragment, binding))

        slNext.setOnClickListener {
            val rulesItemIndex = adapter.getRulesItemIndex()
            val cardItemIndex = adapter.getCardItemIndex()
            when {
                // From any intro page, Next skips straight to the rules page.
                slViewPager.currentItem < rulesItemIndex -> {
                    slViewPager.currentItem = rulesItemIndex
                }
                // getCardItemIndex returns -1 when there is no card page, so rules then falls
                // through to finishing.
                slViewPager.currentItem == rulesItemIndex
                        && cardItemIndex != -1 -> {
                    slViewPager.currentItem = cardItemIndex
                }
                else -> {
                    viewModel.passOnboarding(navArgs<GamesOnboardingFragmentArgs>().value.onboardingType)
                }
            }
            // Sent on every Next click, whichever branch ran.
            viewModel.triggerInteractionEvent()
        }

        // button color
        val primaryColor = viewModel.onboarding?.primaryColor
        if (viewModel.onboarding != null && primaryColor != null) {
            (slNext.background as RippleDrawable).setTint(primaryColor.toInt())
        }
    }

    private fun setTabColors(selectedTab: Int) = with(binding) {
        val primaryColor = viewModel.onboarding?.primaryColor
        // Without onboarding data or a primary color, tab tints are left as they are.
        if (viewModel.onboarding != null && primaryColor != null) {
            for (i in 0 until adapter.itemCount) {
                (slTabLayout.getTabAt(i)?.customView?.background as? LayerDrawable)?.setTint(
                    if (selectedTab == i) {
                        primaryColor.toInt()
                    } else {
                        ContextCompat.getColor(root.context, R.color.slr_white_alpha_10)
                    }
                )
            }
        }
    }

    internal fun updateContent(position: Int, initialized: Boolean = true) = with(binding) {
        val rulesIndex = adapter.getRulesItemIndex()
        // Before the rules page the button shows the overlay icon and is not clickable. From the
        // rules page it acts as a back chevron.
        toolbar.toolbarNavButton.isClickable = position >= rulesIndex
        if (position >= rulesIndex) {
            toolbar.toolbarNavButton.dispose { setImageResource(R.drawable.slr_ic_chevron_left) }
        } else {
            with(viewModel.onboarding?.overlayIcon) {
                if (!isNullOrEmpty()) {
                    toolbar.toolbarNavButton.scaleType = ImageView.ScaleType.FIT_CENTER
                    // The chevron is passed as the placeholder resource for the URL load.
                    toolbar.toolbarNavButton.loadUrl(
                        this,
                        false,
                        R.drawable.slr_ic_chevron_left
                    )
                } else {
                    toolbar.toolbarNavButton.setImageDrawable(null)
                }
            }
        }
        // Tabs are hidden from the rules page onward.
        slTabLayout.invisibleIf(position >= rulesIndex)
        slNext.setText(
            when (position) {
                // The card index is checked before the rules index. When there is no card page it
                // is -1, which never matches a position.
                adapter.getCardItemIndex() -> R.string.slr_predictions_onboarding_play_now
                rulesIndex -> R.string.slr_predictions_onboarding_got_it
                else -> R.string.slr_predictions_onboarding_lets_play
            }
        )
        // On the first render the pages are not laid out yet, so the animation update is posted to
        // run after layout.
        if (initialized) changeAnimationState(position) else binding.root.post { changeAnimationState(position) }

        // tab colors
        setTabColors(position)
    }

    private fun changeAnimationState(currentPage: Int) {
        recyclerView?.let { recyclerView ->
            val itemsCount = recyclerView.childCount
            // Compares each child's index with the page, which relies on child order matching
            // adapter positions while all pages stay attached.
            for (i in 0 until itemsCount) {
                // Failures for a single child are swallowed so the remaining pages still update.
                runCatching {
                    (recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as? GamesOnboardingAdapter.StepViewHolder)?.changeAnimationState(
                        i == currentPage
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribes before requesting settings, so the load's events have a collector.
        bind()
        viewModel.loadSettings()
    }

    override fun onDestroyView() {
        // Detaches the mediator and clears the adapter before the view is torn down, so neither
        // keeps references to the destroyed views.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding.slViewPager.adapter = null
        super.onDestroyView()
    }
}
