/*
 * Reformats the whole input after every change and re-checks its validity. bind must come first:
 * it attaches the watcher and records the views, scope and listener that setCountry and every edit
 * use. Each change then runs onInputChanged, which rewrites the text and reports the result.
 */
package io.melsator.auth.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Joins the phone input to the selected country: the prefix shows the country's calling code, the
 * typed number is formatted as the country writes it, and after each change the listener learns
 * whether the whole number is valid.
 */
class PhoneNumberInputAdapter(
    private val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
) {
    private var regionCode: String = ""
    private var prefix: TextView? = null
    private var input: EditText? = null
    private var userInputScope: CoroutineScope? = null
    private var onChangeListener: ((Boolean) -> Unit)? = null
    /**
     * Set while the adapter writes its own formatted text, so the watcher skips the change that
     * write causes.
     */
    private var isFormatting = false

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            if (isFormatting) return
            userInputScope?.launch { onInputChanged() } ?: onInputChanged()
        }
    }

    fun bind(
        prefix: TextView,
        input: EditText,
        userInputScope: CoroutineScope,
        onChangeListener: (Boolean) -> Unit
    ) {
        // Rebinding detaches the watcher from the previous input, so that field stops being
        // formatted.
        this.input?.removeTextChangedListener(watcher)
        this.prefix = prefix
        this.input = input
        this.userInputScope = userInputScope
        this.onChangeListener = onChangeListener
        input.addTextChangedListener(watcher)
        onInputChanged()
    }

    /** [code] is the country's region code ("US"), [dialCode] its calling code ("+1"). */
    fun setCountry(code: String, dialCode: String) {
        regionCode = code
        // Both "+1" and "1" are shown as "+1".
        prefix?.text = if (dialCode.startsWith("+")) dialCode else "+$dialCode"
        onInputChanged()
    }

    private fun onInputChanged() {
        val input = input ?: return
        val digits = input.text?.filter { it.isDigit() }?.toString().orEmpty()
        // A fresh formatter per change formats the digit string from its start, so edits in the
        // middle come out right too.
        val formatter = phoneUtil.getAsYouTypeFormatter(regionCode)
        var formatted = ""
        digits.forEach { formatted = formatter.inputDigit(it) }
        if (formatted != input.text?.toString()) {
            isFormatting = true
            input.setText(formatted)
            input.setSelection(formatted.length)
            isFormatting = false
        }
        val isValid = runCatching {
            // The shown prefix goes before the digits, so "+1" and "6502530000" parse as
            // "+16502530000"; a parse failure counts as invalid.
            phoneUtil.isValidNumber(phoneUtil.parse("${prefix?.text ?: ""}$digits", regionCode))
        }.getOrDefault(false)
        onChangeListener?.invoke(isValid)
    }
}
