/*
 * Reacts to each search text change by filtering contacts through the view model, keeping the
 * field focusable, and toggling the cancel button.
 */
package io.melsator.sdk.messaging.sendmessage

import androidx.appcompat.widget.AppCompatEditText
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrLayoutSearchBinding

internal class SearchTextChangeHandler(
    private val fragment: ChatSendMessageFragment,
    private val slSearchET: AppCompatEditText,
    private val searchBinding: SlrLayoutSearchBinding,
) : (String?) -> Unit {

    override fun invoke(it: String?) {
        fragment.viewModel.searchContacts(it.toString())
        slSearchET.isFocusable = true
        // The cancel button is shown only for non-empty text; null and empty text both hide it.
        searchBinding.slSearchCancelBtn.visibleIf(!it.isNullOrEmpty())
    }

}
