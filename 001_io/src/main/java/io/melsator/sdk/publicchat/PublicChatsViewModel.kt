/*
 * Reports to the public chats screen whether PublicChatRepo says it is initialized, by delegating
 * the check directly.
 */
package io.melsator.sdk.publicchat

import androidx.lifecycle.ViewModel
import io.melsator.sdk.repository.publicchat.PublicChatRepo

internal class PublicChatsViewModel(private val publicChatRepo: PublicChatRepo) : ViewModel() {

    fun isInitialized(): Boolean {
        return publicChatRepo.isInitialized()
    }
}
