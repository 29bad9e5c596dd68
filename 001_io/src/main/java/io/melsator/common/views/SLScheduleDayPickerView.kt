/*
 * A horizontal, left-to-right list of date strings whose items are built by DayPickerAdapter. The
 * adapter passes back the tapped item's view, which this class scrolls to the middle. The listener
 * is passed on to the adapter, and selectDate marks a date and scrolls it into view.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

@Deprecated("Delete this")
class SLScheduleDayPickerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val pickerAdapter = DayPickerAdapter {
        scrollToCenter(it)
    }
    /**
     * The setter passes every new value on to the adapter, so the adapter always holds the same
     * callback as this property.
     */
    var listener: ((String) -> Unit)? = null
        set(value) {
            field = value
            pickerAdapter.listener = value
        }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = pickerAdapter
    }

    private fun scrollToCenter(v: View) {
        val pos = getChildLayoutPosition(v)
        val center = width / 2
        // Puts the item's left edge at this offset so the item is centred, for example width 1000
        // and item 200 give 400.
        val offset = center - (v.width / 2)
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(pos, offset)
    }

    fun selectDate(date: String) {
        pickerAdapter.selectDate(date)
        // Scrolls to two positions before the date so a few earlier days stay visible; max keeps
        // the position from going below 0.
        scrollToPosition(max(pickerAdapter.getItemPosition(date) - 2, 0))
    }

    fun setAvailableDates(dates: List<String>) = pickerAdapter.setItems(dates)

}
