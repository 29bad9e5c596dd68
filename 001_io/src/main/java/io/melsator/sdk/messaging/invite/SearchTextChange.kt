/*
 * Handles each search text change: it sets the visibility of the action button and the participant
 * list, then sends the query to the view model.
 */
package io.melsator.sdk.messaging.invite

import androidx.appcompat.widget.AppCompatEditText

import com.google.android.material.textview.MaterialTextView

import io.melsator.common.extensions.showAnimate
import io.melsator.sdk.databinding.SlrFragmentChatInviteGroupBinding

private class SearchTextChange(
    private val searchActionBtn: MaterialTextView,
    private val binding: SlrFragmentChatInviteGroupBinding,
    private val fragment: ChatInviteGroupFragment,
    private val slSearchET: AppCompatEditText
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        searchActionBtn.showAnimate(!s.isNullOrEmpty())
        // The selected-participants list shows only while something is selected and the query is
        // empty. For example, two selected contacts and blank text show it, while any typed text
        // hides it.
        binding.slChatParticipantsRV.showAnimate(
            (fragment.selectedTinodeAdapter.itemCount > 0 && s.isNullOrEmpty())
        )
        fragment.viewModel.searchContacts(s.toString())
        slSearchET.isFocusable = true
    }
}
