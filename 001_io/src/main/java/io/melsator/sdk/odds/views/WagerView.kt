/*
 * A fixed-size odds button that shows a title and a value, or a "none" label, with its background
 * and text colors driven by color strings the caller sets. Selecting it switches to a filled
 * background and turns any text whose color equals primaryColor white, so that text stays readable
 * on the fill. primaryColor and valueColor are read only by the wagerSelected setter, so they must
 * be set before wagerSelected to take effect.
 */
package io.melsator.sdk.odds.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrOddsWagerViewBinding

internal class WagerView : ConstraintLayout {

    private val binding = SlrOddsWagerViewBinding.inflate(LayoutInflater.from(context), this)

    var primaryColor: String? = null
    var titleColor: String? = null
        set(value) {
            field = value
            binding.slTitle.setTextColor(OddsViewExtensions.getColor(context, value))
        }
    var noneColor: String? = null
        set(value) {
            field = value
            binding.slNone.setTextColor(OddsViewExtensions.getColor(context, value))
        }
    var none: Boolean = false
        set(value) {
            field = value
            // True hides the title and value, but false does not show them again; only the title
            // and value setters restore them.
            if (value) {
                binding.slTitle.visibleIf(false)
                binding.slValue.visibleIf(false)
            }
            binding.slNone.visibleIf(value)
        }
    var valueColor: String? = null

    var value: String? = null
        set(mvalue) {
            field = mvalue
            binding.slValue.text = mvalue
            // Null hides the value view; any non-null string, even an empty one, shows it.
            binding.slValue.visibleIf(mvalue != null)
        }

    var title: String? = null
        set(mtitle) {
            field = mtitle
            binding.slTitle.text = mtitle
            binding.slTitle.visibleIf(mtitle != null)
        }

    var wagerSelected: Boolean = false
        set(value) {
            field = value
            setBackground(
                if (value)
                    OddsViewExtensions.createSelected(context, primaryColor = primaryColor)
                else OddsViewExtensions.createBorder(context, primaryColor = primaryColor)
            )
            if (value) {
                // Example: if primaryColor and titleColor are both "#00AA00", the title turns
                // white on the filled background; both being null also counts as equal and gives
                // white.
                binding.slTitle.setTextColor(
                    if (titleColor == primaryColor) ContextCompat.getColor(context, R.color.slr_white)
                    else OddsViewExtensions.getColor(context, titleColor)
                )
                binding.slValue.setTextColor(
                    if (valueColor == primaryColor) ContextCompat.getColor(context, R.color.slr_white)
                    else OddsViewExtensions.getColor(context, valueColor)
                )
            } else {
                // When unselected, text always uses the resolved color, which falls back to
                // slr_primaryBlue2.
                binding.slTitle.setTextColor(OddsViewExtensions.getColor(context, titleColor))
                binding.slValue.setTextColor(OddsViewExtensions.getColor(context, valueColor))
            }
        }


    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    init {
        // Runs the setter once so the border background exists from construction, using resource
        // colors because primaryColor is still null.
        wagerSelected = false
        // Posted so the size is set after the parent has assigned layoutParams; this overrides any
        // XML size with 69 or 59 dp wide and 44 dp high.
        post {
            layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                width =
                    if (context.isScreenPortrait()) {
                        69f.dp
                    } else {
                        59f.dp
                    }
                height = 44f.dp
            }
        }
    }
}
