/*
 * Lets a list differ match history entries: two entries count as the same item only when they are
 * the same kind (Question, Insight or Tweet) with equal ids.
 */
package io.melsator.sdk.games.leaderboard

import androidx.recyclerview.widget.DiffUtil
import io.melsator.sdk.model.games.HistoryItem

internal object HistoryComparator : DiffUtil.ItemCallback<HistoryItem>() {
    /**
     * Entries of different kinds never match, so a Question and a Tweet that both have id 5 give
     * false.
     */
    override fun areItemsTheSame(oldItem: HistoryItem, newItem: HistoryItem) =
        (oldItem is HistoryItem.Question && newItem is HistoryItem.Question) && oldItem.id == newItem.id ||
        (oldItem is HistoryItem.Insight && newItem is HistoryItem.Insight) && oldItem.id == newItem.id ||
        (oldItem is HistoryItem.Tweet && newItem is HistoryItem.Tweet) && oldItem.id == newItem.id

    /**
     * Contents compare with the subtype's own equals, and only within one subtype.
     */
    override fun areContentsTheSame(oldItem: HistoryItem, newItem: HistoryItem) =
        (oldItem is HistoryItem.Question && newItem is HistoryItem.Question) && oldItem == newItem ||
        (oldItem is HistoryItem.Insight && newItem is HistoryItem.Insight) && oldItem == newItem ||
        (oldItem is HistoryItem.Tweet && newItem is HistoryItem.Tweet) && oldItem == newItem
}
