/*
 * Keeps the edit-name screen's controls in step with the name field: on every text change, the
 * clear button is shown and the action button is enabled only while the field is non-empty.
 */
package io.melsator.sdk.calls.invite

import android.annotation.SuppressLint

import com.google.android.material.internal.TextWatcherAdapter

import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrFragmentWatchPartyEditNameBinding

/**
 * Needed because TextWatcherAdapter is a restricted Material internal class.
 */
@SuppressLint("RestrictedApi")
internal class NameTextWatcher constructor(
    private val binding: SlrFragmentWatchPartyEditNameBinding
) : TextWatcherAdapter() {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val currentText = s.toString()

        // For example, after the user deletes the last character, this is false, so clear hides
        // and the action disables.
        val hasText = !currentText.isNullOrEmpty()

        binding.slNameET.isFocusable = true

        binding.slCancelBtn.visibleIf(hasText)

        binding.slActionBtn.isEnabled = hasText
    }
}
