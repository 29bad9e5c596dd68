/*
 * Handles page changes in the onboarding ViewPager2. It records the selected page on the fragment,
 * allows swiping only before the rules page, and then asks the fragment to refresh its content. If
 * the callback is built with isInitialized set to true, the first selection is handled like any
 * other.
 */
package io.melsator.sdk.games.onboarding

import androidx.viewpager2.widget.ViewPager2

import io.melsator.sdk.databinding.SlrFragmentGamesOnboardingBinding

internal class GamesOnboardingPageCallback(
    private var isInitialized: Boolean,
    private val fragment: GamesOnboardingFragment,
    private val binding: SlrFragmentGamesOnboardingBinding
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The first selection only marks the callback as initialized
        if (!isInitialized) {
            isInitialized = true
            return
        }
        fragment.currentTab = position
        // For example, when getRulesItemIndex() returns 2, pages 0 and 1 keep swiping on, while
        // page 2 and later turn it off.
        binding.slViewPager.isUserInputEnabled = position < fragment.adapter.getRulesItemIndex()
        fragment.updateContent(position)
    }

}
