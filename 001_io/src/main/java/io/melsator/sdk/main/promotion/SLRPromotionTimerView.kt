/*
 * Compound view for a promotion that shows a timer text, an optional played-count label with a
 * dot, and a skip control. Callers drive it only through these setters, which each change their
 * own child views.
 */
package io.melsator.sdk.main.promotion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPromotionTimerBinding

class SLRPromotionTimerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    val binding = SlrPromotionTimerBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    fun setTime(time: String?) {
        // A null time hides this whole view. The inner timer views are still made visible, so a
        // later non-null call only has to show the outer view.
        visibleIf(time != null)
        binding.slTimerLL.visible()
        binding.slTimerTV.text = time
        binding.slTimerTV.visible()
    }

    fun setPlayed(pair: Pair<Int, Int>?) {
        binding.slDot.visibleIf(pair != null)
        // Formats the pair's first and second values into the string resource. A null pair clears
        // the text and hides the label and dot.
        binding.slCountTV.text =
            pair?.let { resources.getString(R.string.slr_promotion_of, it.first, it.second) }
        binding.slCountTV.visibleIf(pair != null)
    }

    fun setSkipClickListener(clickListener: View.OnClickListener) {
        binding.slSkipLL.setOnClickListener(clickListener)
    }

    fun setSkipVisible(visible: Boolean) {
        binding.slSkipLL.isVisible = visible
    }

}
