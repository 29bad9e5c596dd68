/*
 * Base paging adapter that leaves layout choice and holder creation to subclasses.
 * onCreateViewHolder inflates the layout that getLayoutId gives for the view type and passes the
 * view to getViewHolder. onBindViewHolder then hands each loaded item to the holder's bind. The
 * DiffUtil callback passed to the constructor decides item identity and changes.
 */
package io.melsator.common.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class GenericPagedListAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagingDataAdapter<T, GenericPagedListAdapter.GenericViewHolder<T>>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder<T> {
        val mLayoutInflater = LayoutInflater.from(parent.context)
        val itemView = mLayoutInflater.inflate(getLayoutId(viewType), parent, false)
        return getViewHolder(itemView, viewType)
    }

    override fun onBindViewHolder(holder: GenericViewHolder<T>, position: Int) {
        // getItem returns null for a placeholder that is not loaded yet. Such a row is not bound
        // and keeps whatever a reused holder last showed.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    @LayoutRes
    protected abstract fun getLayoutId(viewType: Int): Int

    protected abstract fun getViewHolder(view: View, viewType: Int): GenericViewHolder<T>

    /**
     * Abstract View Holder class
     */
    abstract class GenericViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(data: T)
    }
}
