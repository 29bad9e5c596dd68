/*
 * A compound view that inflates its layout into itself and switches between an action button,
 * labelled from a SendToButton's resources, and a success row.
 */
package io.melsator.sdk.main.promotion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible

import io.melsator.sdk.databinding.SlrPromotionSendToButtonBinding

internal class PromotionSendToButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Passing this as the parent attaches the inflated views to this layout when it is built.
     */
    val binding: SlrPromotionSendToButtonBinding = SlrPromotionSendToButtonBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    fun setButtonText(type: SendToButton) {
        binding.slButton.setText(type.stringResId)
        binding.slButton.setIconResource(type.drawableResId)
        binding.slSuccessTV.setText(type.successStringResId)
    }

    fun setButtonVisible(isSuccess: Boolean) {
        // Only one of the two is shown: true hides the button and shows the success row.
        binding.slButton.isVisible = isSuccess.not()
        binding.slSuccessLL.isVisible = isSuccess
    }
}
