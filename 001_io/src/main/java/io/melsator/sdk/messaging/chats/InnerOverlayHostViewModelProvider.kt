/*
 * Resolves InnerOverlayHostViewModel through Koin each time it is invoked. The view-model store
 * comes from ownerProducer, and the creation extras come from extrasProducer when one is given,
 * otherwise from the fragment's defaults. The fragment's Koin scope, the qualifier and the
 * parameter producer complete the lookup. The owner's store keeps the instance, so later calls
 * with the same owner return it.
 */
package io.melsator.sdk.messaging.chats

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import io.melsator.sdk.overlay.InnerOverlayHostViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InnerOverlayHostViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    parameters: (() -> ParametersHolder)?
) : () -> InnerOverlayHostViewModel {
    private val parameters = parameters
    override fun invoke(): InnerOverlayHostViewModel {
        return resolveViewModel(
            InnerOverlayHostViewModel::class, ownerProducer().viewModelStore, null, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier, fragment.getKoinScope(), parameters
        )
    }
}
