/*
 * Builds a rounded, checkable option row whose checked state lives in the inflated
 * slOptionSelected child; the row stores none itself. Construction sets the corner radius and
 * background, reads an optional text resource from XML, and makes a click anywhere on the row
 * toggle that child. setChecked, isChecked and toggle all delegate to it, and
 * setOnCheckedChangeListener reports this row, not the child, as the changed view.
 */
package io.melsator.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.annotation.StringRes
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewOptionSelectionBinding

@SuppressLint("AppCompatCustomView")
internal class SLROptionSelection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SLRRoundedConstraintLayout(context, attrs, defStyleAttr), Checkable {

    /**
     * Declared before the init block, so the binding already exists when init calls setText.
     */
    private val binding = SlrViewOptionSelectionBinding.inflate(LayoutInflater.from(context), this)

    init {
        val radius = context.resources.getDimensionPixelSize(R.dimen.slr_option_button_radius)
        cornerRadius = radius.toFloat()
        setBackgroundResource(R.drawable.slr_bg_option_view)

        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.SLROptionSelection,
            0,
            0
        )
        // A missing attribute yields resource id 0, which leaves the text unset.
        styledAttributes.getResourceId(
            R.styleable.SLROptionSelection_slrOptionSelectionText,
            0
        ).takeIf { it != 0 }?.let { setText(it) }
        styledAttributes.recycle()

        // Row taps go through the child's toggle, so they fire the same checked-change listener as
        // taps on the child itself.
        setOnClickListener {
            binding.slOptionSelected.toggle()
        }
    }

    fun setText(@StringRes text: Int) {
        binding.slOptionText.setText(text)
    }

    override fun setChecked(checked: Boolean) {
        binding.slOptionSelected.isChecked = checked
        // Skips the drawable's state transition, so a programmatic set shows its final look at
        // once.
        binding.slOptionSelected.jumpDrawablesToCurrentState()
    }

    override fun isChecked(): Boolean = binding.slOptionSelected.isChecked

    override fun toggle() {
        binding.slOptionSelected.toggle()
    }

    fun setOnCheckedChangeListener(listener: ((View, Boolean) -> Unit)?) {
        // A wrapper is installed even for a null listener; it then ignores changes but still
        // replaces any earlier listener.
        binding.slOptionSelected.setOnCheckedChangeListener { _, isChecked ->
            listener?.invoke(
                this,
                isChecked
            )
        }
    }

}
