/*
 * Makes a vertical LinearLayout of SLROptionSelection children act as a single-choice group.
 * addView wires each option to onCheckedChange and checks the first option added. onCheckedChange
 * passes an option to the listener only when it becomes checked. setChecked checks the option
 * whose id matches and unchecks the rest, with listeners detached so nothing is reported.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.core.view.children

internal class OptionSelectionGroup @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var onCheckedListener: ((View) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    /**
     * Uncheck events and events from any other view type are dropped, so the listener only ever
     * receives the option that became checked.
     */
    private fun onCheckedChange(card: View, isChecked: Boolean) {
        if (card is SLROptionSelection && isChecked) {
            onCheckedListener?.invoke(card)
        }
    }

    fun setOnCheckedListener(listener: (View) -> Unit) {
        onCheckedListener = listener
    }

    fun getChecked(): View? {
        // Searches in child order; returns null when there are no option children or none is
        // checked.
        return children.firstOrNull {
            it is SLROptionSelection
                    && it.isChecked
        }
    }

    fun setChecked(@IdRes resId: Int) {
        children.forEach {
            if (it is SLROptionSelection) {
                // detach the listener so the programmatic change is not reported
                it.setOnCheckedChangeListener(null)
                // If no child has resId, every option ends up unchecked.
                it.isChecked = resId == it.id
                it.setOnCheckedChangeListener(::onCheckedChange)
            }
        }
    }

    /**
     * Non-option children are added as they are, with no listener and no change to their checked
     * state.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is SLROptionSelection) {
            // the first added option becomes the checked one
            child.isChecked = getChecked() == null
            child.setOnCheckedChangeListener(::onCheckedChange)
        }
        super.addView(child, index, params)
    }
}
