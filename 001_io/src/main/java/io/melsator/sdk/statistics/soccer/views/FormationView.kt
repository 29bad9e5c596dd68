/*
 * Shows two team formations side by side, each as a label with a team image, and marks one label
 * as selected. A caller fills the labels and images through the setters and registers click
 * callbacks; a click first runs the caller's callback and then moves the highlight to the clicked
 * label through setButtonSelected, so the highlight follows the last click.
 */
package io.melsator.sdk.statistics.soccer.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewStatisticsSoccerFormationBinding

internal class FormationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public so callers can reach the inflated child views directly.
     */
    val binding = SlrViewStatisticsSoccerFormationBinding
        .inflate(LayoutInflater.from(context), this)

    init {
        background = ContextCompat.getDrawable(context, R.drawable.slr_shape_rect_rounded_8_white_10)
    }

    fun setRightFormation(text: String?) {
        binding.rightTeamTV.text = text
    }

    fun setLeftFormation(text: String?) {
        binding.leftTeamTV.text = text
    }

    fun setRightImage(url: String?) {
        // A null url loads nothing and leaves whatever image was shown before.
        url?.let {
            binding.rightTeamIV.loadUrl(it)
        }
    }

    fun setLeftImage(url: String?) {
        url?.let {
            binding.leftTeamIV.loadUrl(it)
        }
    }

    /**
     * The chosen label gets the blue rounded background and the other one loses its background, so
     * at most one label looks selected; for example, left = true highlights leftTeamTV and clears
     * rightTeamTV.
     */
    fun setButtonSelected(left: Boolean) {
        val (selectedTV, nonSelectedTV) = if (left) {
            Pair(binding.leftTeamTV, binding.rightTeamTV)
        } else {
            Pair(binding.rightTeamTV, binding.leftTeamTV)
        }
        selectedTV.background = resources.getDrawable(R.drawable.slr_shape_rect_rounded_6_blue, null)
        nonSelectedTV.background = null
    }

    fun setOnClickRight(block: () -> Unit) {
        binding.rightTeamTV.setOnClickListener {
            // The callback runs before the highlight changes, so it still sees the previous
            // selection on screen.
            block()
            setButtonSelected(false)
        }
    }

    fun setOnClickLeft(block: () -> Unit) {
        binding.leftTeamTV.setOnClickListener {
            block()
            setButtonSelected(true)
        }
    }
}
