/*
 * A view event that carries a nullable error message, plus flags for debug mode and for showing a
 * generic error.
 */
package io.melsator.sdk.main

import io.melsator.common.mvi.SLRViewEvent

data class GeneralErrorEvent(val message: String?, val debugMode: Boolean, val showGenericError: Boolean): SLRViewEvent
