/*
 * Turns a MaterialButton into a Boolean callback that sets whether the button is enabled.
 */
package io.melsator.auth.ui.content

import com.google.android.material.button.MaterialButton

// Enables/disables the given button.
internal class MaterialButtonEnabler(
    private val button: MaterialButton,
) : (Boolean) -> Unit {

    override fun invoke(isEnabled: Boolean) {
        button.isEnabled = isEnabled
    }
}
