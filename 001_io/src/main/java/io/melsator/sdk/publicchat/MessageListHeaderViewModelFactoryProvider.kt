/*
 * Hands back the same MessageListViewModelFactory on every call, typed as a plain view model
 * factory supplier.
 */
package io.melsator.sdk.publicchat

import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModelFactory

internal class MessageListHeaderViewModelFactoryProvider(
    private val factory: MessageListViewModelFactory
) : () -> ViewModelProvider.Factory {
    override fun invoke() = factory
}
