/*
 * Shows a static option block of icon, title and description inside a plain ConstraintLayout,
 * without the rounded background or checked state of the sibling option views. XML attributes are
 * read only when an AttributeSet is supplied. Views built in code therefore keep the layout's
 * defaults until setIcon, setTitle or setDescription is called. Each setter replaces one child's
 * content from a resource id.
 */
package io.melsator.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewOptionsBinding

@SuppressLint("AppCompatCustomView")
internal class SLROptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrViewOptionsBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Views created from code pass null here and skip attribute reading entirely.
        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.SLROptionsView
            )
            // An absent attribute yields id 0; the icon takes it as is, title and description are skipped.
            setIcon(
                styledAttributes.getResourceId(
                    R.styleable.SLROptionsView_slrOptionsIcon,
                    0
                )
            )
            styledAttributes.getResourceId(
                R.styleable.SLROptionsView_slrOptionsTitle,
                0
            ).takeIf { it != 0 }?.let { setTitle(it) }
            styledAttributes.getResourceId(
                R.styleable.SLROptionsView_slrOptionsDescription,
                0
            ).takeIf { it != 0 }?.let { setDescription(it) }
            // Recycled inside the branch because the TypedArray exists only when attrs was
            // present.
            styledAttributes.recycle()
        }
    }

    fun setIcon(@DrawableRes id: Int) {
        binding.slOptionsIcon.setImageResource(id)
    }

    fun setTitle(@StringRes id: Int) {
        binding.slOptionsTitle.setText(id)
    }

    fun setDescription(@StringRes id: Int) {
        binding.slOptionsDescription.setText(id)
    }

}
