/*
 * Serves one layout resource as currentItemCount identical items, so a fixed layout can sit inside
 * a RecyclerView. Every bind hands the item view to onBind. holder keeps the last created view
 * holder so that binding can wrap its view in a ViewBinding, and binding returns null until a
 * holder exists.
 */
package io.melsator.common.views

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.inflate

internal class LayoutAdapter(
    private val layoutRes: Int,
    private val initiallyInvisible: Boolean = false,
) : RecyclerView.Adapter<LayoutAdapter.LayoutViewHolder>() {

    var onBind: ((View) -> Unit)? = null

    var holder: LayoutViewHolder? = null

    var currentItemCount = 1
        set(value) {
            // Setting the same count again skips notifyDataSetChanged, which would rebind every
            // item.
            if (value == currentItemCount) return
            field = value
            notifyDataSetChanged()
        }

    fun <T : ViewBinding> binding(viewBindingFactory: (View) -> T): T? {
        val localHolder = holder
        val view = localHolder?.itemView
        return if (localHolder == null || view == null) null
        else viewBindingFactory(view)
    }

    override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
        onBind?.invoke(holder.itemView)
    }

    override fun getItemCount() = currentItemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutViewHolder {
        val view = parent.inflate(layoutRes)
        return LayoutViewHolder(view).also {
            // Only the latest holder is kept; with more than one item, earlier holders are not
            // reachable through holder or binding.
            holder = it
            if (initiallyInvisible) {
                // Hidden but still taking up its space, until a caller shows it.
                view.invisible()
            }
        }
    }

    inner class LayoutViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
