/*
 * Clears the public name field's error after each edit and re-checks whether the Save button
 * should show, passing the new public name.
 */
package io.melsator.auth.ui.content

import android.text.Editable

import io.melsator.common.views.tools.DefaultTextWatcher

internal class AuthProfileEditPublicNameTextWatcher(
    private val fragment: AuthProfileEditFragment
) : DefaultTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
        fragment.run {
            binding.slPublicNameContainer.error = null
            updateSaveButtonVisibility(publicName = s.toString())
        }
    }
}
