/*
 * Renders one pregame match row from a SoccerPregame: its title, date, league and an optional
 * result label. Everything is driven by the pregame property setter, which writes the model's
 * values into the inflated child views each time a new value is assigned.
 */
package io.melsator.sdk.statistics.soccer.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrViewStatisticsPregameItemSoccerBinding
import io.melsator.sdk.statistics.soccer.models.SoccerPregame

internal class PregameSoccerItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrViewStatisticsPregameItemSoccerBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * Assigning null only stores it; the views keep showing the previous match.
     */
    var pregame: SoccerPregame? = null
        set(value) {
            field = value
            if (value != null) {
                binding.slResult.visibleIf(value.result != null)
                // With no result the title's end constraint is set to -1, the unset value in
                // ConstraintLayout, so the title is no longer bound on its end side while the
                // result view is hidden.
                if (value.result == null) {
                    binding.slTitle.apply {
                        layoutParams = (layoutParams as LayoutParams).apply {
                            endToEnd = -1
                        }
                    }
                }

                value.result?.let {
                    // The result carries resource ids: textId is resolved to a string and colorId
                    // to a color.
                    binding.slResult.text = context.getString(it.textId)
                    binding.slResult.setTextColor(
                        ContextCompat.getColor(context, it.colorId)
                    )
                }

                // The title text comes from the model's toString, not from a dedicated field.
                binding.slTitle.text = value.toString()
                binding.slDate.text = value.date
                binding.slLeague.text = value.league
            }
        }
}
