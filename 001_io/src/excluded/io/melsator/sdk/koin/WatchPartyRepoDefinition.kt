/*
 * Assembles WatchPartyRepoImpl for Koin from six dependencies resolved in the calling scope,
 * including the database, the session and the Tinode services. The call parameters play no part.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.watchparty.WatchPartyRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class WatchPartyRepoDefinition: (Scope, ParametersHolder) -> WatchPartyRepoImpl {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): WatchPartyRepoImpl {
        // Each get() runs when the factory is invoked, so every dependency must already be
        // declared in a loaded module.
        return with(scope) {
            WatchPartyRepoImpl(
                database = get(),
                session = get(),
                tinodeService = get(),
                inAppNotificationsService = get(),
                coroutineDispatcher = get(),
                tinodeContactRepo = get()
            )
        }
    }
}
