/*
 * Inflates its binding layout into itself, with this view as parent, and exposes the icon button
 * and label so callers can set their content and listeners.
 */
package io.melsator.sdk.messaging.chat.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.databinding.SlrChatVerticalActionViewBinding

class ChatVerticalActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrChatVerticalActionViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Resolved on first access, after which the same child from the binding is returned every
     * time.
     */
    val iconView: ImageButton by lazy {
        binding.slIconButton
    }
    val labelView: AppCompatTextView by lazy {
        binding.slLabelView
    }
}
