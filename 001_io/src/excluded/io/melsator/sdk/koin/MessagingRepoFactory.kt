/*
 * Builds a MessagingRepoImpl by pulling its seven collaborators, among them the database, tinode,
 * session and watch party repo, out of a Koin scope; being internal, it is visible only inside its
 * module.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.messaging.MessagingRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MessagingRepoFactory :
    Function2<Scope, ParametersHolder, MessagingRepoImpl> {
    /**
     * Koin's get() throws when any of these types has no definition, so the constructor never runs
     * with a dependency missing.
     */
    override fun invoke(viewModel: Scope, parameters: ParametersHolder): MessagingRepoImpl {
        return MessagingRepoImpl(
            database = viewModel.get(),
            tinode = viewModel.get(),
            session = viewModel.get(),
            watchPartyRepo = viewModel.get(),
            analyticsRepo = viewModel.get(),
            inAppNotificationsService = viewModel.get(),
            dispatcherProvider = viewModel.get()
        )
    }
}
