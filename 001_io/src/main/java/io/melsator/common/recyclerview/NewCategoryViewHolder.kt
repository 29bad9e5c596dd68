/*
 * Holds a row that shows one title given as a string resource.
 */
package io.melsator.common.recyclerview

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.databinding.SlrItemNewCategoryViewBinding

internal class NewCategoryViewHolder(val binding: SlrItemNewCategoryViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(@StringRes titleRes: Int) {
        // The resource is resolved with the row view's context, so the text follows that context's
        // configuration.
        binding.slTitleTV.text = binding.root.context.getString(titleRes)
    }
}
