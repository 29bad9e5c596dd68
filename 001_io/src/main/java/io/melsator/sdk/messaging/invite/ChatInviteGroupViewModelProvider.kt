/*
 * Function object that resolves ChatInviteGroupViewModel through Koin on each call and stores it
 * in the view-model store of the owner that the producer supplies, so repeated calls on one store
 * return the existing instance.
 */
package io.melsator.sdk.messaging.invite

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class ChatInviteGroupViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) :
    () -> ChatInviteGroupViewModel {
    /**
     * With no extras producer, the fragment's default creation extras apply, and the fragment's
     * Koin scope supplies the dependencies.
     */
    override fun invoke(): ChatInviteGroupViewModel = resolveViewModel(
        ChatInviteGroupViewModel::class,
        ownerProducer().viewModelStore,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameters
    )
}
