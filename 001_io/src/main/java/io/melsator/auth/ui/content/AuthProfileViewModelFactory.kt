/*
 * Resolves an AuthProfileViewModel through Koin each time it is invoked, so it can be handed over
 * as a producer function. The view model store comes from ownerProducer, the creation extras from
 * extrasProducer or else the fragment's defaults, and the scope from the fragment's Koin scope.
 */
package io.melsator.auth.ui.content

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class AuthProfileViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> AuthProfileViewModel {

    override fun invoke(): AuthProfileViewModel {
        // Both producers run on each invoke rather than at construction, so the owner and extras
        // only need to exist by the time of the call.
        return resolveViewModel(
            vmClass = AuthProfileViewModel::class,
            viewModelStore = ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
