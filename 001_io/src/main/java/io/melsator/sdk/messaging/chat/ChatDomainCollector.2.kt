package io.melsator.sdk.messaging.chat

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatDomain
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs every chat update, then folds it into the state through ChatDomainUpdate.
 */
internal class ChatDomainCollector(private val model: ManagedChatViewModel) : FlowCollector<ChatDomain> {
    override suspend fun emit(domain: ChatDomain) {
        SLRLog.d(TAG, "observeChat $domain")
        model.updateState { ChatDomainUpdate(domain, model)(this) }
    }

    companion object {
        /**
         * The tag names the view model so these logs group with its other entries.
         */
        private const val TAG = "ManagedChatViewModel"
    }
}
