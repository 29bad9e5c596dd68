/*
 * Produces an AuthPhoneViewModel through Koin whenever it is invoked, so it can be passed anywhere
 * a no-argument ViewModel producer is expected.
 */
package io.melsator.auth.ui.content

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves AuthPhoneViewModel through Koin in the owner's ViewModelStore,
// falling back to the fragment's default creation extras.
internal class AuthPhoneViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AuthPhoneViewModel {

    /**
     * ownerProducer is called on every invoke, so the store comes from whatever owner it returns
     * at that moment. The null third argument leaves the ViewModel key unset, and parameters is
     * handed over as the function itself, not its result.
     */
    override fun invoke(): AuthPhoneViewModel =
        resolveViewModel(
            AuthPhoneViewModel::class,
            ownerProducer().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters,
        )
}
