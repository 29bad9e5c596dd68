/*
 * Resolves the screen's view model through Koin whenever it is invoked, as a no-argument function.
 * Each call asks the owner producer for its view model store, so that store decides whether an
 * existing instance is reused.
 */
package io.melsator.sdk.messaging.sendmessage

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ChatSendMessageViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ChatSendMessageViewModel {

    override fun invoke(): ChatSendMessageViewModel {
        // Extras come from the supplied producer when one is given, otherwise from the fragment's
        // defaults; the key is left null, and the fragment's Koin scope supplies the definitions.
        return resolveViewModel(
            ChatSendMessageViewModel::class, ownerProducer().viewModelStore, null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier, fragment.getKoinScope(), parameters,
        )
    }

}
