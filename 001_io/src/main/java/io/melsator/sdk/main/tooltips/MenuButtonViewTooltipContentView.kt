/*
 * Supplies the content shown inside the menu-button tooltip bubble: a ConstraintLayout that, when
 * constructed, inflates its generated binding layout with itself as the parent.
 */
package io.melsator.sdk.main.tooltips

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import io.melsator.sdk.databinding.SlrMenuButtonTooltipBinding

internal class MenuButtonViewTooltipContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        SlrMenuButtonTooltipBinding.inflate(LayoutInflater.from(context), this)
    }
}
