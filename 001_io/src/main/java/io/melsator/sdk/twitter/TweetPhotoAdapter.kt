/*
 * Shows a list of photo URLs as RecyclerView rows, loading each one through Coil with the
 * context's image loader. setItems replaces the whole list and redraws every row. Each bind blanks
 * the reused image, shows a progress view, and hides it once the load succeeds or fails.
 */
package io.melsator.sdk.twitter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemTweetPhotoBinding

internal class TweetPhotoAdapter : RecyclerView.Adapter<TweetPhotoAdapter.PhotoViewHolder>() {

    /**
     * Backing list read by getItemCount and onBindViewHolder; only setItems changes it.
     */
    private val items = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding =
            SlrItemTweetPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class PhotoViewHolder(private val binding: SlrItemTweetPhotoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(url: String?) {
            with(binding) {
                // Holders are recycled, so the previous photo is cleared before the new load
                // starts.
                slrImageView.setImageResource(android.R.color.transparent)
                slrProgressView.visible()

                slrImageView.load(url, slrImageView.context.imageLoader()) {
                    error(R.drawable.slr_ic_tw_photo_error_dark)
                    listener(
                        onStart = {
                        },
                        onError = { _, _ ->
                            slrProgressView.gone()
                        },
                        onCancel = {
                        },
                        onSuccess = { _, _ ->
                            slrProgressView.gone()
                        },
                    )
                }
            }
        }
    }

    fun setItems(items: List<String>) {
        // Copies the entries rather than keeping the caller's list, then notifyDataSetChanged
        // rebinds all rows because no diff is computed.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
