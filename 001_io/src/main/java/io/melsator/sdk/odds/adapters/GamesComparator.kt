/*
 * Stateless DiffUtil item callback for game lists, shared as one object: a game keeps its row
 * while its id holds, and any change redraws it.
 */
package io.melsator.sdk.odds.adapters

import androidx.recyclerview.widget.DiffUtil
import io.melsator.sdk.model.odds.Game

/**
 * Games are the same item when their ids match; live fields make the contents differ.
 */
internal object GamesComparator : DiffUtil.ItemCallback<Game>() {
    override fun areItemsTheSame(oldItem: Game, newItem: Game): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Game, newItem: Game): Boolean = oldItem == newItem
}
