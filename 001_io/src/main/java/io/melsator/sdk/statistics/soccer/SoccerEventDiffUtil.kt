/*
 * Tells DiffUtil how an old and a new list of soccer game events differ, so
 * SoccerGameAdapter.updateData can turn the change into row inserts, removals and moves.
 */
package io.melsator.sdk.statistics.soccer

import androidx.recyclerview.widget.DiffUtil
import io.melsator.sdk.statistics.soccer.models.SoccerGameEvent

internal class SoccerEventDiffUtil(
    val oldList: List<SoccerGameEvent>,
    val newList: List<SoccerGameEvent>,
) :
        DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Identity is decided by equals alone, so two unequal events are never matched as one row;
     * DiffUtil reports a removal plus an insertion instead of a change in place.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Items compare by full equality, so identical items also have identical contents.
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }
}
