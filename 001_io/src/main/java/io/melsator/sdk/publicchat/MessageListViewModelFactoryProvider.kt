/*
 * Returns the single MessageListViewModelFactory it was built with, exposed as a
 * ViewModelProvider.Factory supplier, on every call.
 */
package io.melsator.sdk.publicchat

import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModelFactory

internal class MessageListViewModelFactoryProvider(
    private val factory: MessageListViewModelFactory
) : () -> ViewModelProvider.Factory {
    override fun invoke() = factory
}
