/*
 * Supplies the given MessageListViewModelFactory, rather than a composer-specific factory, as the
 * view model factory on every call.
 */
package io.melsator.sdk.publicchat

import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModelFactory

internal class MessageComposerViewModelFactoryProvider(
    private val factory: MessageListViewModelFactory
) : () -> ViewModelProvider.Factory {
    override fun invoke() = factory
}
