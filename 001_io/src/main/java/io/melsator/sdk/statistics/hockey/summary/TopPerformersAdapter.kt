/*
 * Adapter for the top-performers list, with one row per HockeyPerformers category. setItems
 * replaces the whole list and refreshes every row. Each row fills its built-in SLTopPerformerView
 * with the first home and away performers, then adds one SLTopPerformerView for each further
 * index. Holders are reused, so the rows added on an earlier bind are removed before new ones are
 * built.
 */
package io.melsator.sdk.statistics.hockey.summary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.views.SLTopPerformerView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemTopPerformersBinding
import io.melsator.sdk.model.sports.hockey.HockeyPerformerCategory
import io.melsator.sdk.model.sports.hockey.HockeyPerformers

internal class TopPerformersAdapter : RecyclerView.Adapter<TopPerformersAdapter.ViewHolder>() {

    private val items = mutableListOf<HockeyPerformers>()

    /**
     * Copies the given list into items, so later changes to the caller's list do not affect the
     * adapter.
     */
    fun setItems(listItems: List<HockeyPerformers>) {
        items.clear()
        items.addAll(listItems)
        notifyDataSetChanged()

    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SlrItemTopPerformersBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: SlrItemTopPerformersBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // rows added for the second and further performers, dropped again on rebind
        private val extraViews = mutableListOf<View>()

        /**
         * Example: 3 home and 1 away performers fill the built-in view with pair 0, then add rows
         * for i=1 and i=2 with a null away side. With both lists empty, the built-in view gets two
         * nulls and no rows are added.
         */
        fun bind(data: HockeyPerformers) = with(binding) {
            // Either list may be empty; a missing side is passed as null.
            slTopPerformersView.setPerformers(
                data.homePerformers.getOrNull(0),
                data.awayPerformers.getOrNull(0)
            )

            // Without this, a recycled holder would keep the extra rows from its previous item and
            // stack new ones under them.
            extraViews.forEach { slTopPerformersItemRoot.removeView(it) }
            extraViews.clear()
            for (i in 1 until maxOf(data.homePerformers.size, data.awayPerformers.size))
                slTopPerformersItemRoot.addView(SLTopPerformerView(itemView.context).apply {
                    val params = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.topMargin = 19f.dp
                    layoutParams = params
                    setPerformers(
                        data.homePerformers.getOrNull(i) ,
                        data.awayPerformers.getOrNull(i)
                    )
                    // Tracked so that the next bind of this holder can remove this row.
                    extraViews.add(this)


                })
            // Unset maps to null, which hides the category label instead of showing text.
            when (data.category) {
                HockeyPerformerCategory.Goals -> R.string.slr_goals
                HockeyPerformerCategory.Shots -> R.string.slr_shots
                HockeyPerformerCategory.Hits -> R.string.slr_hits
                HockeyPerformerCategory.Saves -> R.string.slr_saves
                HockeyPerformerCategory.Unset -> null
            }?.let {
                slTopPerformersLabelTV.setText(it)
                slTopPerformersLabelTV.visible()
            } ?: slTopPerformersLabelTV.gone()
        }
    }
}
