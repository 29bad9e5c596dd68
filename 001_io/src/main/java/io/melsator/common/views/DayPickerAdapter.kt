/*
 * A RecyclerView adapter that shows date strings as weekday and month-day cells and tracks one
 * selected cell. setItems replaces the whole list. selectDate or a tap moves the selection through
 * markSelectedDate, which rebinds the old and new positions so only one cell shows as selected. A
 * tap also reports the tapped item to listener and the tapped view to clickCenterListener.
 */
package io.melsator.common.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.utils.DateUtil
import io.melsator.sdk.databinding.SlrItemScheduleDayPickBinding
import java.text.SimpleDateFormat
import java.util.Locale

@Deprecated("Delete this")
internal class DayPickerAdapter(
    private val clickCenterListener: (View) -> Unit
) : RecyclerView.Adapter<DayPickerAdapter.ViewHolder>() {

    companion object {
        /**
         * The formatters are shared by all instances and fixed to English, giving a short weekday
         * name and a short month name with a two-digit day.
         */
        private val dayFormat: SimpleDateFormat =
            SimpleDateFormat("EE", Locale.ENGLISH)
        private val monthDayFormat: SimpleDateFormat =
            SimpleDateFormat("MMM dd", Locale.ENGLISH)
    }

    internal var listener: ((String) -> Unit)? = null

    private var lastPositionSelected = 0
    private var currentPositionSelected = 0

    /**
     * Rebinding the previous position clears its highlight, and rebinding the new one draws it.
     * lastPositionSelected then holds the new position for the next change.
     */
    private fun markSelectedDate(selectedPosition: Int) {
        currentPositionSelected = selectedPosition
        notifyItemChanged(lastPositionSelected)
        notifyItemChanged(currentPositionSelected)
        lastPositionSelected = currentPositionSelected
    }

    private val items = mutableListOf<String>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            SlrItemScheduleDayPickBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun getItemPosition(item: String): Int {
        return items.indexOf(item)
    }

    fun setItems(listItems: List<String>) {
        items.clear()
        items.addAll(listItems)
        notifyDataSetChanged()
    }

    fun selectDate(date: String) {
        // A date not in the list gives index -1, which no bound position equals, so no cell is
        // drawn as selected.
        markSelectedDate(items.indexOf(date))
    }

    inner class ViewHolder(private val binding: SlrItemScheduleDayPickBinding
    ) : RecyclerView.ViewHolder(binding.root){

        init {
            binding.root.setOnClickListener { view ->
                markSelectedDate(layoutPosition)
                // layoutPosition is read at click time, so the item sent matches the cell as
                // currently laid out.
                listener?.invoke(items[layoutPosition])
                clickCenterListener(view)
            }
        }

        fun bind(data: String) {

            // Selection is kept by position, not by date, so after setItems the same index stays
            // selected even if its date changed.
            binding.root.isSelected = layoutPosition == currentPositionSelected

            binding.slScheduleWeekdayTV.text = dayFormat.format(
                DateUtil.dateFromString(data)
            )
            binding.slScheduleMonthDayTV.text = monthDayFormat.format(
                DateUtil.dateFromString(data)
            )
        }
    }

}
