/*
 * An option row with an icon, a label and an optional status line, filled from XML attributes or
 * from the public setters. init first fixes the corner radius and background, then reads the
 * attributes. The status view is made visible only when a status attribute is present and is set
 * gone otherwise. The setters change content only, so they never change the status view's
 * visibility.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewOptionButtonBinding

class SLROptionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SLRRoundedConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        SlrViewOptionButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The radius is read as a pixel size and then converted to a float.
        cornerRadius = (
            context.resources.getDimensionPixelSize(R.dimen.slr_option_button_radius)
        ).toFloat()
        setBackgroundResource(R.drawable.slr_bg_option_view)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.SLROptionButton, 0, 0
        ).apply {
            // A missing icon attribute passes 0 to setIcon; a missing text attribute is skipped.
            setIcon(
                getResourceId(R.styleable.SLROptionButton_slrOptionButtonIcon, 0)
            )
            getResourceId(R.styleable.SLROptionButton_slrOptionButtonText, 0)
                .takeIf { it != 0 }
                ?.let { setText(it) }
            // The elvis branch runs when takeIf yields null, meaning no status resource was given.
            getResourceId(R.styleable.SLROptionButton_slrOptionButtonStatus, 0)
                .takeIf { it != 0 }
                ?.let {
                    setStatus(it)
                    binding.slOptionStatus.visible()
                } ?: binding.slOptionStatus.gone()

            // The typed array is recycled after all three attributes have been read.
            recycle()
        }
    }

    fun setIcon(@DrawableRes resId: Int) {
        binding.slOptionIcon.setImageResource(resId)
    }

    fun setText(@StringRes resId: Int) {
        binding.slOptionText.setText(resId)
    }

    /**
     * This sets only the text; a button declared without a status keeps its status view gone after
     * the call.
     */
    fun setStatus(@StringRes resId: Int) {
        binding.slOptionStatus.setText(resId)
    }
}
