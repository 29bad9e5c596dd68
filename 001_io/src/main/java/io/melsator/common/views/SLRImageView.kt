/*
 * Adds setImageScaleType, which assigns the scale type only when it differs from the current one.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image of a promotion notification; its scale type follows the promotion's image layout.
 */
class SLRImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setImageScaleType(scale: ScaleType) {
        if (scaleType != scale) scaleType = scale
    }
}
