/*
 * An SLRViewEvent that carries the error message when a public-name update fails.
 */
package io.melsator.auth.ui.content

import io.melsator.common.mvi.SLRViewEvent

internal data class OnUpdatePublicNameError(
    val message: String,
) : SLRViewEvent
