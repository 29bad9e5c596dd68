package io.melsator.common.views.tools

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher whose three callbacks do nothing, so users override only the one they need.
 */
open class DefaultTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = Unit
}
