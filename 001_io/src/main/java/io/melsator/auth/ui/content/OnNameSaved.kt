/*
 * A singleton SLRViewEvent with no data, emitted after the name is saved.
 */
package io.melsator.auth.ui.content

import io.melsator.common.mvi.SLRViewEvent

internal object OnNameSaved : SLRViewEvent
