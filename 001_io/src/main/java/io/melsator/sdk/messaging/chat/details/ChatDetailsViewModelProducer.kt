/*
 * Resolves a ChatDetailsViewModel through Koin each time it is invoked. It uses the view model
 * store of whatever owner ownerProducer returns at that moment, together with the fragment's Koin
 * scope.
 */
package io.melsator.sdk.messaging.chat.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ChatDetailsViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?

): () -> ViewModel {
    /**
     * Creation extras come from extrasProducer when one is supplied, otherwise from the fragment's
     * defaultViewModelCreationExtras. The third argument is passed as null, and the qualifier and
     * parameters are forwarded unchanged.
     */
    override fun invoke(): ChatDetailsViewModel =
        resolveViewModel(
            ChatDetailsViewModel::class,
            ownerProducer().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
}
