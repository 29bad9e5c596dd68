/*
 * Declares a stateless singleton SLRViewEvent, so every emission is the same instance.
 */
package io.melsator.sdk.publicchat

import io.melsator.common.mvi.SLRViewEvent

object UpdateMessages : SLRViewEvent
