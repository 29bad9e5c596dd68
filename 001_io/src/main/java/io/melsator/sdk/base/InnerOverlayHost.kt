/*
 * Contract for a parent that exposes an optional inner navigator and takes view events.
 */
package io.melsator.sdk.base

import io.melsator.common.mvi.SLRViewEvent

interface InnerOverlayHost {

    val innerNavigator: InnerOverlayNavigator?

    fun sendEvent(event: SLRViewEvent)
}
