/*
 * Ignores the first page selection when built uninitialized. On each later selection it triggers
 * the view model's interaction event and stores the position as currentPage.
 */
package io.melsator.sdk.statistics

import androidx.viewpager2.widget.ViewPager2

private class StatisticsPageChangeCallback(
    private var isInitialized: Boolean,
    private val fragment: StatisticsFragment
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        if (!isInitialized) {
            isInitialized = true
            return
        }

        fragment.viewModel.triggerInteractionEvent()

        fragment.currentPage = position
    }
}
