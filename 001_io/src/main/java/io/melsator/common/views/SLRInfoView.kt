/*
 * A ConstraintLayout that shows an icon, a title and a message from a view binding inflated into
 * itself. Values from XML attributes are applied once in init through the same public setters that
 * callers use later. An attribute that is absent reads as resource id 0 and is skipped, so that
 * part keeps whatever the layout file defines.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrInfoViewBinding

class SLRInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before init and inflated with this layout as parent, so the child views exist and
     * are attached before the attributes are applied.
     */
    private val binding = SlrInfoViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The TypedArray must stay open until all three attributes are read, and recycle() must
        // come last because it cannot be used after that.
        context.obtainStyledAttributes(attrs, R.styleable.SLRInfoView, 0, 0).apply {
            val titleId = getResourceId(R.styleable.SLRInfoView_slrInfoTitle, 0)
            if (titleId != 0) {
                setTitle(titleId)
            }

            val messageId = getResourceId(R.styleable.SLRInfoView_slrInfoMessage, 0)
            if (messageId != 0) {
                setMessage(messageId)
            }

            val iconId = getResourceId(R.styleable.SLRInfoView_slrInfoIcon, 0)
            if (iconId != 0) {
                setIcon(iconId)
            }
            recycle()
        }
    }

    fun setIcon(@DrawableRes resId: Int) {
        binding.infoIcon.setImageResource(resId)
    }

    fun setTitle(@StringRes resId: Int) {
        binding.infoTitle.setText(resId)
    }

    /**
     * Unlike the resource overload, this one sets isAllCaps, and its default is true, so
     * setTitle("Done") shows DONE unless false is passed.
     */
    fun setTitle(title: String, isAllCaps: Boolean = true) {
        binding.infoTitle.text = title
        binding.infoTitle.isAllCaps = isAllCaps
    }

    fun setMessage(@StringRes resId: Int) {
        binding.infoMessage.setText(resId)
    }

    fun setMessage(message: String) {
        binding.infoMessage.text = message
    }
}
