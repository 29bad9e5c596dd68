/*
 * Resolves InviteContactsViewModel through Koin on each invocation. It reads the view-model store
 * from ownerProducer and uses extrasProducer's creation extras, falling back to the fragment's
 * defaults when no producer is given. The lookup also uses the fragment's Koin scope, the
 * qualifier and the parameters. Since the owner's store holds the instance, calls with the same
 * owner share one view model.
 */
package io.melsator.sdk.messaging.chats

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import io.melsator.sdk.invitecontacts.InviteContactsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InviteContactsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    parameters: (() -> ParametersHolder)?
) : () -> InviteContactsViewModel {
    private val parameters = parameters
    override fun invoke(): InviteContactsViewModel {
        return resolveViewModel(
            InviteContactsViewModel::class, ownerProducer().viewModelStore, null, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier, fragment.getKoinScope(), parameters
        )
    }
}
