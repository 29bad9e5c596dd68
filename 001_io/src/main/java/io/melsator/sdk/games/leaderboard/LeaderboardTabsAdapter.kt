/*
 * Feeds leaderboard pages to the pager from an ordered list that pairs each tab with a fragment
 * class, so the list order fixes both the page order and the titles.
 */
package io.melsator.sdk.games.leaderboard

import android.util.SparseArray
import androidx.fragment.app.Fragment
import io.melsator.common.views.tools.adapter.FragmentStateAdapter
import kotlin.reflect.KClass

internal class LeaderboardTabsAdapter(
    fm: Fragment,
    private val items: List<Pair<LeaderboardState.Tab, KClass<out Fragment>>>
) : FragmentStateAdapter(fm) {

    private val fragmentInstances = SparseArray<Fragment>()

    override fun getItemCount(): Int = items.size

    /**
     * Returns a string resource id, not text, so the caller must resolve it.
     */
    fun getPageTitle(position: Int) = items[position].first.resId

    /**
     * Creates the fragment by reflection through the class's no-argument constructor, so each
     * listed class needs one, and stores the new instance under its position.
     */
    override fun createFragment(position: Int): Fragment {
        return items[position].second.java.newInstance().also {
            fragmentInstances.put(position, it)
        }
    }
}
