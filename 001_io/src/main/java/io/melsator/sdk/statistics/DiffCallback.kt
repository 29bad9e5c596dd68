/*
 * Supplies DiffUtil with a comparison of two tab lists that uses only the tab type, so the
 * fragment class in each pair is never checked.
 */
package io.melsator.sdk.statistics

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import kotlin.reflect.KClass

internal class DiffCallback(
    private val oldList: List<Pair<StatisticsTabType, KClass<out Fragment>>>,
    private val newList: List<Pair<StatisticsTabType, KClass<out Fragment>>>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].first == newList[newItemPosition].first
    }

    /**
     * Contents match exactly when types match, so a pair that keeps its type but changes its
     * fragment class counts as unchanged.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].first == newList[newItemPosition].first
    }
}
