/*
 * Fills a reused category row's title and subtitle views from one CategoryData item.
 */
package io.melsator.common.recyclerview

import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.interfaces.CategoryData
import io.melsator.sdk.databinding.SlrItemCategoryViewBinding

internal class CategoryViewHolder(val binding: SlrItemCategoryViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Both texts are overwritten on every call, so nothing carries over from the item the row
     * showed before.
     */
    fun bind(category: CategoryData) {
        binding.slCategoryTitleTV.text = category.title

        binding.slCategorySubtitleTV.text = category.info
    }
}
