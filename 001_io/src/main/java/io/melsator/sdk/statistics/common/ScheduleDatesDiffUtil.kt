/*
 * A DiffUtil callback for the date list that compares old and new items only by equality.
 */
package io.melsator.sdk.statistics.common

import androidx.recyclerview.widget.DiffUtil
import io.melsator.sdk.statistics.common.model.ScoresScheduleDate

internal class ScheduleDatesDiffUtil(
    private val oldItems: List<ScoresScheduleDate>,
    private val newItems: List<ScoresScheduleDate>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    /**
     * Contents count as the same only when the items are equal. So a date whose fields changed is
     * reported as a removal plus an insertion, never as an in-place change.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }
}
