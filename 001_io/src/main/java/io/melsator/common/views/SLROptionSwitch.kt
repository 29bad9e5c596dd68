/*
 * Builds a rounded option row with an icon, a label and a switch that holds the checked state.
 * Construction applies the shared corner radius and background, then reads the icon and text
 * resources from XML. Checkable calls pass straight to slOptionSwitch. Unlike SLROptionSelection,
 * this class adds no row click handler and exposes no listener hook.
 */
package io.melsator.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewOptionSwitchBinding

@SuppressLint("AppCompatCustomView")
internal class SLROptionSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SLRRoundedConstraintLayout(context, attrs, defStyleAttr), Checkable {

    private val binding = SlrViewOptionSwitchBinding.inflate(LayoutInflater.from(context), this)

    init {
        val radius = context.resources.getDimensionPixelSize(R.dimen.slr_option_button_radius)
        cornerRadius = radius.toFloat()
        setBackgroundResource(R.drawable.slr_bg_option_view)

        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.SLROptionSwitch,
            0,
            0
        )
        // The icon id is passed on even when the attribute is absent and reads 0, whereas the text
        // is set only for a non-zero id.
        setIcon(
            styledAttributes.getResourceId(
                R.styleable.SLROptionSwitch_slrOptionSwitchIcon,
                0
            )
        )
        styledAttributes.getResourceId(
            R.styleable.SLROptionSwitch_slrOptionSwitchText,
            0
        ).takeIf { it != 0 }?.let { setText(it) }
        styledAttributes.recycle()

    }

    fun setIcon(@DrawableRes icon: Int) {
        binding.slOptionIcon.setImageResource(icon)
    }

    fun setText(@StringRes text: Int) {
        binding.slOptionText.setText(text)
    }

    override fun setChecked(checked: Boolean) {
        // Unlike SLROptionSelection.setChecked, no jumpDrawablesToCurrentState follows, so the
        // switch's drawable transition runs as usual.
        binding.slOptionSwitch.isChecked = checked
    }

    override fun isChecked(): Boolean = binding.slOptionSwitch.isChecked

    override fun toggle() {
        binding.slOptionSwitch.toggle()
    }

}
