/*
 * Clears the name field's error after each edit and re-checks whether the Save button should show,
 * passing the new name text.
 */
package io.melsator.auth.ui.content

import android.text.Editable

import io.melsator.common.views.tools.DefaultTextWatcher

internal class AuthProfileEditNameTextWatcher(
    private val fragment: AuthProfileEditFragment
) : DefaultTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
        fragment.run {
            binding.slNameContainer.error = null
            updateSaveButtonVisibility(name = s.toString())
        }
    }
}
