/*
 * DiffUtil callback over two snapshots of the odds list, built once per diff. Identity is decided
 * per item kind and content by equality, so a value update animates as a change rather than a
 * removal plus an insertion.
 */
package io.melsator.sdk.odds.adapters

import androidx.recyclerview.widget.DiffUtil
import io.melsator.sdk.odds.OddsData
import io.melsator.sdk.odds.OddsDataRow
import io.melsator.sdk.odds.OddsDataSeeMore
import io.melsator.sdk.odds.OddsDataTable
import io.melsator.sdk.odds.OddsDataTableHeader
import io.melsator.sdk.odds.OddsDataTableRow
import io.melsator.sdk.odds.OddsDataViewAll

/**
 * Diffs two odds lists. An item keeps its identity through value changes: a table (and its "view
 * all") by its header, a row by its title, a table row by its header and name, "see more" by its
 * link.
 */
internal class OddsDataComparator(
    private val oldList: List<OddsData>,
    private val newList: List<OddsData>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // Items of different kinds are never the same, so a table replaced by a row is a removal
        // plus an insertion.
        return when {
            old is OddsDataTable && new is OddsDataTable -> old.header == new.header
            old is OddsDataViewAll && new is OddsDataViewAll -> old.table.header == new.table.header
            old is OddsDataRow && new is OddsDataRow -> old.title == new.title
            old is OddsDataTableRow && new is OddsDataTableRow -> old.header == new.header && old.rowName == new.rowName
            // A header has no separate key, so any change to it makes it a new item.
            old is OddsDataTableHeader && new is OddsDataTableHeader -> old == new
            old is OddsDataSeeMore && new is OddsDataSeeMore -> old.link == new.link
            else -> false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // The last-row mark changes the row's look, though it is outside equality.
        if (old is OddsDataTableRow && new is OddsDataTableRow && old.lastInTable != new.lastInTable) return false
        // Example: a row titled Total whose odds move keeps its identity in areItemsTheSame, fails
        // this check and is rebound in place.
        return old == new
    }
}
