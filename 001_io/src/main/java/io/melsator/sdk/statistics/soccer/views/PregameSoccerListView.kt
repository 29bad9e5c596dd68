/*
 * Lists pregame matches by building one PregameSoccerItemView per SoccerPregame inside a
 * container. Assigning items rebuilds the whole container in list order.
 */
package io.melsator.sdk.statistics.soccer.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.databinding.SlrViewStatisticsPregameListSoccerBinding
import io.melsator.sdk.statistics.soccer.models.SoccerPregame

internal class PregameSoccerListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrViewStatisticsPregameListSoccerBinding
        .inflate(LayoutInflater.from(context), this)

    var items: List<SoccerPregame> = emptyList()
        set(value) {
            field = value
            // Clearing first makes each assignment replace the rows instead of appending; an empty
            // list leaves the container empty.
            binding.slContainer.removeAllViews()

            value.forEach { item ->
                PregameSoccerItemView(context).apply {
                    pregame = item
                }.also { binding.slContainer.addView(it) }
            }
        }
}
