/*
 * Creates an SdkSettingsRepoImpl for Koin by resolving its three constructor arguments from the
 * scope by parameter type.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.sdksettings.SdkSettingsRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SdkSettingsRepoFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return SdkSettingsRepoImpl(p1.get(), p1.get(), p1.get())
    }

}
