/*
 * Koin factory function that creates CustomSettingsRepoImpl, pulling a dispatcher and a
 * notification repository from the scope it is invoked with.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.customsettings.CustomSettingsRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CustomSettingsRepoDefinition : (Scope, ParametersHolder) -> CustomSettingsRepoImpl {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CustomSettingsRepoImpl {
        // with(scope) lets get() resolve in that scope, and a missing definition makes get() throw
        // when the repository is created.
        return with(scope) {
            CustomSettingsRepoImpl(
                dispatcher = get(),
                notificationRepo = get(),
            )
        }
    }
}
