/*
 * After a half-second pause, sends a success message to the view and then shows the send-to-user
 * button again.
 */
package io.melsator.sdk.main.promotion

import com.melsator.sdkSettings.organization.webhooks.SendWebhookEventResponse

import io.melsator.common.mvi.SLRShowMessage
import io.melsator.sdk.R

import kotlinx.coroutines.delay

private suspend fun PromotionsViewModel.sendTo1111(
    response: SendWebhookEventResponse
) {
    // Suspends for 500 ms before anything is emitted, so the caller's coroutine is held for that
    // time.
    delay(500)
    _viewEvents.send(SLRShowMessage(R.string.slr_success))
    // Runs only after the message has been sent, so the button reappears after the success notice.
    updateState(PromotionsViewModelSendTo11111)
}
