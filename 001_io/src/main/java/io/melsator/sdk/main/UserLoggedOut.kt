/*
 * A single shared view event instance with no data, sent as an SLRViewEvent.
 */
package io.melsator.sdk.main

import io.melsator.common.mvi.SLRViewEvent

object UserLoggedOut: SLRViewEvent {
}
