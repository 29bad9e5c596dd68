/*
 * Shows OptionPickerItem rows, each drawing its string resource in its color resource, and hands a
 * tapped row's item to the constructor callback. setItems replaces the whole list, and each
 * ViewHolder reads its item back from that shared list when clicked.
 */
package io.melsator.auth.ui.content.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.databinding.SlrItemBottomsheetOptionBinding

internal class OptionPickerAdapter(
    private val onOptionClicked: (OptionPickerItem) -> Unit
) : RecyclerView.Adapter<OptionPickerAdapter.ViewHolder>() {

    private val items = mutableListOf<OptionPickerItem>()

    fun setItems(listItems: List<OptionPickerItem>) {
        items.apply {
            clear()
            addAll(listItems)
        }
        // Redraws every row, since the new list is not compared against the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .let { SlrItemBottomsheetOptionBinding.inflate(it, parent, false) }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: SlrItemBottomsheetOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Fetches the item by layout position at click time instead of keeping the bound
                // item, so the click follows the list as currently laid out.
                onOptionClicked(items[layoutPosition])
            }
        }

        fun bind(data: OptionPickerItem) {
            binding.optionText.setText(data.text)
            binding.optionText.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    data.color
                )
            )
        }
    }
}
