/*
 * Supplies pager pages for a list of statistics tabs, each pairing a tab type with the fragment
 * class to build. setItems replaces the list and dispatches a diff, item ids come from the tab
 * type's hash, createFragment builds fragments reflectively and keeps them by position, and
 * getPageTitle reads the tab type's string resource.
 */
package io.melsator.sdk.statistics

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import io.melsator.common.views.tools.adapter.FragmentStateAdapter
import kotlin.reflect.KClass

internal class StatisticsFragmentStateAdapter(private val fm: Fragment) : FragmentStateAdapter(fm) {
    var tabs = mutableListOf<Pair<StatisticsTabType, KClass<out Fragment>>>()
    val fragmentInstances = SparseArray<Fragment>()

    override fun getItemCount(): Int = tabs.size

    override fun getItemId(position: Int): Long {
        return tabs[position].first.hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean =
        tabs.any { it.first.hashCode().toLong() == itemId }

    fun setItems(tabs: List<Pair<StatisticsTabType, KClass<out Fragment>>>) {
        // The diff reads the old list, so it must run before that list is cleared.
        val result = DiffUtil.calculateDiff(DiffCallback(this.tabs, tabs))
        this.tabs.clear()
        this.tabs.addAll(tabs)
        result.dispatchUpdatesTo(this)
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = tabs[position].second.java.newInstance()
        fragmentInstances.put(position, fragment)
        return fragment
    }

    fun getPageTitle(position: Int): CharSequence {
        return fm.getString(tabs[position].first.resId)
    }
}
