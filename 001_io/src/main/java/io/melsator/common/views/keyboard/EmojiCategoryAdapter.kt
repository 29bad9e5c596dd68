/*
 * Shows one row per emoji category, and each row binds its own grid of emojis. ListAdapter diffs
 * the submitted EmojiWrapper list by category type. Each bind builds a fresh EmojiAdapter, flagged
 * as recents only for the RECENTS type, and submits that category's emojis to it.
 */
package io.melsator.common.views.keyboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.views.keyboard.emoji.EmojiCategoryType
import io.melsator.sdk.databinding.SlrEmojiCatecoryBinding

/**
 * One row per emoji category: its title above a grid of its emojis, sized to the screen width.
 */
internal class EmojiCategoryAdapter(
    private val listener: EmojiClickListener
) : ListAdapter<EmojiWrapper, EmojiCategoryAdapter.CategoryVH>(CategoryDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryVH =
        CategoryVH(SlrEmojiCatecoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CategoryVH, position: Int) {
        holder.bind(getItem(position))
    }

    inner class CategoryVH(private val binding: SlrEmojiCatecoryBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Every bind replaces the grid's layout manager and adapter, so a recycled row carries
         * nothing over from the category it showed before. The span count comes from getGridCount.
         */
        fun bind(category: EmojiWrapper) {
            binding.text.text = category.type.title
            val adapter = EmojiAdapter(category.type == EmojiCategoryType.RECENTS, category.type, listener)
            binding.listItem.layoutManager = GridLayoutManager(itemView.context, getGridCount(itemView.resources))
            binding.listItem.adapter = adapter
            adapter.submitList(category.list)
        }
    }

    /**
     * Rows are matched by category type, so a changed emoji list updates that category's row in
     * place instead of removing and inserting it.
     */
    private class CategoryDiffCallback : DiffUtil.ItemCallback<EmojiWrapper>() {
        override fun areItemsTheSame(oldItem: EmojiWrapper, newItem: EmojiWrapper): Boolean = oldItem.type == newItem.type

        override fun areContentsTheSame(oldItem: EmojiWrapper, newItem: EmojiWrapper): Boolean = oldItem == newItem
    }
}
