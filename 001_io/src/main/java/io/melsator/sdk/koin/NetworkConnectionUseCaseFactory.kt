/*
 * Creates a NetworkConnectionUseCase from a dispatcher provider and an Android Context, both
 * looked up in the Koin scope passed to invoke.
 */
package io.melsator.sdk.koin

import android.content.Context

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.usecases.NetworkConnectionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NetworkConnectionUseCaseFactory : (Scope, ParametersHolder) -> NetworkConnectionUseCase {

    override fun invoke(scope: Scope, parms: ParametersHolder): NetworkConnectionUseCase {
        val dispatcherProvider = scope.get<SLRCoroutineDispatcherProvider>()
        // The Context must be defined in the scope; otherwise get throws and no use case is built.
        val context = scope.get<Context>()
        return NetworkConnectionUseCase(dispatcherProvider, context)
    }
}
