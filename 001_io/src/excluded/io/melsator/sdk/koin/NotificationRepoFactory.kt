/*
 * Builds a NotificationRepoImpl from just a database and a dispatcher provider, both fetched from
 * the Koin scope passed in.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.notifications.NotificationRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotificationRepoFactory :
    Function2<Scope, ParametersHolder, NotificationRepoImpl> {
    /**
     * Extra Koin parameters are accepted to fit the definition signature but are unused.
     */
    override fun invoke(viewModel: Scope, parameters: ParametersHolder): NotificationRepoImpl {
        return NotificationRepoImpl(
            db = viewModel.get(), dispatcherProvider = viewModel.get(),
        )
    }
}
