/*
 * Tells DiffUtil how two answer lists relate: items match by id, and unchanged content means full
 * equality. The constructor takes the new list first and the old list second.
 */
package io.melsator.sdk.games.question.view.adapters

import androidx.recyclerview.widget.DiffUtil
import io.melsator.sdk.games.question.PredictionVariant

internal class DiffPredictionVariant(
    private val newItems: List<PredictionVariant>,
    private val oldItems: List<PredictionVariant>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].id == newItems[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
