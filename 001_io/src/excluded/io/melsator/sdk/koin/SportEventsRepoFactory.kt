/*
 * Builds a SportEventsRepoImpl whose gRPC service, file service, device info manager and
 * dispatcher provider all come from the Koin scope given to invoke.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.sports.events.SportEventsRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SportEventsRepoFactory :
    Function2<Scope, ParametersHolder, SportEventsRepoImpl> {
    /**
     * A missing definition for any of the four types makes Koin's get() throw before the
     * constructor runs.
     */
    override fun invoke(viewModel: Scope, parameters: ParametersHolder): SportEventsRepoImpl {
        return SportEventsRepoImpl(
            grpcService = viewModel.get(),
            fileService = viewModel.get(),
            deviceInfoManager = viewModel.get(),
            dispatcherProvider = viewModel.get()
        )
    }
}
