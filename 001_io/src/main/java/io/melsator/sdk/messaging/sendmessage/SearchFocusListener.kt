/*
 * Drops focus from the search field once the list reports it is no longer at the top.
 */
package io.melsator.sdk.messaging.sendmessage

import androidx.appcompat.widget.AppCompatEditText

internal class SearchFocusListener(private val slSearchET: AppCompatEditText) : (Boolean) -> Unit {

    override fun invoke(isTop: Boolean) {
        if (!isTop) {
            slSearchET.clearFocus()
        }
    }

}
