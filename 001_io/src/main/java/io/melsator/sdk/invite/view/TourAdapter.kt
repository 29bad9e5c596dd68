/*
 * Supplies the tour pages to the ViewPager2 in InviteTourView. It holds its own list, which
 * setItems replaces, inflates one item layout per page and binds only the page text. getItem lets
 * the page callback find the item for a selected position.
 */
package io.melsator.sdk.invite.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.databinding.SlrItemInviteTourInfoBinding

internal class TourAdapter : RecyclerView.Adapter<TourAdapter.ViewHolder>() {

    private val items = arrayListOf<TourItem>()

    /**
     * The list is cleared and refilled, so later changes to the caller's list do not affect the
     * adapter. The full data-set notification rebinds every page and also updates the mediator's
     * tabs.
     */
    fun setItems(listItems: List<TourItem>) {
        items.clear()
        items.addAll(listItems)
        notifyDataSetChanged()
    }

    /**
     * The position must be within 0 until getItemCount(); otherwise the list lookup throws.
     */
    fun getItem(position: Int): TourItem {
        return items[position]
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            SlrItemInviteTourInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: SlrItemInviteTourInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: TourItem) {
            // Only the text is bound here; the icon for the page is drawn in InviteTourView's
            // header, outside the pager.
            binding.slrTextView.text = data.text
        }
    }
}
