/*
 * Reports a load failure as an error view event, then resets the state type to DEFAULT.
 */
package io.melsator.sdk.invite

import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError

internal suspend fun InviteViewModel.loadEventError(e: Throwable) {
    _viewEvents.trySend(SLRShowError(e.toErrorMessage()))
    updateState(LoadEventErrorReset)
}
