/*
 * Shows a list of countries in a RecyclerView, one row per Country with its flag, name and dial
 * code, and passes the tapped Country to the onClick callback given at construction. setItems
 * replaces the whole list and redraws every row. Each row's ViewHolder loads the flag image
 * through Coil's ImageLoader.
 */
package io.melsator.auth.ui.content

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import coil.ImageLoader
import coil.request.ImageRequest
import io.melsator.auth.repository.country.Country
import io.melsator.common.extensions.imageLoader
import io.melsator.sdk.databinding.SlrItemCountryBinding
import androidx.recyclerview.widget.RecyclerView

internal class CountryPickerAdapter(
    private val onClick: (Country) -> Unit,
) : RecyclerView.Adapter<CountryPickerAdapter.ViewHolder>() {

    private val items = ArrayList<Country>()

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not show until setItems is called again. notifyDataSetChanged then rebinds every visible
     * row.
     */
    fun setItems(listItems: List<Country>) {
        items.clear()
        items.addAll(listItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SlrItemCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    internal inner class ViewHolder(
        private val binding: SlrItemCountryBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: Country) {
            with(binding) {
                // The flag string is parsed as a Uri, and the request is enqueued rather than run
                // here, so the image appears after bind returns.
                val uri = Uri.parse(data.flag)
                val context: Context = flagIcon.context
                val loader: ImageLoader = context.imageLoader()
                loader.enqueue(ImageRequest.Builder(flagIcon.context).data(uri).target(flagIcon).build())
                countryName.text = data.name
                countryPhonePrefix.text = data.dialCode

                itemView.setOnClickListener {
                    onClick(data)
                }
            }
        }
    }
}
