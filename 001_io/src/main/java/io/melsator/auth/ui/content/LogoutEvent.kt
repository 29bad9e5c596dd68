/*
 * A singleton SLRViewEvent with no data, emitted to request a logout.
 */
package io.melsator.auth.ui.content

import io.melsator.common.mvi.SLRViewEvent

internal object LogoutEvent : SLRViewEvent
