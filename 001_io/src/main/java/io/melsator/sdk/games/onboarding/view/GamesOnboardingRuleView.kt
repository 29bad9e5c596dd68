/*
 * Shows one numbered rule row by inflating its layout into this ConstraintLayout, and each
 * property setter writes its value straight into the bound views. Kotlin initializers skip custom
 * setters, so the defaults, for example number 1, reach the views only once they are assigned.
 */
package io.melsator.sdk.games.onboarding.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.dp
import io.melsator.sdk.databinding.SlrGamesOnboardingRuleBinding

class GamesOnboardingRuleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrGamesOnboardingRuleBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Tints the number circle, whose background must be a GradientDrawable for the cast to
     * succeed.
     */
    var primaryColor = 0
        set(value) {
            field = value
            (binding.slNumberCircle.background as GradientDrawable).setTint(value)
        }

    var secondaryColor = 0
        set(value) {
            field = value
            binding.slNumberText.setTextColor(value)
        }

    var text = ""
        set(value) {
            field = value
            binding.slText.text = value
        }

    var number = 1
        set(value) {
            field = value
            binding.slNumberText.text = value.toString()
        }

    init {
        // The 16dp bottom padding spaces out rows that are stacked in the rules container.
        setPadding(0, 0, 0, 16f.dp)
    }
}
