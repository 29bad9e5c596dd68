/*
 * Reacts to view events from the chat screen. UpdateMessages makes the message list adapter redraw
 * every row, and SLRShowError shows its message as a toast.
 */
package io.melsator.sdk.publicchat

import io.melsator.common.extensions.toast
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.sdk.databinding.SlrFragmentPublicChatBinding

internal class PublicChatEventHandler(
    private val binding: SlrFragmentPublicChatBinding,
    private val fragment: PublicChatFragment
) {
    suspend operator fun invoke(event: SLRViewEvent) {
        when (event) {
            is UpdateMessages -> binding.slMessageListView.recyclerView.adapter?.notifyDataSetChanged()
            is SLRShowError -> fragment.toast(event.message)
        }
    }
}
