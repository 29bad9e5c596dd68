/*
 * Builds a PhoneContactRepoImpl from the session, database, dispatcher provider and context held
 * in a Koin scope, ignoring any parameters passed alongside it.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.phonecontact.PhoneContactRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PhoneContactRepoFactory :
    Function2<Scope, ParametersHolder, PhoneContactRepoImpl> {
    /**
     * Each get() infers its requested type from the matching named constructor parameter.
     */
    override fun invoke(viewModel: Scope, parameters: ParametersHolder): PhoneContactRepoImpl {
        return PhoneContactRepoImpl(
            session = viewModel.get(),
            db = viewModel.get(),
            dispatcherProvider = viewModel.get(),
            context = viewModel.get()
        )
    }
}
