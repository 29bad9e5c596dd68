/*
 * Exposes network connectivity as a Boolean flow from SLRNetworkConnectionTracker that emits only
 * when the status changes. flowOn runs the tracker flow upstream on the default dispatcher, while
 * collectors stay on their own context.
 */
package io.melsator.sdk.usecases

import android.content.Context
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.network.SLRNetworkConnectionTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class NetworkConnectionUseCase internal constructor(
    dispatcherProvider: SLRCoroutineDispatcherProvider,
    context: Context
) {
    val state: Flow<Boolean> = SLRNetworkConnectionTracker(context)
        .networkStatus
        .distinctUntilChanged()
        .flowOn(dispatcherProvider.default)
}
