/*
 * A welcome card whose title, description and optional icon are read once from layout attributes
 * when the view is created. Nothing here changes them later. Callers can attach a click callback
 * that receives the view itself, and they can close the card with a fade-out that hides it
 * afterwards.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewWelcomeDialogBinding

class WelcomeDialogView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = SlrViewWelcomeDialogBinding.inflate(
            LayoutInflater.from(context),
            this
    )

    init {
        context.obtainStyledAttributes(attrs, R.styleable.WelcomeDialogView, 0, 0).let { typedArray ->
            binding.slTitle.text = typedArray.getString(R.styleable.WelcomeDialogView_slrWelcomeTitle)
            binding.slDescription.text = typedArray.getString(R.styleable.WelcomeDialogView_slrWelcomeDescription)
            // -1 marks a missing icon attribute, in which case the icon from the inflated layout
            // is kept.
            val iconRes = typedArray.getResourceId(R.styleable.WelcomeDialogView_slrWelcomeIcon, -1)
            if (iconRes != -1) {
                binding.slIcon.setImageResource(iconRes)
            }
            // The TypedArray is recycled only after all three attributes have been read.
            typedArray.recycle()
        }
    }

    /**
     * Like setOnClickListener, but the listener gets this view.
     */
    fun setOnClickListenerExtended(listener: (WelcomeDialogView) -> Unit) {
        setOnClickListener { listener(this) }
    }

    /**
     * Fades the dialog out, then hides it: gone (its space freed) when [collapse], else invisible.
     */
    fun closeWithAnimation(collapse: Boolean) {
        // The fade starts on its own without start(). Nothing here sets alpha back to 1, so if the
        // view is shown again it stays fully transparent until alpha is reset.
        animate().alpha(0f).withEndAction { if (collapse) gone() else invisible() }
    }
}
