/*
 * A constraint-layout row that inflates its binding into itself and exposes the name and value
 * text views, so callers set the row text directly.
 */
package io.melsator.sdk.odds.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.melsator.sdk.databinding.SlrOddsRowItemViewBinding

internal class OddsRowItemView : ConstraintLayout {

    /**
     * Inflated with this view as parent, so both child views exist before any caller reads name or
     * value.
     */
    private val binding = SlrOddsRowItemViewBinding.inflate(LayoutInflater.from(context), this)

    val name: TextView by lazy { binding.slName }
    val value: TextView by lazy { binding.slValue }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)
}
