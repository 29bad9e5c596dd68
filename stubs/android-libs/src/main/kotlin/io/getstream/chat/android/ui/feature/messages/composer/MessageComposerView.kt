// Stand-in for Stream chat UI's MessageComposerView (6.x, not served): a message field followed by the
// stream_ui_message_composer_default_trailing_content layout (an app's layout of that name replaces the default)
// whose send button sends.
package io.getstream.chat.android.ui.feature.messages.composer

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import io.getstream.chat.android.ui.R

class MessageComposerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val input = EditText(context).apply {
        id = R.id.messageEditText
        setHint(R.string.stream_ui_message_composer_hint)
    }

    // Set by the view model's bindView.
    internal var onInputChanged: (String) -> Unit = { }

    init {
        orientation = HORIZONTAL
        // Only the text field and the trailing layout are built; the library's composer also has
        // attachment and command controls and a preview of the message being quoted or edited.
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        LayoutInflater.from(context).inflate(R.layout.stream_ui_message_composer_default_trailing_content, this, true)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = onInputChanged(s?.toString().orEmpty())
        })
    }

    fun setSendMessageButtonClickListener(listener: () -> Unit) {
        findViewById<View?>(R.id.sendMessageButton)?.setOnClickListener { listener() }
    }

    internal fun setInput(text: String) {
        if (input.text.toString() != text) {
            input.setText(text)
            input.setSelection(text.length)
        }
    }
}
