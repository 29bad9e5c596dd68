/*
 * Shows an empty state with a title, a message and a sync button. The title and message come from
 * XML attributes at construction. Callers can later change the texts, the sync click handler, and
 * whether the message and the sync button are visible.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View.OnClickListener
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewEmptySyncBinding

class SLREmptySyncView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so its children join this layout before the init block
     * reads the attributes.
     */
    val binding = SlrViewEmptySyncBinding.inflate(LayoutInflater.from(context), this)

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.SLREmptySyncView,
            0, 0
        )
        // A missing attribute gives null, which clears any text the layout defined.
        setTitle(typedArray.getString(R.styleable.SLREmptySyncView_slrEmptySyncTitle))
        setMessage(typedArray.getString(R.styleable.SLREmptySyncView_slrEmptySyncMessage))
        typedArray.recycle()
    }

    fun setTitle(@StringRes text: Int) {
        binding.slTitle.setText(text)
    }

    fun setTitle(text: CharSequence?) {
        binding.slTitle.text = text
    }

    fun setMessage(@StringRes text: Int) {
        binding.slMessage.setText(text)
    }

    fun setMessage(text: CharSequence?) {
        binding.slMessage.text = text
    }

    fun setSyncButtonClick(click: OnClickListener) {
        binding.slSyncContacts.setOnClickListener(click)
    }

    /**
     * Toggles only the sync button; its click handler stays as set.
     */
    fun syncButtonVisibility(value: Boolean) {
        binding.slSyncContacts.visibleIf(value)
    }

    fun messageVisibility(value: Boolean) {
        binding.slMessage.visibleIf(value)
    }
}
