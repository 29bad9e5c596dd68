/*
 * Requests a verification code for a non-empty number. A failure becomes an error event, while a
 * success stores the number, sends OnPhoneSubmitted and restarts the resend countdown.
 */
package io.melsator.auth.ui.content

import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError

internal suspend fun AuthPhoneViewModel.sendPhoneNumber(
    phoneNumber: String
) {
    if (phoneNumber.isEmpty()) {
        return
    }
    val result = authRepo.sendCode(phoneNumber)

    result.exceptionOrNull()?.let {
        _viewEvents.trySend(SLRShowError(it.toErrorMessage()))
    }

    if (result.isSuccess) {
        result.getOrThrow()

        updateState {
            it.copy(phoneNumber = phoneNumber)
        }
        _viewEvents.send(OnPhoneSubmitted)

        startResentTimer()
    }
}
